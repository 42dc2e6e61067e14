// Stand-in for the vendor's cloud SDK: the progress of a camera pairing, written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartCameraActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);
    void onError(String errorCode, String errorMsg);
    void onActiveSuccess(DeviceBean deviceBean);
}
