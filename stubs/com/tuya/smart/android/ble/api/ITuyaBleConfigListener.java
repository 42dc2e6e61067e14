// Stand-in for the vendor's cloud SDK: the end of a Bluetooth pairing, written from the app's calls only.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaBleConfigListener {
    void onSuccess(DeviceBean deviceBean);
    void onFail(String code, String msg, Object handle);
}
