// Stand-in for the vendor's cloud SDK: the answer to a call that succeeds or fails, written from the app's calls only.
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();
    void onError(String code, String error);
}
