// Stand-in for the vendor's cloud SDK: the answer to a call that returns data, written from the app's calls only.
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);
    void onError(String code, String error);
}
