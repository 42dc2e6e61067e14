/*
 * Shows the rooms of one home as a list of room rows, each holding device and group entries,
 * filled from the presenter's room LiveData. Each time new room data arrives, addListener rebuilds
 * one SDK listener per device or group. Their callbacks let the presenter update the bean, then
 * redraw the room row found by the indices captured at registration. Taps dispatch to room detail,
 * device switch commands, control panels, expand/collapse, the add-device flow and room-wide
 * switching. An "ACTION_REFRESH_HOME_LIST" broadcast reloads homeId; the receiver is registered in
 * getLayoutId and unregistered in onDestroyView. initView must run before room data arrives,
 * because onChanged drops updates while the adapter is null.
 */
package com.belbefen.ai.ui.main.frag;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.permission.AcpUtils;
import com.belbefen.ai.presenter.DevicePresenter;
import com.belbefen.ai.ui.callback.DeviceItemClick;
import com.belbefen.ai.ui.devices.act.NewSelectDeviceAct;
import com.belbefen.ai.ui.devices.act.RoomListAct;
import com.belbefen.ai.ui.main.adapter.NewRoomAdapter;
import com.belbefen.ai.ui.main.base.BaseMainFragment;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.UIUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomsFrag extends BaseMainFragment<DevicePresenter> {

    /**
     * Creates the fragment with homeId set straight on the field rather than through an arguments
     * bundle; that id is what later reloads and device panels use.
     */
    public static RoomsFrag getInstance(long homeId) {
        RoomsFrag sample = new RoomsFrag();
        sample.homeId = homeId;
        return sample;
    }

    public static final String TAG = "RoomsFrag";
    /**
     * Device handles created by addListener; unRegister walks this list to detach and destroy each
     * one.
     */
    private List<ITuyaDevice> tuyaDeviceListenerList = new ArrayList<>();
    /**
     * Group handles created by addListener, released by unRegister in the same way as the device
     * handles.
     */
    private List<ITuyaGroup> tuyaGroupList = new ArrayList<>();
    /**
     * Room list behind the adapter: initView hands this same object to the adapter, and onChanged
     * later swaps the reference for the list delivered by LiveData.
     */
    private List<RoomsBean> myRoomsBeans;
    private NewRoomAdapter roomAdapter;

    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.noDevice)
    View noDevice;

    /**
     * Home whose rooms are shown; a negative value passed to setHomeId empties the list.
     */
    private long homeId;

    @Override
    public int getLayoutId() {
        // The receiver is registered while the layout id is requested, so it is live from view
        // creation until onDestroyView unregisters it from the same activity.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("ACTION_REFRESH_HOME_LIST");
        getActivity().registerReceiver(broadcastReceiver, homeFilter);
        return R.layout.frag_rooms;
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is dropped here, so the equals call below never runs on
            // null.
            if (null == intent.getAction()) {
                return;
            }
            if (intent.getAction().equals("ACTION_REFRESH_HOME_LIST")) {
                // The reloaded rooms do not come back here; they arrive through the room LiveData
                // observed in initPresenter.
                mPresenter.getData(homeId);
            }
        }
    };


    @Override
    public void initPresenter() {
        if (getActivity() != null) {
            // Observation is bound to the host activity's lifecycle, not the fragment view's, so
            // updates keep arriving as long as the activity is active.
            mPresenter.getRoomLiveData().observe(getActivity(), new Observer<List<RoomsBean>>() {
                @Override
                public void onChanged(List<RoomsBean> roomsBeans) {
                    // Updates that come before initView has built the adapter are dropped, not
                    // queued.
                    if (roomAdapter == null) {
                        return;
                    }
                    if (roomsBeans != null) {
                        // The reference is replaced first so that addListener registers listeners
                        // for the new rooms, and its captured indices match the list the adapter
                        // shows.
                        myRoomsBeans = roomsBeans;
                        addListener();
                        roomAdapter.setNewData(myRoomsBeans);
                        roomAdapter.notifyDataSetChanged();
                        stopLoading();
                        if (null != noDevice)
                            noDevice.setVisibility(View.GONE);
                    } else {
                        // A null list is treated as "no rooms": listeners are released, both lists
                        // emptied and the empty view shown.
                        unRegister();
                        roomAdapter.getData().clear();
                        if (myRoomsBeans != null) {
                            myRoomsBeans.clear();
                        }
                        roomAdapter.notifyDataSetChanged();
                        if (null != noDevice)
                            noDevice.setVisibility(View.VISIBLE);
                    }

                }
            });
        }

    }

    @Override
    public Class getPresenter() {
        return DevicePresenter.class;
    }

    @Override
    public void initView() {
        isUnbind = false;
        myRoomsBeans = new ArrayList<>();
        // The adapter starts on the same list object as myRoomsBeans, so changes made through
        // either show after the next notify.
        roomAdapter = new NewRoomAdapter(myRoomsBeans);
        roomAdapter.setHasStableIds(true);
        roomAdapter.setDeviceItemClick(new DeviceItemClick() {
            @Override
            public void onItemClick(View view, int grouPosition, int childPosition) {
                // A child position of -1 is handled as a tap on the room row itself and opens the
                // room detail screen with its name and id.
                if (childPosition == -1) {
                    //房间详情
                    if (myRoomsBeans != null && grouPosition < myRoomsBeans.size() && grouPosition >= 0) {
                        // The bounds check keeps a stale group position from reaching get().
                        RoomsBean roomsBean = myRoomsBeans.get(grouPosition);
                        startActivity(new Intent(getActivity(), RoomListAct.class).putExtra("title", roomsBean.getRoomName()).putExtra("roomId", roomsBean.getRoomId()));
                    }

                } else {
                    //点击设备发送指令
                    clickSwitch(view, grouPosition, childPosition);
                }
            }

            @Override
            public void onItemLongClick(View v, int grouPosition, int childPosition) {
                // A long press opens the control panel for that entry, passing its group flag and
                // group id so groups open as groups.
                BaseDeviceBean deviceBean = (BaseDeviceBean) myRoomsBeans.get(grouPosition).getDeviceBeans().get(childPosition);
                HomeBtnUtils.startPanel(getActivity(), deviceBean, deviceBean.isGroup(), deviceBean.getGroupId(), homeId);
            }
        });
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivExpend:
                        //展开折叠
                        if (myRoomsBeans == null)
                            return;
                        // The expand flag is flipped and written back into both the adapter data
                        // and myRoomsBeans so the two stay aligned, then only this row is redrawn.
                        RoomsBean expKey = (RoomsBean) roomAdapter.getData().get(position);
                        expKey.setExpend(!expKey.isExpend());
                        roomAdapter.getData().set(position, expKey);
                        myRoomsBeans.set(position, expKey);
                        roomAdapter.notifyItemChanged(position);
                        break;
                    case R.id.addDevice:
                        //添加设备
                        if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                            // The home id comes from shared preferences (default -1), not from
                            // homeId.
                            Intent intent = new Intent(getActivity(), NewSelectDeviceAct.class).putExtra("SelHomeID", SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L));
                            intent.putExtra("SelHomeID", SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L));
                            intent.putExtra("RoomId", myRoomsBeans.get(position).getRoomId());
                            // The intent is handed to AcpUtils together with the fine and coarse
                            // location permissions.
                            String permission[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            AcpUtils.reqPermissions(getActivity(), intent, permission);
                        } else {
                            AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), getActivity());
                        }
                        break;
                    case R.id.iconTip:
                        //展示提示
                        UIUtils.showTipPop(view, getActivity());
                        break;
                    case R.id.ivSwitch:
                        //点击房间开关
                        if (view.getTag() == null)
                            return;
                        if (myRoomsBeans == null || position > myRoomsBeans.size() - 1)
                            return;
                        boolean isClose = (Boolean) view.getTag();

                        //点击开关房间关闭
                        mPresenter.switchRooms(myRoomsBeans.get(position).getRoomId(), isClose);
                        break;
                }

            }
        });
        rcv.setAdapter(roomAdapter);
    }


    /**
     * Rebuilds every SDK listener for the current rooms, releasing the previous handles first. For
     * room i and entry j it captures k = i and m = j, so the third device in the second room
     * redraws row 1 and replaces entry 2 whenever its callbacks fire. These indices are fixed at
     * registration, which is why onChanged calls this again each time the list is replaced.
     */
    private void addListener() {
        unRegister();
        for (int i = 0; i < myRoomsBeans.size(); i++) {
            RoomsBean roomsBean = myRoomsBeans.get(i);
            for (int j = 0; j < roomsBean.getDeviceBeans().size(); j++) {
                BaseDeviceBean baseDeviceBean = (BaseDeviceBean) roomsBean.getDeviceBeans().get(j);
                if (baseDeviceBean.isGroup()) {
                    ITuyaGroup tuyaGroup = TuyaHomeSdk.newGroupInstance(baseDeviceBean.getGroupId());
                    // Effectively final copies of the loop indices, needed because the anonymous
                    // listener captures them.
                    int k = i;
                    int m = j;
                    tuyaGroup.registerGroupListener(new IGroupListener() {
                        @Override
                        public void onDpUpdate(long groupId, String dpStr) {
                            // Callbacks for any other group id are ignored; otherwise the
                            // presenter merges the data point string into the cached bean before
                            // the row is redrawn.
                            if (groupId == baseDeviceBean.getGroupId()) {
                                mPresenter.updateDeviceData(baseDeviceBean, dpStr);
                                refreshItem(k, m, baseDeviceBean);
                            }
                        }

                        @Override
                        public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

                        }

                        @Override
                        public void onGroupInfoUpdate(long groupId) {
                            // The presenter returns the refreshed bean for this id, or null when
                            // there is nothing to redraw.
                            BaseDeviceBean bean = mPresenter.updateStatus(groupId);
                            if (null == bean)
                                return;
                            refreshItem(k, m, bean);
                        }

                        @Override
                        public void onGroupRemoved(long groupId) {
                            BaseDeviceBean bean = mPresenter.updateStatus(groupId);
                            if (null == bean)
                                return;
                            refreshItem(k, m, bean);
                        }
                    });
                    tuyaGroupList.add(tuyaGroup);
                } else {
                    ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(baseDeviceBean.getDevId());
                    int k = i;
                    int m = j;
                    tuyaDevice.registerDevListener(new IDevListener() {
                        @Override
                        public void onDpUpdate(String devId, String dpStr) {
                            // A null id or one belonging to another device is ignored.
                            if (devId == null || !devId.equals(baseDeviceBean.getDevId())) {
                                return;
                            }
                            mPresenter.updateDeviceData(baseDeviceBean, dpStr);
                            refreshItem(k, m, baseDeviceBean);
                        }

                        @Override
                        public void onRemoved(String devId) {
                            // On removal, the cached bean is redrawn unchanged.
                            refreshItem(k, m, baseDeviceBean);
                        }

                        @Override
                        public void onStatusChanged(String devId, boolean online) {
                            // Online and offline changes are redrawn with whatever bean the
                            // presenter returns for this id.
                            BaseDeviceBean bean = mPresenter.updateStatus(devId);
                            if (null == bean)
                                return;
                            refreshItem(k, m, bean);
                        }

                        @Override
                        public void onNetworkStatusChanged(String devId, boolean online) {
                            BaseDeviceBean bean = mPresenter.updateStatus(devId);
                            if (null == bean)
                                return;
                            refreshItem(k, m, bean);
                        }

                        @Override
                        public void onDevInfoUpdate(String devId) {
                            BaseDeviceBean bean = mPresenter.updateStatus(devId);
                            if (null == bean)
                                return;
                            refreshItem(k, m, bean);
                        }
                    });
                    tuyaDeviceListenerList.add(tuyaDevice);
                }
            }
        }
    }

    /**
     * Detaches the listener from each device and group handle and destroys it; this runs at the
     * start of addListener, on null room data and when the view is destroyed.
     */
    private void unRegister() {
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
    public void setHomeId(long id) {
        homeId = id;
        // A negative id empties the rooms at once; roomAdapter is dereferenced here, so initView
        // must already have run.
        if (homeId < 0) {
            myRoomsBeans.clear();
            roomAdapter.notifyDataSetChanged();
        }
    }

    public void setHomeBean(HomeBean homeBean) {
        // Passes the home to the presenter's success path as if it had been loaded; the call is
        // skipped before the presenter exists.
        if (mPresenter != null)
            mPresenter.onSuccess(homeBean);
    }


    @Override
    public void showAction(ActionMsg action) {
        super.showAction(action);
        switch (action.getAction()) {
            case "refresh":
                // Only "refresh" actions carrying a BaseDeviceBean are handled, by swapping that
                // device in by id; any other payload is ignored.
                if (action.getT() == null) {
                    return;
                }
                if (action.getT() instanceof BaseDeviceBean && action.getT() != null) {
                    final BaseDeviceBean baseDeviceBean = (BaseDeviceBean) action.getT();
                    refreshItem(baseDeviceBean);
                }
                break;
        }
    }


    //点击设备开关
    private void clickSwitch(View view, int position, int childPosition) {
        // An empty room list or a group position outside it stops the click before any animation
        // or command.
        if (myRoomsBeans == null || myRoomsBeans.size() == 0 || position < 0 || position >= myRoomsBeans.size())
            return;

        if (myRoomsBeans.get(position).getDeviceBeans().size() == 0)
            return;
        // The button animation plays before the command is sent, whatever the outcome.
        HomeBtnUtils.btnAnim(view);
        final BaseDeviceBean deviceBean = (BaseDeviceBean) myRoomsBeans.get(position).getDeviceBeans().get(childPosition);
        switch (view.getId()) {
            case R.id.ivDevice:
                //点击开关指令
                HomeBtnUtils.btnSwitch(deviceBean, deviceBean.getGroupId(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {
                        //改变开关状态
                        try {
                            if (null != myRoomsBeans.get(position)) {
                                String dps = DataUtil.getSwitchDp(deviceBean);
                                Object currentStatus = deviceBean.getDps().get(dps);
                                // A missing or non-Boolean data point makes this cast throw, and
                                // the catch leaves the state unchanged.
                                boolean switchStatus = (Boolean) currentStatus;
                                myRoomsBeans.get(position).getDeviceBeans().get(childPosition).getDps().put(dps, !switchStatus);
                                roomAdapter.notifyItemChanged(position);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.llTvs:
                //点击进入详情
                HomeBtnUtils.startPanel(getActivity(), deviceBean, deviceBean.isGroup(), deviceBean.getGroupId(), homeId);
                break;
        }
    }


    //用新的设备数据刷新其所在的房间条目
    public void refreshItem(BaseDeviceBean baseTvsBean) {
        // Matches by device id across every room, so a device listed in several rooms is replaced
        // in each one, and that room's row is redrawn once for each match.
        for (int i = 0; i < roomAdapter.getData().size(); i++) {
            RoomsBean roomsBean = (RoomsBean) roomAdapter.getData().get(i);
            List<BaseDeviceBean> DeviceBeans = roomsBean.getDeviceBeans();
            for (int k = 0; k < roomsBean.getDeviceBeans().size(); k++) {
                if (DeviceBeans.get(k).getDevId().equals(baseTvsBean.getDevId())) {
                    roomsBean.getDeviceBeans().set(k, baseTvsBean);
                    roomAdapter.setData(i, roomsBean);
                    roomAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Index-based variant used by the SDK listeners: it relies on the captured room and entry
     * indices, returns early when the room index is past either list, and prints and swallows any
     * exception.
     */
    public void refreshItem(int position, int childPosition, BaseDeviceBean baseTvsBean) {
        try {
            if (myRoomsBeans.size() <= position) {
                return;
            }
            if (myRoomsBeans.get(position).getDeviceBeans().size() < childPosition) {
                return;
            }
            if (roomAdapter.getData().size() <= position){
                return;
            }

            RoomsBean roomsBean = myRoomsBeans.get(position);
            // The entry is replaced in place, and the same room object is written back into the
            // adapter at the same position.
            roomsBean.getDeviceBeans().set(childPosition, baseTvsBean);
            roomAdapter.setData(position, roomsBean);
            roomAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showNoData() {
        // The empty view appears only when no rooms are cached; when rooms exist, the current list
        // stays on screen.
        stopLoading();
        if (null != noDevice) {
            if (myRoomsBeans == null || myRoomsBeans.size() <= 0) {
                noDevice.setVisibility(View.VISIBLE);
                if (null != myRoomsBeans)
                    myRoomsBeans.clear();
                if (null != roomAdapter) {
                    roomAdapter.getData().clear();
                    roomAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered and the SDK listeners from addListener are released on
        // this path.
        unRegister();
        // The receiver was registered on this activity in getLayoutId, so it is unregistered from
        // the same activity here.
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
    }
}
