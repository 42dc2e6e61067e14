// Stand-in for the vendor's cloud SDK: a Wi-Fi pairing (EZ or AP mode). In EZ mode each Wi-Fi device of
// cloud.json that waits to be paired, and each camera that it marks as waiting in EZ mode ("ez"), is found; in AP
// mode only the device whose hotspot ("SmartLife-" and the last four characters of its id) the phone is on. Each
// found device joins the home that the token names; with none, the pairing times out. Written from the app's
// calls only.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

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
        if (builder.model == ActivatorModelEnum.TY_AP) {
            String ssid = WiFiUtil.getCurrentSSID(builder.context);
            found.removeIf(d -> !ssid.equalsIgnoreCase("SmartLife-" + d.getString("uuid").substring(d.getString("uuid").length() - 4)));
        } else {
            // A camera set to EZ mode answers first, so a one-device pairing (the camera's) finds it.
            for (JSONObject d : CloudState.waiting("camera")) if (d.getBooleanValue("ez")) found.add(0, d);
        }
        if (found.isEmpty()) {
            CloudState.postDelayed(() -> {
                if (running) listener.onError("TIMEOUT", "No device was found");
            }, builder.timeOut * 1000);
        } else {
            report(found, 0, homeId);
        }
    }

    /** Devices answer one after another: each found device is reported in its own later turn of the main looper. */
    private void report(List<JSONObject> found, int i, long homeId) {
        ITuyaSmartActivatorListener listener = builder.listener;
        post(() -> {
            if (!running) return;
            JSONObject d = found.get(i);
            listener.onStep("device_find", d.getString("uuid"));
            DeviceBean device = ITuyaHomeDataManager.copy(CloudState.pair(d, homeId));
            listener.onStep("device_bind_success", device);
            listener.onActiveSuccess(device);
            if (i + 1 < found.size()) report(found, i + 1, homeId);
        });
    }

    public void stop() {
        running = false;
    }

    public void onDestroy() {
        running = false;
    }
}
