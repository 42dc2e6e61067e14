// Stand-in for the vendor's cloud SDK: the progress of a firmware update, written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public interface IOtaListener {
    void onSuccess(int type);
    void onFailure(int type, String code, String error);
    void onFailureWithText(int type, String code, OTAErrorMessageBean error);
    void onProgress(int type, int progress);
    void onTimeout(int type);
    void onStatusChanged(int type, int status);
}
