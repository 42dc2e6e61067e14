/*
 * Shows a device or group that has just been connected, lets the user rename it and pick a room,
 * then saves both through the Tuya SDK. initView reads the intent extras and the selected home,
 * and initData builds a DeviceBean and fills the name fields. bindData picks the icon and fills a
 * three-column room grid. Its last cell is a blank RoomBean that opens AddRoomAct. Done runs a
 * chain: rename, then addDeviceToRoom, then finishAdd. A blank name stops the chain, but each step
 * still moves on when its SDK call fails. finishAdd asks for a home-list refresh, then either
 * returns a result and finishes or opens MainAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.connect.adapter.AddRoomAdapter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.act.AddRoomAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

//连接成功的页面，可供其它的连接页面，跳转到该页面
public class ConnectedSuccessfulAct extends BaseCompatActivity {

    @BindView(R.id.ivDevice)
    ImageView ivDevice;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.tagFlowLayout)
    RecyclerView recyclerView;
    @BindView(R.id.etDeviceName)
    EditText etDeviceName;
    /**
     * Home read from shared preferences under SelHomeID, or -1 when none is stored; it is used to
     * load rooms and in finishAdd.
     */
    private long homeId;
    /**
     * Rooms of the home plus one blank RoomBean at the end, which stands for the add-room cell.
     */
    private List<RoomBean> roomBeans;
    private LayoutInflater mInflater;

    private boolean isGroup;
    private long groupID;
    private GroupBean groupBean;
    /**
     * Room the device or group already belongs to; it stays 0 when the cache has none, and
     * bindData then loads the home detail to pick one.
     */
    private long roomId;

    private AddRoomAdapter addRoomAdapter;

    private DeviceBean deviceBean;

    private String devIds;

    private String defaultRoomName;

    /**
     * When true, finishAdd hands RoomName and deviceName back to the caller and finishes instead
     * of opening MainAct.
     */
    private boolean moreType;

    /**
     * Room that Done moves the device into; while it is null the room step is skipped.
     */
    private RoomBean selRoomBean;

    @Override
    public int getLayoutId() {
        return R.layout.act_connected_successful;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);

        moreType = getIntent().getBooleanExtra("moreType", false);

        mInflater = LayoutInflater.from(this);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        // Read even for a single device; GroupId then defaults to -1, and only the group branch of
        // initData uses the bean.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);

        devIds = getIntent().getStringExtra("DeviceId");

        initData();
    }

    private void initData() {

        // A group gets a new DeviceBean copied from the GroupBean's name, dps, product id and
        // share flag, so the icon checks and name fields below work the same way for both.
        if (isGroup) {//是群组
            RoomBean groupRoomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupID);
            if (null != groupRoomBean) roomId = groupRoomBean.getRoomId();
            deviceBean = new DeviceBean();
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            deviceBean.setIsShare(groupBean.isShare());
        } else {
            RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devIds);
            if (null != deviceRoomBean) roomId = deviceRoomBean.getRoomId();
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devIds);
        }

        // The label and the editable field both start with the current name, so pressing Done
        // without editing keeps that name.
        tvDeviceName.setText(deviceBean.getName());
        etDeviceName.setText(deviceBean.getName());
        ivDevice.setBackgroundResource(R.drawable.shape_circle_device_open);
        bindData();
    }

    private void bindData() {
        //如果产品没有给房间号，默认给一个房间号
        if (roomId == 0) {
            TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1)).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    roomBeans = bean.getRooms();
                    if (null != roomBeans && roomBeans.size()>0) {
                        roomId = roomBeans.get(0).getRoomId();
                    }
                    if(isGroup){//是群组
                        RoomBean groupRoomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupID);
                        if (null != groupRoomBean) roomId = groupRoomBean.getRoomId();
                    }else{
                        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devIds);
                        if (null != deviceRoomBean) roomId = deviceRoomBean.getRoomId();
                    }
                    setRoomListToUi();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        }

        //根据产品类型显示设备图标
        if(DataUtil.isBulb(deviceBean.getProductId()) || ProductManager.isRnBulb(deviceBean.getProductId())){
            // The product checks run in order and the first match sets the image; if none match,
            // ivDevice shows only the circle background set in initData.
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.drawable.icon_light_open, ivDevice);
        }else if(DataUtil.isLightStrip(deviceBean.getProductId()) || (ProductManager.isRnLightStrip(deviceBean.getProductId()))){//灯带
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.drawable.icon_dengdai_open, ivDevice);
        }else if(DataUtil.isPlug(deviceBean.getProductId())){
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.drawable.icon_plug_open, ivDevice);
        }else if(DataUtil.isSwitch(deviceBean.getProductId())){
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.drawable.icon_switch_open, ivDevice);
        }else if(ProductManager.isRnStringLight(deviceBean.getProductId())){//彩灯
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.mipmap.string_lights_on, ivDevice);
        }else if(ProductManager.isRhythmLightBar(deviceBean.getProductId())){//律动
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.mipmap.icon_rhythm_bar_on, ivDevice);
        }else if(ProductManager.isTableLamp(deviceBean.getProductId())){//台灯
            GlideUtils.setNormalImageView(ConnectedSuccessfulAct.this, R.drawable.icon_table_lamp_close, ivDevice);
        }

        // Reloads the room list on every bindData call, including after AddRoomAct returns, so a
        // newly added room appears. The appended blank bean is the last position, and the click
        // handler treats that position as the add-room cell.
        roomBeans = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId);
        roomBeans.add(new RoomBean());
        addRoomAdapter = new AddRoomAdapter(roomBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // bindData can run more than once, so spacing is added only the first time instead of
        // piling up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        }
        recyclerView.setAdapter(addRoomAdapter);
        addRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with three rooms the list size is 4, so tapping position 3 opens
                // AddRoomAct with request code 100. Positions 0 to 2 toggle selection.
                if (position == roomBeans.size() - 1) {
                    startActivityForResult(new Intent(ConnectedSuccessfulAct.this, AddRoomAct.class).putExtra("SelHomeID", homeId), 100);
                } else {
                    if (addRoomAdapter.getSelectMap().containsKey(position))
                        addRoomAdapter.removeCheckItem(position);
                    else
                        addRoomAdapter.selectItem(position);
                    // selRoomBean is set to the tapped room whether the tap selected it or
                    // deselected it.
                    selRoomBean = (RoomBean) addRoomAdapter.getItem(position);
                }
            }
        });
        // Preselects the room matching roomId; getRoomIndex also stores that room in selRoomBean.
        addRoomAdapter.selectItem(getRoomIndex());
        etDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtnBackground();
            }
        });
    }

    /**
     * Appends the add-room placeholder to the freshly loaded rooms and gives them to the adapter.
     * It defaults selRoomBean to the first entry, then lets getRoomIndex replace it with roomId's
     * room. Example: rooms A(5) and B(7) with roomId 7 give the list [A, B, blank], selRoomBean B,
     * and selected index 1.
     */
    private void setRoomListToUi() {
        roomBeans.add(new RoomBean());
        addRoomAdapter.setNewData(roomBeans);
        if (null != roomBeans && roomBeans.size() > 0)
            selRoomBean = roomBeans.get(0);
        addRoomAdapter.selectItem(getRoomIndex());
    }

    /**
     * Linear search that returns the first index whose id equals roomId and sets selRoomBean as a
     * side effect. It returns -1 and leaves selRoomBean unchanged when nothing matches.
     */
    private int getRoomIndex() {
        for (int i = 0; i < roomBeans.size(); i++) {
            if (roomBeans.get(i).getRoomId() == roomId) {
                selRoomBean = roomBeans.get(i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public String setTitle() {
        // The caller may pass a title extra; without one the title is empty rather than null.
        String title = getIntent().getStringExtra("title");
        if (null != title) return title;
        return "";
    }


    @OnClick({R.id.ivBack, R.id.btnDone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                // The loading dialog stays up across the async rename and room calls until
                // stopLoading runs on the chain's exit paths.
                loadingDialog.show();
                updateNameOrRoomName();
                break;
            case R.id.ivBack:
                // Back opens MainAct without calling finish on this screen.
                startActivity(new Intent(this, MainAct.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is taken over: it opens MainAct and
        // consumes the event, so the default back handling does not run. Repeats from a held key
        // go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, MainAct.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the add-room request, and only a successful result rebuilds the grid.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            bindData();
        }
    }

    private void changeBtnBackground() {
    }

    private void updateNameOrRoomName() {//修改名称和房间

        // A blank name stops the chain here, so neither the name nor the room is saved.
        if (ViewUtil.getViewText(etDeviceName).isEmpty()) {
            stopLoading();
            ToastUtils.showMsg(getString(R.string.device_name_not_null));
            return;
        }
        // Both rename outcomes go on to the room step, so a failed rename still moves the group.
        if (isGroup) {//如果是群组，修改群组的名称
            TuyaHomeSdk.newGroupInstance(groupID).renameGroup(ViewUtil.getViewText(etDeviceName), new IResultCallback() {
                @Override
                public void onSuccess() {
                    addDeviceToRoom();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    addDeviceToRoom();

                }
            });
        } else {
            // A device is renamed by deviceBean's id; as with groups, a failed rename still
            // continues to the room step.
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).renameDevice(ViewUtil.getViewText(etDeviceName), new IResultCallback() {
                @Override
                public void onSuccess() {
                    addDeviceToRoom();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Stops loading here and again in finishAdd.
                    stopLoading();
                    addDeviceToRoom();
                }
            });
        }
    }

    private void addDeviceToRoom() {
        // No room chosen, so the room assignment is skipped and the flow goes straight to
        // finishing.
        if (selRoomBean == null) {
            finishAdd();
            return;
        }

        if (isGroup) {
            // Either outcome ends in finishAdd, so the screen never hangs waiting on the room
            // call.
            TuyaHomeSdk.newRoomInstance(selRoomBean.getRoomId()).addGroup(groupID, new IResultCallback() {
                @Override
                public void onSuccess() {
                    finishAdd();
                }

                @Override
                public void onError(String code, String error) {
                    finishAdd();
                }
            });
        } else {
            TuyaHomeSdk.newRoomInstance(selRoomBean.getRoomId()).addDevice(deviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    finishAdd();
                }

                @Override
                public void onError(String code, String error) {
                    finishAdd();
                }
            });
        }
    }

    private void finishAdd() {

        // Requests the home detail again with no callback, then broadcasts
        // ACTION_REFRESH_HOME_LIST so listening screens can reload.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(null);
        sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));

        stopLoading();
        // With moreType, a result is set only when a room was chosen, but the screen finishes
        // either way. Otherwise MainAct is opened and this screen is not finished.
        if (moreType) {
            if (selRoomBean != null) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("RoomName", selRoomBean.getName()).putExtra("deviceName", ViewUtil.getViewText(etDeviceName)));
            }
            finish();
        } else
            startActivity(new Intent(this, MainAct.class));
    }
}
