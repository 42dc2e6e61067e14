// Stand-in for the vendor's cloud SDK: firmware updates of a device; there is never an update; written from the
// app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaOta {
    private final String devId;
    private IOtaListener listener;

    public ITuyaOta(String devId) {
        this.devId = devId;
    }

    /** The device's firmware, with no update (status 0). */
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        DeviceBean device = CloudState.devices.get(devId);
        if (device == null) {
            post(() -> callback.onFailure("DEVICE_NOT_FOUND", "No such device"));
            return;
        }
        UpgradeInfoBean info = new UpgradeInfoBean();
        info.currentVersion = device.verSw;
        info.version = device.verSw;
        info.typeDesc = "Main module";
        info.upgradeStatus = 0;
        List<UpgradeInfoBean> list = new ArrayList<>();
        list.add(info);
        post(() -> callback.onSuccess(list));
    }

    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    public void startOta() {
        IOtaListener l = listener;
        if (l != null) post(() -> l.onFailure(0, "NO_UPDATE", "The firmware is up to date"));
    }

    public void onDestroy() {
        listener = null;
    }
}
