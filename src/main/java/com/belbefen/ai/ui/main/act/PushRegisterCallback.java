/*
 * Receives the result of the push token registration started by MainAct.sendGoogleTokenToServer.
 * It only writes it to the log under the "MainAct" tag, with code and message logged separately on
 * failure.
 */
package com.belbefen.ai.ui.main.act;

import android.util.Log;

import com.tuya.smart.sdk.api.IResultCallback;

class PushRegisterCallback implements IResultCallback {

    private static final String TAG = "MainAct";

    PushRegisterCallback(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    private final MainAct mainAct;

    @Override
    public void onError(String code, String error) {
        Log.e(TAG, "将注册令牌注册到涂鸦云失败code: " + code);
        Log.e(TAG, "将注册令牌注册到涂鸦云失败error: " + error);

    }

    @Override
    public void onSuccess() {
        Log.e(TAG, "将注册令牌注册到涂鸦云成功");

    }
}
