// Stand-in for the vendor's cloud SDK: the answer to a timer call, written from the app's calls only.
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();
    void onError(String code, String error);
}
