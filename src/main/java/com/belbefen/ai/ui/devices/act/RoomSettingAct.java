/*
 * Lets the user rename one room and move devices and groups into or out of it through the Tuya
 * room API. initView reads the room id and name from the intent, fills the two lists once with
 * loadDevices, and gives each list its own RoomSettingAdapter; the second adapter is flagged as
 * the adding one. A tap on a row's ivAdd view calls move, which changes the room in the cloud
 * first and only on success shifts the bean between the lists, redraws both adapters and
 * broadcasts ACTION_REFRESH_HOME_LIST. saveName renames the room, sends the same broadcast and
 * closes the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.ui.devices.adapter.RoomSettingAdapter;
import com.belbefen.ai.utils.RoomUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The settings of one room: its name, the devices in it (each can be taken out) and the other
 * devices of the home (each can be put in).
 */
public class RoomSettingAct extends BaseCompatActivity {
    private EditText etRoomName;
    /**
     * From the "roomId" extra, or -1 when it is absent; passed unchanged to RoomUtils and to every
     * SDK room call.
     */
    private long roomId;
    /**
     * The adapters are built on these two list objects, and move takes a bean out of one and puts
     * it in the other, so both adapters must be notified after each change.
     */
    private final List<BaseDeviceBean> roomDevices = new ArrayList<>();
    private final List<BaseDeviceBean> otherDevices = new ArrayList<>();
    private RoomSettingAdapter roomAdapter;
    private RoomSettingAdapter addAdapter;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        roomId = getIntent().getLongExtra("roomId", -1);
        etRoomName = findViewById(R.id.et_room_name);
        TextView tvRight = findViewById(R.id.tvRight);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerView rvAdd = findViewById(R.id.rv_add);
        etRoomName.setText(getIntent().getStringExtra("roomName"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(v -> saveName());
        // Fills the lists before the adapters wrap them, so the first layout already shows the
        // rows.
        loadDevices();
        roomAdapter = new RoomSettingAdapter(roomDevices);
        addAdapter = new RoomSettingAdapter(otherDevices);
        // Both lists use the ivAdd view id for their action; this flag marks the list whose action
        // puts a device into the room.
        addAdapter.setAdd(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(roomAdapter);
        rvAdd.setLayoutManager(new LinearLayoutManager(this));
        rvAdd.setAdapter(addAdapter);
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivAdd) {
                    // The position indexes roomDevices because this adapter shows that list; add
                    // false means the device is taken out of the room.
                    move(roomDevices.get(position), false);
                }
            }
        });
        addAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivAdd) {
                    // Here the same view id puts the tapped device or group into the room.
                    move(otherDevices.get(position), true);
                }
            }
        });
    }

    /**
     * The room's devices as the device list last built them; the other devices and groups of the
     * selected home from the SDK.
     */
    private void loadDevices() {
        // Holds the ids of the room's devices; groups are checked by their id as a string,
        // matching how group beans below store their id as devId.
        Set<String> inRoom = new HashSet<>();
        RoomsBean room = RoomUtils.getRoom(roomId);
        if (room != null && room.getDeviceBeans() != null) {
            for (BaseDeviceBean bean : room.getDeviceBeans()) {
                roomDevices.add(bean);
                inRoom.add(bean.getDevId());
            }
        }
        // The home comes from the id saved under SelHomeID. When the SDK has no such home, only
        // the room list is filled and the other list stays empty.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
        if (home == null) {
            return;
        }
        for (DeviceBean device : home.getDeviceList()) {
            if (!inRoom.contains(device.getDevId())) {
                // Copies the fields the rows show and the devId that move sends to the cloud.
                BaseDeviceBean bean = new BaseDeviceBean(device);
                bean.setName(device.getName());
                bean.setDps(device.getDps());
                bean.setProductId(device.getProductId());
                bean.setProductBean(device.getProductBean());
                bean.setDevId(device.getDevId());
                otherDevices.add(bean);
            }
        }
        for (GroupBean group : home.getGroupList()) {
            // For example, group 42 is left out when "42" is among the room's ids.
            if (!inRoom.contains(String.valueOf(group.getId()))) {
                BaseDeviceBean bean = new BaseDeviceBean();
                bean.setName(group.getName());
                bean.setDps(group.getDps());
                bean.setProductId(group.getProductId());
                bean.setDevId(String.valueOf(group.getId()));
                // isGroup and groupId make move use the group calls instead of the device calls.
                bean.setGroup(true);
                bean.setGroupId(group.getId());
                otherDevices.add(bean);
            }
        }
    }

    /**
     * Puts a device or group in the room, or takes it out, and moves its row when the cloud
     * agrees.
     */
    private void move(BaseDeviceBean bean, boolean add) {
        // The dialog stays up until one of the callbacks stops it.
        loadingDialog.show();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                stopLoading();
                (add ? otherDevices : roomDevices).remove(bean);
                (add ? roomDevices : otherDevices).add(bean);
                roomAdapter.notifyDataSetChanged();
                addAdapter.notifyDataSetChanged();
                // Tells other screens that the room's contents changed.
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            }
        };
        // Groups are sent with their long id and devices with their devId; a new room instance is
        // taken for each call.
        if (bean.isGroup()) {
            if (add) {
                TuyaHomeSdk.newRoomInstance(roomId).addGroup(bean.getGroupId(), callback);
            } else {
                TuyaHomeSdk.newRoomInstance(roomId).removeGroup(bean.getGroupId(), callback);
            }
        } else if (add) {
            TuyaHomeSdk.newRoomInstance(roomId).addDevice(bean.getDevId(), callback);
        } else {
            TuyaHomeSdk.newRoomInstance(roomId).removeDevice(bean.getDevId(), callback);
        }
    }

    private void saveName() {
        String name = etRoomName.getText().toString().trim();
        // A blank or whitespace-only name is dropped without a message.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        loadingDialog.show();
        TuyaHomeSdk.newRoomInstance(roomId).updateRoom(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                stopLoading();
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                // The screen closes only on success; after an error it stays open so the user can
                // try again.
                finish();
            }
        });
    }

    @Override
    public String setTitle() {
        return "Room settings";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_room_setting;
    }
}
