// Stand-in for the vendor's cloud SDK: the progress of a pairing, written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);
    void onActiveSuccess(DeviceBean deviceBean);
    void onStep(String step, Object data);
}
