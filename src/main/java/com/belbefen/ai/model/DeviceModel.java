package com.belbefen.ai.model;

import com.belbefen.ai.base.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * Loads a home with its rooms, devices and groups from the cloud SDK.
 */
public class DeviceModel implements BaseModel {

    /**
     * Passes the home's details on, or the SDK failure message.
     */
    public void getHomeList(long homeId, final ResultCallback<HomeBean> callBack) {
        // The result comes back through the SDK callback, not on the calling stack.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only the message is passed on; the SDK error code is dropped.
                callBack.onFailure(errorMsg);
            }
        });
    }
}
