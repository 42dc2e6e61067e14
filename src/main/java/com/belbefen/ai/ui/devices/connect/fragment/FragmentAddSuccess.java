/*
 * Final step of the connect flow. It loads the selected home's rooms from the SDK's local cache,
 * shows them in a three-column grid for picking a room, and fills the name field from the first
 * device in the presenter's connect-success list. Calling next() runs a chain: rename the device,
 * add it to the picked room, then call the presenter's next(). Whenever the device, the room or an
 * SDK call is missing or fails, the chain opens MainAct instead.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.connect.adapter.AddRoomAdapter;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class FragmentAddSuccess extends BaseConnectFragment<ConnectPresenter>{

    @BindView(R.id.etDeviceName)
    EditText editText;
    @BindView(R.id.ivDeviceType)
    ImageView ivDeviceType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<RoomBean> mRoomList;
    /**
     * Hides the inherited type field. The overridden setType below writes here, and bindViewData
     * reads this copy, so the base class's type keeps its default.
     */
    private int type;
    private AddRoomAdapter addRoomAdapter;
    private DeviceBean deviceBean;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public void initView() {
        // Reads the saved home id, falling back to -1 when none was stored.
        long homeId =  SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1);
        // The room grid and the device observer are built only inside onSuccess, so until the
        // cache answers, addRoomAdapter stays unset.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mRoomList = bean.getRooms();
                onGetHomeLocalCacheSuccess();
            }
            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    private void onGetHomeLocalCacheSuccess(){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        addRoomAdapter = new AddRoomAdapter(mRoomList);
        recyclerView.setAdapter(addRoomAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        // A tap marks the room in the adapter and passes the position to the presenter.
        // addDeviceToRoom later reads the adapter's own index.
        addRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addRoomAdapter.selectItem(position);
                mPresenter.setSelectIndex(position);
            }
        });
        bindViewData();
        ((ConnectPresenter) mPresenter).getConnectSuccessDevice().observe(getActivity(), new Observer<List<DeviceBean>>() {
            @Override
            public void onChanged(List<DeviceBean> deviceBeans) {
                // Only the first device is used, and a null or empty list is ignored. Its name
                // pre-fills the editable field, and the broadcast asks listeners to reload the
                // home's device list.
                if(deviceBeans!=null&&deviceBeans.size()>0){
                    deviceBean=deviceBeans.get(0);
                    editText.setText(deviceBean.getName());
                    if(getActivity()!=null){
                        getActivity().sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    }
                }
            }
        });
    }

    private void renameDevice(){
        if(deviceBean!=null) {
            // Sends whatever text the field holds now, which may be the unedited name filled in by
            // the observer.
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).renameDevice(editText.getText().toString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Even when the rename fails, the user goes back to MainAct with refreshDevice
                    // set, so the device list is reloaded.
                    startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
                }

                @Override
                public void onSuccess() {
                    // Updates the local bean only after the SDK reports success, then continues to
                    // the room step.
                    deviceBean.setName(editText.getText().toString());
                    addDeviceToRoom();
                }
            });
        }else{
            // No connected device was reported, so MainAct opens without the refreshDevice extra.
            startActivity(new Intent(getActivity(), MainAct.class));
        }
    }
    private void addDeviceToRoom(){
        // Guards the selected index against the room list. With three rooms, indexes 0 to 2
        // proceed; an index of 3, or any index with an empty list, takes the else branch.
        if(addRoomAdapter.getIndex()<addRoomAdapter.getData().size()) {
            TuyaHomeSdk.newRoomInstance(addRoomAdapter.getData().get(addRoomAdapter.getIndex()).getRoomId()).addDevice(deviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
                }

                @Override
                public void onSuccess() {
                    // Only a successful rename followed by a successful room add advances the
                    // presenter's flow.
                    mPresenter.next();
                }
            });
        }else{
            startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
        }
    }

    private void bindViewData() {
        // Each of four type codes picks a drawable; any other value leaves the image defined in
        // the layout.
        switch (type){
            case 100:
                ivDeviceType.setImageResource(R.drawable.icon_light_open);
                break;
            case 200:
                ivDeviceType.setImageResource(R.drawable.icon_plug_open);
                break;
            case 300:
                ivDeviceType.setImageResource(R.drawable.icon_dengdai_open);
                break;
            case 400:
                ivDeviceType.setImageResource(R.drawable.icon_switch_open);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_add_success;
    }

    @OnClick(R.id.ivEdit)
    public void onClick(View v) {
        // Only ivEdit is bound to this handler. It unlocks the name field and focuses it so the
        // user can type a new name.
        switch (v.getId()){
            default:
                break;
            case R.id.ivEdit:
                editText.setEnabled(true);
                editText.requestFocus();
                break;
        }
    }

    @Override
    public void play() {

    }

    /**
     * Entry point for the host's "next" action, which starts the rename, add-to-room and advance
     * chain.
     */
    public void next() {
        renameDevice();
    }
}
