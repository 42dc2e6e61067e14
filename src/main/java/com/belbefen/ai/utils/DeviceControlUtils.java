/*
 * Builds data-point maps for a device and sends them through the Tuya home SDK. switchDevice reads
 * the device's cached boolean switch value and sends its negation, while brightnessDevice scales a
 * float into an integer on data point "3". Both hand their map to publishDps, which turns it into
 * JSON with Gson and publishes it under the device id, passing the caller's callback on.
 */
package com.belbefen.ai.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceControlUtils {
    private static String TAG = "DeviceControlUtils";

    /**
     * Returns without sending anything, and without calling the callback, if the switch data point
     * is absent or its cached value is not a Boolean.
     */
    public static void switchDevice(DeviceBean deviceBean, IResultCallback callback){
        String switch_dp = DataUtil.getSwitchDp(deviceBean);
        if (!deviceBean.getDps().containsKey(switch_dp)){
            return;
        }
        if (!(deviceBean.getDps().get(switch_dp) instanceof Boolean)) {
            return;
        }
        Boolean switchData = (Boolean) deviceBean.getDps().get(switch_dp);
        Map<String, Object> map = new HashMap<>();
        map.put(switch_dp, !switchData);
        publishDps(deviceBean, map, callback);
    }
    public static void brightnessDevice(DeviceBean deviceBean, float p, IResultCallback callback){
        Map<String, Object> map = new HashMap<>();
        // The float is multiplied by 232 and truncated, e.g. p = 0.5 gives 116 and p = 0.999 gives
        // 231.
        map.put("3",(int)(p * 232));
        publishDps(deviceBean, map, callback);
    }

    public static void publishDps(DeviceBean deviceBean, Map<String, Object> map, IResultCallback callback){
        // Any exception from serializing or publishing is only printed, and the callback is not
        // called from here in that case.
        try {
            String dpsJson = new Gson().toJson(map);
            Log.e(TAG, "设备的ID: " + deviceBean.getDevId());
            Log.e(TAG, "发送dp点: " + dpsJson);
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).publishDps(dpsJson, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
