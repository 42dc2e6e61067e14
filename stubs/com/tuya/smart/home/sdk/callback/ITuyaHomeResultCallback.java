// Stand-in for the vendor's cloud SDK: a home's detail, written from the app's calls only.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);
    void onError(String code, String error);
}
