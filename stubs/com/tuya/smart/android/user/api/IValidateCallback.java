// Stand-in for the vendor's cloud SDK: the answer to a validation code request, written from the app's calls only.
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();
    void onError(String code, String error);
}
