// Stand-in for the vendor's cloud SDK: the answer to a password reset, written from the app's calls only.
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();
    void onError(String code, String error);
}
