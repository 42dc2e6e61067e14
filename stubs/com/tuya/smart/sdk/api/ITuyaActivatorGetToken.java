// Stand-in for the vendor's cloud SDK: the answer to a pairing token request, written from the app's calls only.
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);
    void onFailure(String errorCode, String errorMsg);
}
