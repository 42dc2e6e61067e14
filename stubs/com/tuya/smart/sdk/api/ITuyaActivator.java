// Stand-in for the vendor's cloud SDK: a Wi-Fi pairing (EZ or AP mode). Each Wi-Fi device of cloud.json that
// waits to be paired is reported found and joins the home that the token names; with none, the pairing times
// out. Written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaActivator {
    private final ActivatorBuilder builder;
    private boolean running;

    public ITuyaActivator(ActivatorBuilder builder) {
        this.builder = builder;
    }

    public void start() {
        ITuyaSmartActivatorListener listener = builder.listener;
        Long homeId = builder.token == null ? null : CloudState.tokens.get(builder.token);
        if (homeId == null) {
            post(() -> listener.onError("TOKEN_INVALID", "The pairing token is not valid"));
            return;
        }
        running = true;
        List<JSONObject> found = CloudState.waiting("wifi");
        for (JSONObject d : found) {
            post(() -> {
                if (!running) return;
                listener.onStep("device_find", d.getString("uuid"));
                DeviceBean device = CloudState.pair(d, homeId);
                listener.onStep("device_bind_success", device);
                listener.onActiveSuccess(device);
            });
        }
        if (found.isEmpty()) {
            CloudState.postDelayed(() -> {
                if (running) listener.onError("TIMEOUT", "No device was found");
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
