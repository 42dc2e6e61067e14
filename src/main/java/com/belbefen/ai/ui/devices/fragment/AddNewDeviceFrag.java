/*
 * Shows a three-column grid of Wi-Fi device categories, each with a numeric type code. Tapping a
 * category opens the pairing screen for that code. On init it also asks for location permissions
 * and then walks a chain: GPS on, Bluetooth supported, BLE supported, Bluetooth on, then a BLE
 * scan. If GPS is off, a settings dialog is shown and GPS is rechecked on return. Scan results
 * pile up in scanDeviceBeanList. Each result schedules a one-second check that may show a bottom
 * popup with the count and that stops the scan. The popup's add button passes the whole list as
 * JSON to AllDeviceActivity.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.DefaultDeviceChildBean;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.ui.devices.act.AllDeviceActivity;
import com.belbefen.ai.ui.devices.act.DeviceNavigationAct;
import com.belbefen.ai.ui.devices.adapter.NewSelectDeviceAdapter;
import com.belbefen.ai.ui.devices.connect.DeviceConnectingAct;
import com.belbefen.ai.utils.BluetoothUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.CustomDialog;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

public class AddNewDeviceFrag extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    private Context context;
    private Activity activity;
    private String TAG = "AddNewDeviceFrag";
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private NewSelectDeviceAdapter deviceAdapter;
    private List<DefaultDeviceChildBean> childBeanList;

    private PopupWindow popupWindow;
    private long roomId;

    private List<ScanDeviceBean> scanDeviceBeanList;
    private TextView numberTextView;
    @Override
    public int getLayoutId() {
        // Context and activity are cached here and later used by the Bluetooth checks and the
        // popup; they stay null until this method has run.
        context = getContext();
        activity = getActivity();
        return R.layout.fragment_add_new_device;
    }

    /**
     * Sent as the "RoomId" extra on every pairing intent; it is 0 if never set.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void initView() {
        childBeanList = new ArrayList<>();
        scanDeviceBeanList = new ArrayList<>();
        deviceAdapter = new NewSelectDeviceAdapter(childBeanList);
        // Three columns per row, with 10-pixel item spacing from SpacesItemDecoration.
        rcv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rcv.addItemDecoration(new SpacesItemDecoration(10,10));
        rcv.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Codes 100 to 600 go to matchingNetWork. Any other code shows a "please expect"
                // toast, for example 1 from the llLy list. Code 500 is routed even though the
                // Wi-Fi list has no entry for it.
                switch (childBeanList.get(position).getDeviceType()){
                    case 100:
                    case 200:
                    case 300:
                    case 400:
                    case 500:
                    case 600:
                        matchingNetWork(childBeanList.get(position).getDeviceType());
                        break;
                    default:
                        ToastUtils.showMsg(getResources().getString(R.string.please_expect));
                        break;
                }
            }
        });
        // The starting grid is the Wi-Fi category set; the permission and GPS chain starts right
        // after.
        createWifiList(R.id.llWifi);
        initEvent();
    }

    //创建列表
    private void createWifiList(int id) {
        // The list is cleared before refilling, so building another list replaces the grid rather
        // than appending to it; an unknown id leaves the grid empty.
        childBeanList.clear();
        List<DefaultDeviceChildBean> datas = new ArrayList<>();
            switch (id){
                case R.id.llWifi:
                    // These codes are what onItemClick and matchingNetWork switch on; the grid
                    // order differs from code order, with 400 placed before 300.
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.lighting),100, R.drawable.icon_light_open));
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.plug_title),200,R.drawable.icon_plug_open));
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.smart_switch),400,R.drawable.icon_switch_open));
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.strip_strings),300,R.drawable.icon_dengdai_open));
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.table_lamp),600,R.drawable.icon_table_lamp_open));
                    break;
                case R.id.llLy:
                    datas.add(new DefaultDeviceChildBean(getResources().getString(R.string.bluetooth_hub),1,R.mipmap.icon_sel_device_bluetooth));
                    break;
            }
        childBeanList.addAll(datas);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 添加设备
     * @param position
     */
    private void matchingNetWork(int position) {
        Activity act = getActivity();
        if(act==null){
            return;
        }
        String  flag = "";
        // Maps each code to the playPrefix extra; 500 leaves flag empty, and its branch below does
        // not send playPrefix.
        switch (position){
            case 600:
                flag = "table lamp";
                break;
            case 100:
                flag = "bulb";
                break;
            case 300:
                flag = "light_strip";
                break;
            case 200:
                flag= "plugin";
                break;
            case 400:
                flag= "switch";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("RoomId",roomId);

        // 400 opens DeviceNavigationAct with a prefix, and 500 opens it with type "camera". Codes
        // 100, 200, 300 and 600 open DeviceConnectingAct. For example, a Plug tap sends 200, which
        // gives "plugin" and opens DeviceConnectingAct.
        if(position == 400){
            intent.setClass(act, DeviceNavigationAct.class);
            intent.putExtra("matchingWiFiType", position);
            intent.putExtra("playPrefix", flag);
            startActivity(intent);
        }else if(position == 500){
            intent.setClass(act, DeviceNavigationAct.class);
            intent.putExtra("matchingWiFiType", 500);
            intent.putExtra("type", "camera");
            startActivity(intent);

        }else{
            intent.setClass(act, DeviceConnectingAct.class);
            intent.putExtra("matchingWiFiType", position);
            intent.putExtra("playPrefix", flag);
            startActivity(intent);
        }

    }

    @Override
    public void initPresenter() {

    }

    private void initEvent() {

        // Below Lollipop no permission request is made and the chain goes straight to the GPS
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AcpOptions options = new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .build();
            Acp.getInstance(getActivity()).request(options, acpListener);
        } else {
            checkIfGpsOpen();
        }
    }

    /**
     * Granting continues the chain; on denial nothing more happens, so no BLE scan starts.
     */
    private AcpListener acpListener = new AcpListener() {
        @Override
        public void onGranted() {
            checkIfGpsOpen();
        }

        @Override
        public void onDenied(List<String> permissions) {

        }
    };


    /**
     * 判断gps是否打开
     */
    public void checkIfGpsOpen() {
        // A detached fragment has no activity, so the chain stops here.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (OtherUtil.isGpsOpen(activity)) {
            checkIfSupportBluetooth();
        } else {
            displayOpenGpsDialog(activity);
        }
    }

    /**
     * 提示打开gps对话框
     */
    public void displayOpenGpsDialog(Activity activity) {
        // The activity is dimmed to 0.6 alpha while the dialog shows; both buttons restore it to
        // 1.0 before dismissing.
        OtherUtil.setBackgroundAlpha(activity, 0.6f);
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(getResources().getString(R.string.android_6_or_higher_needs_your_permission_to_access_location_so_that_the_app_can_scan_your_wifi_list));

        dialog.setYesOnclickListener(getResources().getString(R.string.goto_setting), () -> {
            OtherUtil.setBackgroundAlpha(activity, 1.0f);
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 2 is the one onActivityResult matches to recheck GPS.
            startActivityForResult(intent, 2);

        });

        dialog.setNoOnclickListener(getResources().getString(R.string.cancel), () -> {
            OtherUtil.setBackgroundAlpha(activity, 1.0f);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The result code is ignored and GPS is checked again instead; if it is still off, the
        // dialog reopens, so this repeats until GPS is on or the user cancels.
        if (requestCode == 2 && OtherUtil.isGpsOpen(activity)) {
            checkIfSupportBluetooth();
        } else if (requestCode == 2 && !OtherUtil.isGpsOpen(activity)) {
            displayOpenGpsDialog(activity);
        }

    }


    /**
     * Each check in this chain stops silently when it fails, so no scan starts without BLE support
     * and Bluetooth turned on.
     */
    public void checkIfSupportBluetooth(){
        //检测是否支持蓝牙设备
        if(BluetoothUtil.checkIfSupportBluetooth(context)){
            checkIfSupportBle();
        }
    }

    public void checkIfSupportBle(){
        if(BluetoothUtil.checkIfSupportBle(context)){
            checkIfBluetoothOpen();
        }
    }

    public void checkIfBluetoothOpen(){
        if(BluetoothUtil.checkIfBluetoothOpen(context)){
            scanBleDevice();
        }
    }
    //开始扫描蓝牙
    private void scanBleDevice() {

        LogUtil.e(TAG,"开始扫描蓝牙设备");
        // The Integer.MAX_VALUE timeout means the scan ends only through stopLeScan, either in the
        // result handler below or in onStop.
        TuyaHomeSdk.getBleOperator().startLeScan(Integer.MAX_VALUE, ScanType.SINGLE, mTyBleScanResponse);

    }

    private final TyBleScanResponse mTyBleScanResponse = new TyBleScanResponse() {
        @Override
        public void onResult(ScanDeviceBean bean) {
            LogUtil.e(TAG,"蓝牙设备: "+new Gson().toJson(bean));
            // Every result is appended without removing duplicates. Each result also schedules its
            // own one-second task: the first to run stops the scan, and a popup appears only while
            // 1 to 3 devices are held. For example, four results within one second give no popup.
            scanDeviceBeanList.add(bean);
            new Handler().postDelayed(() -> {
                if(!scanDeviceBeanList.isEmpty()){
                    if(3>=scanDeviceBeanList.size()){
                        displayScanDevicePopupWindow();
                    }
                }
                TuyaHomeSdk.getBleOperator().stopLeScan();
            }, 1000);

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stops scanning whenever the fragment stops, so a scan started here does not keep running
        // in the background.
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }


    /**
     * 提示发现设备对话框
     */
    private void displayScanDevicePopupWindow() {
        // Returns early if the fragment's view is gone (detached or replaced) or the activity is
        // finishing, because the popup needs a live window and rootLayout.
        if (getView() == null || activity.isFinishing()) {
            return;
        }
        // Several delayed tasks can reach this method, so a popup that is already showing is kept
        // rather than stacked.
        if(popupWindow!=null&&popupWindow.isShowing()){
            return;
        }

        View popupMainView = LayoutInflater.from(context).inflate(R.layout.popup_window_scan_device_layout, null);
        popupWindow = new PopupWindow(popupMainView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberTextView = popupMainView.findViewById(R.id.numberTextView);
        View doNotAddTextView = popupMainView.findViewById(R.id.doNotAddTextView);
        doNotAddTextView.setOnClickListener(this);
        View goToAddTextView = popupMainView.findViewById(R.id.goToAddTextView);
        goToAddTextView.setOnClickListener(this);
        int size = scanDeviceBeanList.size();
        // For example, two scanned devices give "X2".
        String msg = "X"+size;
        numberTextView.setText(msg);
        // Tapping outside does not close the popup; its two buttons call dismissPopupWindow.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        OtherUtil.setBackgroundAlpha(activity, 0.65f);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        // On dismiss, the listener returns the activity alpha to 1.0 after the 0.65 dimming above.
        popupWindow.setOnDismissListener(OtherUtil.popupDismissListener(activity, 1.0f));

    }
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.doNotAddTextView) {
            dismissPopupWindow();
        }

        if (id == R.id.goToAddTextView) {
            dismissPopupWindow();
            // The whole list is sent as JSON in the "ScanDeviceList" extra; the list is not
            // cleared, so it still holds these devices afterwards.
            String gson = new Gson().toJson(scanDeviceBeanList);
            Intent intent = new Intent(activity, AllDeviceActivity.class);
            intent.putExtra("ScanDeviceList",gson);
            startActivity(intent);
        }
    }

    //隐藏对话框
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the field lets the next displayScanDevicePopupWindow call build a fresh
            // popup.
            popupWindow = null;
        }
    }


}
