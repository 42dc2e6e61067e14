// Stand-in for the vendor's cloud SDK: a camera pairing by QR code. The code carries the Wi-Fi and the token;
// each camera of cloud.json that waits to be paired joins the home that the token names. Written from the app's
// calls only.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaCameraDevActivator {
    private final TuyaCameraActivatorBuilder builder;
    private boolean running;

    public ITuyaCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        this.builder = builder;
    }

    public void createQRCode() {
        JSONObject code = new JSONObject();
        code.put("s", builder.ssid);
        code.put("p", builder.password);
        code.put("t", builder.token);
        post(() -> builder.listener.onQRCodeSuccess(code.toJSONString()));
    }

    public void start() {
        ITuyaSmartCameraActivatorListener listener = builder.listener;
        Long homeId = builder.token == null ? null : CloudState.tokens.get(builder.token);
        if (homeId == null) {
            post(() -> listener.onError("TOKEN_INVALID", "The pairing token is not valid"));
            return;
        }
        running = true;
        List<JSONObject> found = CloudState.waiting("camera");
        for (JSONObject d : found) {
            post(() -> {
                if (!running) return;
                DeviceBean device = ITuyaHomeDataManager.copy(CloudState.pair(d, homeId));
                listener.onActiveSuccess(device);
            });
        }
        if (found.isEmpty()) {
            CloudState.postDelayed(() -> {
                if (running) listener.onError("TIMEOUT", "No camera was found");
            }, builder.timeOut * 1000);
        }
    }

    public void stop() {
        running = false;
    }

    public void onDestroy() {
        running = false;
    }
}
