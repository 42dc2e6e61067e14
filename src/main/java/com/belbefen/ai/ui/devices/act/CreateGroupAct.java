/*
 * Lets the user pick devices of one product for a new group, or change the device list of an
 * existing group, and saves the choice through the home SDK. initView reads the stored home id and
 * the intent extras, builds the adapter, hands current members to it in edit mode, then calls
 * reqData. reqData fetches candidate devices and keeps only those whose data point keys match a
 * reference device or group, through filterLampDps or its fallback filterOthersDps. Tapping save
 * copies the adapter's selection into ids, asks for a name when creating, warns about mixed time
 * zones, and create then calls the SDK and opens MainAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.adapter.CreateGroupAdapter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.TimeZoneShowDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A groupId of -1 marks create mode throughout; any other value means the screen edits that
 * existing group.
 */
public class CreateGroupAct extends BaseCompatActivity {
    private static final String TAG = "CreateGroupAct";
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private CreateGroupAdapter createGroupAdapter;
    private List<GroupDeviceBean> dataList;
    private long homeId;
    /**
     * Selected devices keyed by device id, rebuilt from the adapter on each save tap; createGroup
     * reads only this map.
     */
    private ArrayMap<String, DeviceBean> ids;
    private String groupName;
    private String productId;
    private String devId;
    private long groupId;
    
    @Override
    public void initPresenter() {
        
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        // -1 is the fallback when no home id has been stored under this key.
        homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        productId = getIntent().getStringExtra("productId");
        groupName = getIntent().getStringExtra("groupName");
        devId = getIntent().getStringExtra("DeviceId");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // -1 when the extra is absent, which selects create mode; the title, the adapter mode and
        // the SDK call in create all branch on this value.
        groupId = getIntent().getLongExtra("GroupId", -1);
        dataList = new ArrayList<>();
        ids = new ArrayMap<>();
        createGroupAdapter = new CreateGroupAdapter(dataList);
        // The adapter is told whether its rows belong to an existing group.
        createGroupAdapter.setGroup(groupId != -1);
        rcv.setAdapter(createGroupAdapter);
        createGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.checkBox) {
                    createGroupAdapter.checkItem(position);
                } else if (view.getId() == R.id.tvDelete) {
                    final GroupDeviceBean groupDeviceBean = dataList.get(position);
                    // Removes the device from the group on the server at once, without waiting for
                    // save; on error nothing changes and the row stays.
                    TuyaHomeSdk.newGroupInstance(groupId).removeDevice(groupDeviceBean.getDeviceBean().getDevId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                            // Looks the row up again, as an earlier delete may have moved it.
                            int index = dataList.indexOf(groupDeviceBean);
                            if (index >= 0) {
                                dataList.remove(index);
                                createGroupAdapter.notifyItemRemoved(index);
                            }
                        }
                    });
                }
            }
        });
        createGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                createGroupAdapter.checkItem(position);
            }
        });

        // In edit mode each current member of the group is passed to the adapter's addCheck before
        // the candidate list loads.
        if (groupId != -1) {
            List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
            if (list != null) {
                for (DeviceBean d : list) {
                    GroupDeviceBean g = new GroupDeviceBean();
                    g.setDeviceBean(d);
                    g.setProductId(d.getProductId());
                    createGroupAdapter.addCheck(d);
                }
            }
        }
        // Runs after the adapter is attached, so the filtered rows added to dataList appear when
        // reqData calls notifyDataSetChanged.
        reqData();
    }

    @Override
    public String setTitle() {
        return getString(groupId == -1 ? R.string.create_group : R.string.group_devices_edit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_group;
    }

    @OnClick({R.id.ivBack, R.id.tvRight})
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // Copies the adapter's selection into ids before the empty check. Earlier entries are
            // cleared first, so a device that was stored and later unchecked leaves ids.
            setSelMap();
            if (ids == null || ids.isEmpty()) {
                ToastUtils.showMsg(getString(R.string.choose_least));
                return;
            }

            // Suggested name, e.g. groupName "Lamp" gives "Lamp " followed by the group string;
            // create mode lets the user edit it in a dialog, edit mode passes it straight on.
            String name = groupName + " " + getString(R.string.group);
            if (groupId == -1) {
                showGroupNameDialog(name);
            } else {
                createGroup(name);
            }

        }
    }

    private void reqData() {
        loadingDialog.show();
        // Asks for devices of productId that can join the group; the loading dialog is closed on
        // both outcomes, and on error dataList stays empty.
        TuyaHomeSdk.newHomeInstance(homeId).queryDeviceListToAddGroup(groupId, productId, new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) {
                stopLoading();
                // The reference data points come from the device that opened the screen in create
                // mode, or from the group bean in edit mode.
                if (groupId ==-1) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    filterLampDps(deviceBean.getDps(),result);
                } else {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    DeviceBean deviceBean = null;
                    if (groupBean.getDeviceBeans()!=null && groupBean.getDeviceBeans().size()>0){
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                    if (deviceBean!=null){
                        filterLampDps(groupBean.getDps(),result);
                    } else {
                        filterLampDps(groupBean.getDps(),result);
                    }
                }
                createGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
            }
        });
    }

    // Keeps only devices whose data point set matches the reference data points
    private void filterLampDps(Map<String, Object> dps, List<GroupDeviceBean> result){
        // First shape: the reference has all of 20 to 26 and 28; a device qualifies if it has
        // those eight too, and its other keys are not checked.
        if (dps.containsKey("20") && dps.containsKey("21") && dps.containsKey("22") && dps.containsKey("23") && dps.containsKey("24") && dps.containsKey("25") && dps.containsKey("26") && dps.containsKey("28")){
            for (GroupDeviceBean gr : result) {
                Map<String, Object> dps1 = gr.getDeviceBean().getDps();
                if ( dps1.containsKey("20") && dps1.containsKey("21") && dps1.containsKey("22") && dps1.containsKey("23") && dps1.containsKey("24") && dps1.containsKey("25") && dps1.containsKey("26") && dps1.containsKey("28")){
                    dataList.add(gr);
                }
            }
        }else if (dps.containsKey("20") && dps.containsKey("21") && dps.containsKey("22") && dps.containsKey("23") && dps.containsKey("25") && dps.containsKey("26") && dps.containsKey("28")){
            // Reached when the reference has 20, 21, 22, 23, 25, 26 and 28 but lacks 24; a device
            // must have those seven and lack both 24 and 27.
            for (GroupDeviceBean gr : result) {
                Map<String, Object> dps1 = gr.getDeviceBean().getDps();
                if ( dps1.containsKey("20") && dps1.containsKey("21") && dps1.containsKey("22") && dps1.containsKey("23") && !dps1.containsKey("24") && dps1.containsKey("25") && dps1.containsKey("26") && !dps1.containsKey("27") && dps1.containsKey("28")){
                    dataList.add(gr);
                }
            }
        }else if (dps.containsKey("20") && dps.containsKey("21") && dps.containsKey("22") &&  dps.containsKey("25") && dps.containsKey("26") && dps.containsKey("28")){
            // Here the reference lacks 23, since the branch above failed, and has 20, 21, 22, 25,
            // 26 and 28; a device must have those six and lack 23, 24 and 27.
            for (GroupDeviceBean gr : result) {
                Map<String, Object> dps1 = gr.getDeviceBean().getDps();
                if ( dps1.containsKey("20") && dps1.containsKey("21") && dps1.containsKey("22") && !dps1.containsKey("23") && !dps1.containsKey("24") && dps1.containsKey("25") && dps1.containsKey("26") && !dps1.containsKey("27") && dps1.containsKey("28")){
                    dataList.add(gr);
                }
            }
        }else if (dps.containsKey("20") && dps.containsKey("21") && dps.containsKey("22") && dps.containsKey("23") && dps.containsKey("24") && dps.containsKey("26") && dps.containsKey("28")){
            // Here the reference lacks 25 and has the other seven keys; a device must have those
            // seven plus 27 and must lack 25.
            for (GroupDeviceBean gr : result) {
                Map<String, Object> dps1 = gr.getDeviceBean().getDps();
                if ( dps1.containsKey("20") && dps1.containsKey("21") && dps1.containsKey("22") && dps1.containsKey("23") && dps1.containsKey("24") && !dps1.containsKey("25") && dps1.containsKey("26") && dps1.containsKey("27") && dps1.containsKey("28")){
                    Log.d(TAG, "filterLampDps: pid "+gr.getDeviceBean().getProductId());
                    dataList.add(gr);
                }
            }
        }else {
            // A reference matching none of the four shapes falls back to the general key
            // comparison.
            filterOthersDps(dps,result);
        }
    }

    // Keeps devices whose data points all exist in the reference map and whose count is the same
    private void filterOthersDps(Map<String, Object> dps, List<GroupDeviceBean> result){
        for (GroupDeviceBean gr : result) {
            Map<String, Object> dps1 = gr.getDeviceBean().getDps();
            // Counts device keys whose reference value is non-null, so a key present in the
            // reference but mapped to null counts as missing.
            int same = 0;
            for (String key : dps1.keySet()){
                if (dps.get(key)!=null){
                    same++;
                }
            }
            // Example: reference keys a, b, c; a device with a, b, c gives same 3 and sizes 3, so
            // it is kept; a device with a, b gives same 2 equal to its size but 3 differs from 2,
            // so it is dropped.
            if (same == dps1.size() && dps.size()== gr.getDeviceBean().getDps().size()){
                dataList.add(gr);
            }
        }
    }

    private void setSelMap() {
        ids.clear();
        // The adapter's own keys are ignored; entries are re-keyed by device id, so two entries
        // for one device collapse into one.
        for (String selMap : createGroupAdapter.getSelMap().keySet()) {
            DeviceBean deviceBean = createGroupAdapter.getSelMap().get(selMap);
            ids.put(deviceBean.getDevId(), deviceBean);
        }
    }


    /**
     * Save with empty text shows a toast and keeps the dialog open; otherwise it closes the
     * dialog, hides the keyboard and passes the typed name to createGroup.
     */
    private void showGroupNameDialog(final String groupName) {
        final AlertDialog builderDialog = new AlertDialog.Builder(CreateGroupAct.this,R.style.loading_dialog_style).create();
        View dialogView = LayoutInflater.from(CreateGroupAct.this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(dialogView);
        final EditText etHomeName = dialogView.findViewById(R.id.etHomeName);
        etHomeName.setHint(getResources().getString(R.string.group_name));
        etHomeName.setText(groupName);
        TextView textView = dialogView.findViewById(R.id.tvTitle);
        textView.setText(getResources().getString(R.string.group_name));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                hideSoftInput(CreateGroupAct.this);
            }
        });
        dialogView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_group_name));
                    return;
                }
                builderDialog.dismiss();
                hideSoftInput(CreateGroupAct.this);
                createGroup(ViewUtil.getViewText(etHomeName));
            }
        });
        builderDialog.show();
        // The width is set after show(), making the dialog as wide as the screen.
        WindowManager.LayoutParams lp = builderDialog.getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(CreateGroupAct.this).widthPixels;
        builderDialog.getWindow().setAttributes(lp);
    }

    /**
     * Collects device ids in the map's iteration order and flags the set if any device's time zone
     * id fails TimeUtils.isSameTimeZone.
     */
    private void createGroup(final String name) {
        final List<String> ids1 = new ArrayList<>();
        boolean isDiffTimeZone = false;
        for (DeviceBean d : ids.values()) {
            if (!TimeUtils.isSameTimeZone(d.getTimezoneId())){
                isDiffTimeZone = true;
            }
            ids1.add(d.getDevId());
        }

        // With a mismatch nothing is saved until the dialog's confirm callback runs, which then
        // creates and dismisses it.
        if (isDiffTimeZone){
            TimeZoneShowDialog timeZoneShowDialog = new TimeZoneShowDialog(CreateGroupAct.this);
            final TimeZoneShowDialog finalTimeZoneShowDialog = timeZoneShowDialog;
            timeZoneShowDialog.show(ids.values(),"Devices in this group are in different time zones:","Please confirm you want to group them together.");
            timeZoneShowDialog.setOnClick(new TimeZoneShowDialog.OnClick() {
                @Override
                public void confirm() {
                    create(ids1,name);
                    finalTimeZoneShowDialog.dismiss();
                }
            });
        }else {
            create(ids1,name);
        }


    }

    /**
     * The ids parameter hides the field and holds device ids. Create mode builds a new group for
     * productId under the given name; edit mode replaces the group's device list and sends no
     * name.
     */
    private void create(List<String> ids,String name){
        loadingDialog.show();
        if (groupId == -1) {
            TuyaHomeSdk.newHomeInstance(homeId).createGroup(productId, name, ids,
                    new ITuyaResultCallback<Long>() {
                        @Override
                        public void onSuccess(Long result) {
                            stopLoading();
                            ToastUtils.showMsg(getResources().getString(R.string.success));
                            // Both success paths broadcast this action and open MainAct; errors
                            // only close the loading dialog.
                            sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                            startActivity(new Intent(CreateGroupAct.this, MainAct.class));
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            stopLoading();
                        }
                    });
        } else {
            TuyaHomeSdk.newGroupInstance(groupId).updateDeviceList(ids, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                    ToastUtils.showMsg(getResources().getString(R.string.success));
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    startActivity(new Intent(CreateGroupAct.this, MainAct.class));
                }
            });
        }

    }

    /**
     * 强制隐藏输入法键盘
     */
    private void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the focused view's window token; with nothing focused the keyboard is left as it
        // is.
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
