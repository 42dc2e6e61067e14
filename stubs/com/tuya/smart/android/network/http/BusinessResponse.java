// Stand-in for the vendor's cloud SDK: the answer to a cloud call (its JSON result or its error), written from
// the app's calls only.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final String result;
    private final String errorCode;
    private final String errorMsg;

    public BusinessResponse(String result, String errorCode, String errorMsg) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
