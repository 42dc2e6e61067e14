/*
 * Shows the selected home's devices and groups as a two-column grid and keeps each tile current
 * from push events. initView reads the saved home id and posts a runnable. With a positive id, the
 * runnable starts AIDataFactory.uploadAllDevice on a worker thread; otherwise it empties the grid.
 * The presenter's LiveData hands back the device list, which replaces the adapter data. A Tuya
 * device or group listener is then registered per entry, and each listener redraws its own tile by
 * position. setHomeBean records whether the user is a home admin, which decides whether the add
 * buttons open device setup or show a no-permission dialog.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.presenter.DevicePresenter;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.ui.devices.act.NewSelectDeviceAct;
import com.belbefen.ai.ui.main.adapter.FavoriteDevicesAdapter;
import com.belbefen.ai.ui.main.base.BaseMainFragment;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.UIUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFrag extends BaseMainFragment<DevicePresenter> {

  /**
   * Bound by FavoriteFrag_ViewBinding, along with the two add-device text views below.
   */
  @BindView(R.id.rvDevices)
  RecyclerView rvDevices;
  @BindView(R.id.add_device)
  TextView add_device;
  @BindView(R.id.addDevice)
  TextView addDevice;
  private String TAG="FavoriteFrag";
  /**
   * Built in initView over devicesList and later handed each new list through setNewData, so the
   * adapter and devicesList refer to the same list after each load.
   */
  private FavoriteDevicesAdapter favoriteDevicesAdapter;
  private List<BaseDeviceBean> devicesList;
  /**
   * Group instances registered by addListener, kept so unRegister can detach and destroy them.
   */
  private List<ITuyaGroup> tuyaGroupList = new ArrayList<>();
  /**
   * Device instances registered by addListener, kept for the same teardown in unRegister.
   */
  private List<ITuyaDevice> tuyaDeviceListenerList= new ArrayList<>();
  /**
   * A value of zero or less means no home is selected. The runnable then clears the grid instead
   * of loading.
   */
  private long homeId;
  /**
   * Set only through setHomeBean, so it stays false until a HomeBean arrives while the presenter
   * exists.
   */
  private boolean admin;
  private Handler mHandler = new Handler();

  public static FavoriteFrag getInstance(long homeId) {
    FavoriteFrag favoriteFrag = new FavoriteFrag();
    favoriteFrag.homeId = homeId;
    return favoriteFrag;
  }
  @Override
  public int getLayoutId() {
    return R.layout.frag_favorite;
  }

  @Override
  public void setHomeId(long homeId) {
    // Loading is shown only when the grid is still empty, so a home switch over visible tiles does
    // not cover them. The runnable then runs after a 500 ms delay.
    this.homeId = homeId;
    if (favoriteDevicesAdapter == null || favoriteDevicesAdapter.getData().size() == 0) {
      showLoading();
    }
    mHandler.postDelayed(runnable, 500);
  }
  public void setHomeBean(HomeBean homeBean){
    // Without a presenter the bean is dropped and the admin flag is left unchanged.
    if (mPresenter != null) {
      admin=homeBean.isAdmin();
      mPresenter.onSuccess(homeBean);
    }
  }
  @Override
  public Class getPresenter() {
    return DevicePresenter.class;
  }
  private Handler handler = new Handler();
  private Runnable runnable=new Runnable() {
    @Override
    public void run() {
      // The id may come from getInstance, setHomeId or the "SelHomeID" preference, whose default
      // of -1 lands in the else branch.
      if (homeId> 0) {
        uploadAllDevice();
      }else {
        // Relies on initView having built devicesList and the adapter; initView posts this
        // runnable before creating them, but the post only runs after initView returns.
        devicesList.clear();
        favoriteDevicesAdapter.notifyDataSetChanged();
      }
    }
  };

  private void uploadAllDevice(){
    // Runs on a plain background thread, so any exception is only printed and the UI is not told.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          new AIDataFactory().uploadAllDevice();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override
  public void initPresenter() {
    ((DevicePresenter) mPresenter).getLiveData()
        .observe(this, new Observer<List<BaseDeviceBean>>() {
          @Override
          public void onChanged(List<BaseDeviceBean> baseDeviceBeans) {
            // A home that fails to load hands null: it shows as an empty list.
            if (baseDeviceBeans == null) baseDeviceBeans = new ArrayList<>();
            for (BaseDeviceBean baseDeviceBean:baseDeviceBeans){
              baseDeviceBean.getName();
              baseDeviceBean.getIsOnline();
              baseDeviceBean.getIsShare();
            }
            // A non-empty list swaps in as the adapter's data, hides the placeholder add_device
            // and shows the addDevice button. Listeners are then re-registered so their captured
            // positions match the new order.
            if (baseDeviceBeans != null && baseDeviceBeans.size() > 0) {
              add_device.setVisibility(View.GONE);
              addDevice.setVisibility(View.VISIBLE);
              devicesList.clear();
              devicesList=baseDeviceBeans;
              favoriteDevicesAdapter.setNewData(devicesList);
              favoriteDevicesAdapter.notifyDataSetChanged();
              addListener();
            } else {
              // On an empty result the old listeners are detached first, so no push event can try
              // to redraw a tile that no longer exists.
              unRegister();
              devicesList.clear();
              favoriteDevicesAdapter.getData().clear();
              favoriteDevicesAdapter.notifyDataSetChanged();
              add_device.setVisibility(View.VISIBLE);
              addDevice.setVisibility(View.GONE);
            }
            // Loading is stopped on both branches, whatever the list size.
            stopLoading();
            for (DeviceBean deviceBeans:baseDeviceBeans){
              deviceBeans.getName();
              deviceBeans.getIsOnline();
            }
          }
        });
  }
  private void addListener() {
    LogUtil.e(TAG,"AddListener");
    // Listeners from the previous list are torn down first; otherwise a stale listener would
    // redraw by its old index into the new list.
    unRegister();
    for (int i = 0; i <devicesList.size(); i++) {
      BaseDeviceBean baseDeviceBean = devicesList.get(i);
      // Each listener captures this index, so it redraws the same grid slot even if the bean at
      // that slot later changes.
      int position = i;
      if (baseDeviceBean.isGroup()) {
        ITuyaGroup mGroup = TuyaHomeSdk.newGroupInstance(baseDeviceBean.getGroupId());
        mGroup.registerGroupListener(new IGroupListener() {
          @Override
          public void onDpUpdate(long groupId, String s) {
            LogUtil.e(TAG,"群组设备数据点更新"+"groupId: "+groupId+" dps: "+s);
            // The raw dps string from the push is applied to the captured bean by the presenter
            // before the tile is redrawn.
            mPresenter.updateDeviceData(baseDeviceBean,s);
            refreshItem(position, baseDeviceBean);
          }

          @Override
          public void onGroupInfoUpdate(long groupId) {
            //群组基本信息的推送
            BaseDeviceBean msgBean = mPresenter.updateStatus(groupId);
            if(msgBean==null)return;
            refreshItem(position, msgBean);
          }

          @Override
          public void onGroupRemoved(long groupId) {
            BaseDeviceBean msgBean = mPresenter.updateStatus(groupId);
            if (msgBean == null){
              return;
            }
            refreshItem(position, msgBean);
          }

          @Override
          public void onDpCodeUpdate(long groupId, Map<String, Object> map) {

          }
        });
        tuyaGroupList.add(mGroup);
      }else {
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(baseDeviceBean.getDevId());
        mDevice.registerDevListener(new IDevListener() {
          @Override
          public void onDpUpdate(String devId, String s) {
            //更新数据点
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
              baseDeviceBean.setIsOnline(deviceBean.getIsOnline());
              baseDeviceBean.setIsShare(deviceBean.getIsShare());
            }
            //更新数据
            mPresenter.updateDeviceData(baseDeviceBean, s);
            //刷新适配器对应的item
            refreshItem(position,baseDeviceBean);
          }

          @Override
          public void onRemoved(String devId) {
            //设备被移除后的回调
            BaseDeviceBean msgBean = mPresenter.updateStatus(devId);
            if (msgBean ==null){
              return;
            }
            refreshItem(position, baseDeviceBean);
          }

          @Override
          public void onStatusChanged(String devId, boolean online) {
            //更新状态
            BaseDeviceBean msgBean = mPresenter.updateStatus(devId);
            if (msgBean == null) {
              return;
            }
            refreshItem(position, msgBean);
          }

          @Override
          public void onNetworkStatusChanged(String devId, boolean status) {
            //外网网络状态
            BaseDeviceBean msgBean = mPresenter.updateStatus(devId);
            if(msgBean==null)return;
            refreshItem(position, msgBean);
          }

          @Override
          public void onDevInfoUpdate(String devId) {
            // 更新设备信息，不含数据点
            refreshItem(position, baseDeviceBean);
          }
        });
        tuyaDeviceListenerList.add(mDevice);
      }
    }
  }

  private void unRegister() {
    // Each registered instance has its listener removed and is then destroyed.
    if (tuyaDeviceListenerList != null && !tuyaDeviceListenerList.isEmpty()) {
      for (ITuyaDevice tuyaDevice : tuyaDeviceListenerList) {
        tuyaDevice.unRegisterDevListener();
        tuyaDevice.onDestroy();
      }
    }
    if (tuyaGroupList != null && !tuyaGroupList.isEmpty()) {
      for (ITuyaGroup tuyaGroup : tuyaGroupList) {
        tuyaGroup.unRegisterGroupListener();
        tuyaGroup.onDestroy();
      }
    }
  }

  @Override
  public void initView() {
    // Falls back to -1 when no home id was saved, which makes the posted runnable clear the grid.
    homeId= SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1);
    mHandler.post(runnable);
    isUnbind=false;
    rvDevices.setNestedScrollingEnabled(false);
    ((DefaultItemAnimator) rvDevices.getItemAnimator()).setSupportsChangeAnimations(false);
    rvDevices.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    devicesList = new ArrayList<>();
    favoriteDevicesAdapter = new FavoriteDevicesAdapter(devicesList);
    rvDevices.addItemDecoration(new SpacesItemDecoration(10, 10));
    rvDevices.setAdapter(favoriteDevicesAdapter);
    favoriteDevicesAdapter.setDeviceAdapterCallBack(new DeviceAdapterCallBack() {
      @Override
      public void clickCallBack(View v, int position) {
        // Adapter callbacks: a tap goes to clickSwitch and a slider move goes to brightnessDevice,
        // both using the adapter position to index devicesList.
        clickSwitch(v, position);
      }

      @Override
      public void slideCallBack(float position, int arrpos) {
        brightnessDevice(position, arrpos);
      }
    });

    favoriteDevicesAdapter
        .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
              case R.id.iconTip:
                UIUtils.showTipPop(view, getActivity());
                break;
            }
          }
        });
  }

  /**
   * The view's teardown also detaches every Tuya listener, so pushes stop reaching tiles whose
   * views are gone.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (handler != null) {
      handler.removeCallbacks(runnable);
    }
    handler = null;
    unRegister();
  }

  @OnClick({R.id.addDevice, R.id.add_device})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.add_device:
      case R.id.addDevice:
        // With no signed-in Tuya user the tap does nothing. Otherwise, only an admin reaches the
        // device-setup screen.
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
          return;
        }
        if (admin) {
          startActivity(new Intent(getActivity(), NewSelectDeviceAct.class));
        }else {
          //展示没有权限
          showNotHomeManagerDialog(getContext());
        }
        break;
    }
  }

  /**
   * Maps the slider fraction onto a data-point value and publishes it under key "2" for the device
   * at arrpos. If the fraction runs from 0 to 1, the value runs from 23 to 255. Example: 0.5 gives
   * (int)(116.0) + 23 = 139.
   */
  private void brightnessDevice(float position, int arrpos) {
    Map<String, Object> map = new HashMap<>();
    int a = (int) (position * 232) + 23;
    map.put("2", a);
    // Both result callbacks are empty, so a failed publish leaves the tile unchanged and shows no
    // message.
    DeviceControlUtils.publishDps(devicesList.get(arrpos), map, new IResultCallback() {
      @Override
      public void onError(String code, String error) {

      }

      @Override
      public void onSuccess() {

      }
    });
  }

  private void clickSwitch(View view, int position) {
    // Ignores taps whose position is out of range for the current list, which can happen if the
    // list changed between drawing and tapping.
    if (devicesList == null || position >= devicesList.size() || position < 0 || devicesList
        .size() == 0) {
      return;
    }
     BaseDeviceBean bean = devicesList.get(position);
    HomeBtnUtils.btnAnim(view);
    switch (view.getId()) {
      // The device icon toggles power through HomeBtnUtils. A tap elsewhere on the tile opens its
      // control panel with the group id and current home id.
      case R.id.iconDevice:
        HomeBtnUtils.btnSwitch(bean, bean.getGroupId(), new IResultCallback() {
          @Override
          public void onError(String code, String error) {

          }

          @Override
          public void onSuccess() {

          }
        });
        break;
      case R.id.item:
        HomeBtnUtils.startPanel(getActivity(), bean, bean.isGroup(), bean.getGroupId(), homeId);
        break;
    }
  }

  @Override
  public void showAction(ActionMsg action) {
    super.showAction(action);
    switch (action.getAction()) {
      case "refresh":
        // A "refresh" action carries the bean in getT and the grid position in its error code.
        // Anything that is not a BaseDeviceBean is ignored.
        if (action.getT() == null || !(action.getT() instanceof BaseDeviceBean)) {
          return;
        }
        refreshItem(action.getErrorCode(), (BaseDeviceBean) action.getT());
        break;
      default:
        break;
    }
  }

  public void refreshItem(int position, BaseDeviceBean bean) {
    // Position -1 and positions past the adapter's data are ignored, so late events for a shorter
    // list do nothing.
    if (position >= favoriteDevicesAdapter.getData().size() || position == -1) {
      return;
    }
    // Replaces the bean in the adapter's data and redraws only that tile.
    favoriteDevicesAdapter.setData(position, bean);
    favoriteDevicesAdapter.notifyItemChanged(position);
  }

  @Override
  public void showNoData() {
    stopLoading();
    // add_device is null when the views are not bound, and then nothing beyond stopping the loader
    // is done.
    if (add_device == null) {
      return;
    }
    add_device.setVisibility(View.VISIBLE);
    if (devicesList != null) {
      devicesList.clear();
    }
    if (favoriteDevicesAdapter != null) {
      favoriteDevicesAdapter.getData().clear();
      favoriteDevicesAdapter.notifyDataSetChanged();
    }
  }
  /**
   * Builds the message by joining the title and content strings into a single text, with a confirm
   * button that just closes the dialog.
   */
  public void showNotHomeManagerDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(context.getResources().getString(R.string.scene_cannot_operate_title)
            + context.getResources().getString(R.string.scene_cannot_operate_content));
    builder.setPositiveButton(context.getString(R.string.confirm), null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }


}
