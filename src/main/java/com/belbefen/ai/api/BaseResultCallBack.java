package com.belbefen.ai.api;

import android.util.Log;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * Callback for cloud SDK calls, with or without a result: hands each answer on to the callback it
 * wraps, and with none (a command whose answer nobody waits for) logs the errors.
 */
public class BaseResultCallBack<T> implements IResultCallback, ITuyaDataCallback<T> {
    /**
     * Only errors are logged; a success with no wrapped callback is dropped without a trace.
     */
    private static final String TAG = "BaseResultCallBack";

    private IResultCallback resultCallback;
    private ITuyaDataCallback<T> dataCallback;

    public BaseResultCallBack() {
    }

    public BaseResultCallBack(IResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public BaseResultCallBack(ITuyaDataCallback<T> dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onSuccess() {
        if (resultCallback != null) resultCallback.onSuccess();
    }

    /**
     * Data answers go only to the data callback; a wrapped result callback never sees them.
     */
    @Override
    public void onSuccess(T result) {
        if (dataCallback != null) dataCallback.onSuccess(result);
    }

    @Override
    public void onError(String code, String error) {
        // Each constructor sets at most one callback, so exactly one of these three branches
        // reports the error.
        if (resultCallback != null) {
            resultCallback.onError(code, error);
        } else if (dataCallback != null) {
            dataCallback.onError(code, error);
        } else {
            Log.e(TAG, "onError: " + code + " " + error);
        }
    }
}
