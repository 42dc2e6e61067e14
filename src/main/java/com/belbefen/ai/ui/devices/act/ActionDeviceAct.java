/*
 * Shows the home's devices in one list, grouped under room headers. A tap on a device asks the
 * cloud SDK for that device's or group's operable data points and swaps in a second list showing
 * them. A tap on a data point opens DeviceConditionDpSelectVal with the device, the point, its
 * value schema and any preset values. Each adapter is backed by a list field that the code refills
 * before notifying it. selectDevice and isGroup are set by the last device tap and read when its
 * answer arrives and when a point is chosen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.KeyValueBean;
import com.belbefen.ai.bean.MyRoomsBean;
import com.belbefen.ai.ui.devices.adapter.ActionDeviceAdapter;
import com.belbefen.ai.ui.devices.adapter.ConditionOpertationAdapter;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Picks a device of the home, room by room, then one of its data points, and goes on to
 * DeviceConditionDpSelectVal for the value. With "isCondition" the pick is the trigger of an
 * automation, else an action (groups are offered for actions only).
 */
public class ActionDeviceAct extends BaseCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView rvOperation;
    /**
     * Shared with ActionDeviceAdapter: header rows carry a room name, and the other rows carry a
     * device.
     */
    private final List<MyRoomsBean> devices = new ArrayList<>();
    private final List<TaskListBean> operations = new ArrayList<>();
    private ConditionOpertationAdapter operationAdapter;
    private boolean isCondition;
    private DeviceBean selectDevice;
    private boolean isGroup;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Read before the adapter and the device list are built, since both depend on it.
        isCondition = getIntent().getBooleanExtra("isCondition", false);
        recyclerView = findViewById(R.id.recyclerView);
        rvOperation = findViewById(R.id.rv_operation);
        ActionDeviceAdapter deviceAdapter = new ActionDeviceAdapter(devices);
        deviceAdapter.setIsCondition(isCondition);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows hold no device, so taps on them are ignored.
                if (!devices.get(position).isHeader) {
                    requestOperations(devices.get(position).t);
                }
            }
        });
        operationAdapter = new ConditionOpertationAdapter(operations);
        rvOperation.setLayoutManager(new LinearLayoutManager(this));
        rvOperation.setAdapter(operationAdapter);
        operationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectOperation(operations.get(position));
            }
        });
        // Falls back to the saved home id when the intent has none; -1 means neither source gave
        // one.
        long homeId = getIntent().getLongExtra("SelHomeID", -1);
        if (homeId == -1) {
            homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        }
        loadDevices(homeId);
        // The list was filled in place by loadDevices, so the adapter is told afterwards.
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * One header for each room, followed by its devices (and groups for an action); the devices
     * of no room come last under the default room.
     */
    private void loadDevices(long homeId) {
        // Shared across all sections. An id already placed under a room is skipped later, so a
        // device listed in a room and in the home list appears only under that room.
        Set<String> placed = new HashSet<>();
        List<RoomBean> rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId);
        if (rooms != null) {
            for (RoomBean room : rooms) {
                addSection(room.getName(), room.getDeviceList(), room.getGroupList(), placed);
            }
        }
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home != null) {
            // The home-wide lists come last, so only devices and groups not yet placed end up
            // under the default room.
            addSection(getString(R.string.default_room), home.getDeviceList(), home.getGroupList(), placed);
        }
    }

    private void addSection(String name, List<DeviceBean> deviceList, List<GroupBean> groupList, Set<String> placed) {
        List<MyRoomsBean> section = new ArrayList<>();
        for (DeviceBean device : deviceList) {
            // Set.add returns false for an id seen before, which drops duplicates.
            if (placed.add(device.getDevId())) {
                section.add(new MyRoomsBean(device));
            }
        }
        // Groups are offered only for actions, and only when the room has a group list.
        if (!isCondition && groupList != null) {
            for (GroupBean group : groupList) {
                // A group id is a number turned to text, so it shares the set with device ids and
                // travels in a DeviceBean with that text as devId. For example, group 42 becomes
                // devId "42".
                if (placed.add(String.valueOf(group.getId()))) {
                    DeviceBean device = new DeviceBean();
                    device.setDevId(String.valueOf(group.getId()));
                    device.setName(group.getName());
                    device.setProductId(group.getProductId());
                    section.add(new MyRoomsBean(device));
                }
            }
        }
        // A room with nothing to show gets no header.
        if (!section.isEmpty()) {
            devices.add(new MyRoomsBean(true, name));
            devices.addAll(section);
        }
    }

    private void requestOperations(DeviceBean device) {
        selectDevice = device;
        // An id the SDK does not know as a device is taken for a group, since group rows carry the
        // group id as devId.
        isGroup = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) == null;
        ITuyaResultCallback<List<TaskListBean>> callback = new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                stopLoading();
                // The old points are dropped first; a null result leaves the list empty.
                operations.clear();
                if (result != null) {
                    operations.addAll(result);
                }
                // Then the device list is hidden and the point list shown in its place, titled
                // with the device name.
                operationAdapter.setDeviceId(selectDevice.getDevId(), isCondition);
                operationAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                rvOperation.setVisibility(View.VISIBLE);
                titleText.setText(selectDevice.getName());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                showError(errorMessage);
            }
        };
        // Both callbacks stop the loading dialog shown here.
        loadingDialog.show();
        if (isGroup) {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(device.getDevId(), callback);
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(device.getDevId(), callback);
        }
    }

    /**
     * Passes the data point as the automation screen does when a row is edited.
     */
    private void selectOperation(TaskListBean bean) {
        ArrayList<KeyValueBean> list = new ArrayList<>();
        // A point without tasks produces no preset list.
        if (bean.getTasks() != null) {
            // Each task entry, key and text, becomes one KeyValueBean in the map's order.
            for (Map.Entry<Object, String> m : bean.getTasks().entrySet()) {
                list.add(new KeyValueBean(m.getKey(), m.getValue()));
            }
        }
        // GroupId turns a group's devId text back into its number ("42" to 42) and is -1 for a
        // device. dp goes as text, and act is forwarded unchanged from this screen's intent.
        Intent intent = new Intent(this, DeviceConditionDpSelectVal.class)
                .putExtra("DeviceId", selectDevice.getDevId())
                .putExtra("type", bean.getType())
                .putExtra("name", bean.getName())
                .putExtra("dp", String.valueOf(bean.getDpId()))
                .putExtra("act", getIntent().getStringExtra("act"))
                .putExtra("isCondition", isCondition)
                .putExtra("IsGroup", isGroup)
                .putExtra("GroupId", isGroup ? Long.parseLong(selectDevice.getDevId()) : -1)
                .putExtra("productId", selectDevice.getProductId())
                .putExtra("ValueSchema", bean.getValueSchemaBean());
        // list is attached only when non-empty, so the next screen finds no list extra for a point
        // without tasks.
        if (!list.isEmpty()) {
            intent.putExtra("list", list);
        }
        startActivity(intent);
    }

    /**
     * Back from the data points shows the devices again.
     */
    @Override
    public void onBackPressed() {
        // While the data points are shown, back swaps to the device list and restores the title
        // instead of closing.
        if (rvOperation.getVisibility() == View.VISIBLE) {
            rvOperation.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            titleText.setText(setTitle());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String setTitle() {
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the default select-device text is used.
        return title == null ? getString(R.string.select_device) : title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_action_device;
    }
}
