/*
 * Drives the device-scan screen. startSearch resets ten hidden device slots and starts the
 * presenter; each device the presenter reports is drawn into a random free slot, and the user taps
 * slots on or off before confirming. On confirm the scan stops and the presenter's devices are
 * split by each slot's ON/OFF tag. Selected devices go to DeviceSearchConnectionResultsAct through
 * AIDataManager, and unselected ones are removed from the account. A scan timeout relabels the
 * button to offer WiFi mode, and both that choice and a confirm with no devices notify
 * NoFoundDevicesListener.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.devices.connect.DeviceSearchConnectionResultsAct;
import com.belbefen.ai.ui.devices.connect.presenter.SearchConnectionPresenter;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchDeviceFrag extends BaseFragment<SearchConnectionPresenter> {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    private String TAG = "SearchDeviceFrag";

    /**
     * Host callback for falling back from this scan; it may be null, so every call is guarded.
     */
    private NoFoundDevicesListener listener;
    /**
     * Filled from the presenter only when the scan is stopped; index i must refer to the device
     * drawn in slot i of selectedDevicesViewList.
     */
    private List<DeviceBean> connectedDevices = new ArrayList<>();
    /**
     * Slots that show a device, in the order devices were reported; each carries an "ON" or "OFF"
     * tag that onClick reads.
     */
    private List<ViewGroup> selectedDevicesViewList = new ArrayList<>();
    /**
     * Free slots; a slot leaves this list once a device is drawn in it.
     */
    private List<ViewGroup> deviceViewList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_device;
    }

    @Override
    public void initView() {
        // Hide confirmation button until device scan completes
        btnConfirm.setVisibility(View.GONE);
        
        // Load search animation indicator
        Glide.with(getActivity())
                .load(R.drawable.auto_search)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivSearch);

        // Registers the presenter callbacks once the view exists; the LiveData observers are tied
        // to this fragment's lifecycle.
        searchResultsListener();

    }

    @Override
    public Class<SearchConnectionPresenter> getPresenter() {
        return SearchConnectionPresenter.class;
    }

    /**
     * Rebuilds the free-slot list from the ten layout slots, then hides all of them and the
     * confirm button so a new scan starts from an empty screen.
     */
    private void initDeviceViewList() {
        if (!deviceViewList.isEmpty()) deviceViewList.clear();
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll1));//1
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll2));//2
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll3));//3
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll4));//4
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll5));//5
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll6));//6
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll7));//7
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll8));//8
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll9));//9
        deviceViewList.add((ViewGroup) mCurrentView.findViewById(R.id.ll10));//10

        {
            for (int i = 0; i < deviceViewList .size(); i++) {
                deviceViewList.get(i).setVisibility(View.INVISIBLE);
            }
            btnConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.btnConfirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Fallback mode runs only when the button text equals the try_wifi_mode string;
                // the button is reset to "next" and hidden before the next scan.
                if (btnConfirm.getText().toString().equals(getString(R.string.try_wifi_mode))) {
                    if (listener != null)
                        listener.noFoundDevices();
                    btnConfirm.setText(R.string.next);
                    btnConfirm.setVisibility(View.INVISIBLE);
                    break;
                }
                // Stops the scan before reading results so no device arrives between the split
                // below and the handoff.
                completeSearch();
                if (connectedDevices.size() > 0) {
                    List<DeviceBean> selectedBeanDevices = new ArrayList<>();
                    List<DeviceBean> noSelectedDevocesBeans = new ArrayList<>();
                    // Pairs slots and devices by index; e.g. tags ON, OFF, ON select devices 0 and
                    // 2 and mark device 1 for removal.
                    for (int i=0; i< selectedDevicesViewList.size(); i++){
                        if (selectedDevicesViewList.get(i).getTag().toString().contentEquals("ON")) {
                            selectedBeanDevices.add(connectedDevices.get(i));
                        }
                        else{
                            noSelectedDevocesBeans.add(connectedDevices.get(i));
                        }
                    }
                    if (selectedBeanDevices.size() > 0) {
                        Intent intent = new Intent(getViewContext(), DeviceSearchConnectionResultsAct.class);
                        // The devices are stored before the activity starts so the results screen
                        // can read them.
                        AIDataManager.getInstance().putSearchDeviceBeans(selectedBeanDevices);
                        startActivity(intent);
                        // Unselected devices were already paired during the scan, so they are
                        // removed from the account; connectedDevices is cleared for the next
                        // round.
                        removeFoundDevices(noSelectedDevocesBeans);
                        connectedDevices.clear();
                    } else {
                        ToastUtils.showMsg(getString(R.string.select_one_device));
                    }
                } else {
                    if (listener != null)
                        listener.noFoundDevices();
                }
                break;
        }
    }

    public void setOnNoFoundDevicesListener(NoFoundDevicesListener listener) {
        this.listener = listener;
    }

    /**
     * Stopping first keeps the presenter from reporting more devices while its list is copied; the
     * results are appended to connectedDevices rather than replacing it.
     */
    private void completeSearch() {
        mPresenter.stopSearch();
        connectedDevices.addAll(mPresenter.getConnectedDevices());
    }

    /**
     * Slots and lists are reset before the presenter starts so that early device callbacks land in
     * an empty state.
     */
    public void startSearch() {
        initDeviceViewList();
        selectedDevicesViewList.clear();
        connectedDevices.clear();
        mPresenter.startSearch();
     }

    private void showDevice(DeviceBean deviceBean) {
        // Picks a random free slot; once all ten slots are used, further devices are not shown.
        if (deviceViewList.isEmpty()) return;
        // E.g. with all ten slots free, r is 0 to 9; the chosen slot is removed below, so the next
        // pick draws from nine.
        int r = new Random().nextInt(deviceViewList.size());
        ViewGroup viewGroup = deviceViewList.get(r);
        // Each slot holds a FrameLayout (icon at child 0, selection mark at child 1) followed by a
        // name TextView; the product id chooses the icon, with a light as the default.
        if (DataUtil.isLightStrip(deviceBean.getProductId())) {
            ((ImageView) ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.icon_dengdai_open);
            ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        } else if (DataUtil.isPlug(deviceBean.getProductId())) {
            ((ImageView) ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.icon_plug_open);
            ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        } else if (DataUtil.isSwitch(deviceBean.getProductId())) {
            ((ImageView) ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.icon_switch_open);
            ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.icon_light_open);
            ((FrameLayout) viewGroup.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        }
        ((TextView) viewGroup.getChildAt(1)).setText(deviceBean.getName());    //Set device name in the control
        viewGroup.setTag("ON");                                                 //Set device on by default.
        viewGroup.setVisibility(View.VISIBLE);                                 //Show the view of the device(control)

        initIconListeners(deviceBean, viewGroup);                              //Initialize on/off listener for this icon.

        selectedDevicesViewList.add(deviceViewList.get(r));                     //Add the selected device view, for further processing.
        deviceViewList.remove(r);                                               //Remove the icon so that it does not appear again on the list.
    }

    /**
     * Tapping a slot flips its tag between ON and OFF and shows or hides the selection mark to
     * match; onClick reads only the tag.
     */
    private void initIconListeners(DeviceBean deviceBean ,ViewGroup icon){

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icon.getTag().toString().contentEquals("ON")) {
                    ((FrameLayout) icon.getChildAt(0)).getChildAt(1).setVisibility(View.INVISIBLE);
                    icon.setTag("OFF");                                              //Set off.
                } else {
                    ((FrameLayout) icon.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                    icon.setTag("ON");                                               //Set on.
                }
            }
        });
    }

    public void searchResultsListener() {

        mPresenter.setOnDeviceConnectedLister(new SearchConnectionPresenter.OnDeviceConnectedListener() {
            @Override
            public void connectedDevice(DeviceBean deviceBean) {
                showDevice(deviceBean);
            }
        });

        // The confirm button appears only when the presenter reports success as true.
        mPresenter.getSuccessAction().observe(this, aBoolean -> {
            if (aBoolean){
                btnConfirm.setVisibility(View.VISIBLE);
            }
        });

        mPresenter.getActionLiveData().observe(this, actionMsg -> {
            if (actionMsg.getAction() != null) {
                switch (actionMsg.getAction()) {
                    // On timeout the search animation stops and the button is relabelled; onClick
                    // then treats it as the WiFi fallback only if that label matches the
                    // try_wifi_mode string.
                    case "completedWithFailure":
                        Toast.makeText(getViewContext(), "Timeout", Toast.LENGTH_SHORT).show();
                        ivSearch.clearAnimation();
                        btnConfirm.setText("Try WiFi Mode");
                        btnConfirm.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Stops the scan, then removes every non-null device the presenter had paired.
     */
    public void removeFoundDevices() {
        completeSearch();
        if (!connectedDevices.isEmpty()) {
            for (int i=0; i<connectedDevices.size(); i++) {
                if (connectedDevices.get(i) != null) {
                    removeDevice(connectedDevices.get(i));
                }
            }
        }
    }

    /**
     * Removal runs asynchronously, and its result is only logged, so callers never learn the
     * outcome.
     */
    private void removeDevice(DeviceBean deviceBean){
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e(TAG, "onError: Failed to remove device-> " +  deviceBean.getDevId());
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: Device removed-> " + deviceBean.getDevId());
            }
        });
    }

    /**
     * Removes each listed device without stopping the scan or changing connectedDevices.
     */
    public void removeFoundDevices(List<DeviceBean> noSelectedDevicesBeans){
            for (DeviceBean deviceBean: noSelectedDevicesBeans){
                removeDevice(deviceBean);
            }
    }

    public interface NoFoundDevicesListener {
        void noFoundDevices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may already be unbound here, hence the null check.
        if (ivSearch != null) ivSearch.clearAnimation();
    }
}
