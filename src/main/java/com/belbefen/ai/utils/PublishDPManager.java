package com.belbefen.ai.utils;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends data points to device groups through the cloud SDK, and reads the power state of plugs.
 */
public class PublishDPManager {
    /**
     * volatile lets the double-checked lock hand out only a fully built instance.
     */
    private static volatile PublishDPManager instance;

    public static PublishDPManager getInstance() {
        if (instance == null) {
            synchronized (PublishDPManager.class) {
                if (instance == null) {
                    instance = new PublishDPManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the data points to the group; without a group instance one is made from groupId. A
     * null callback ignores the answer.
     */
    public void publishGroupFunctionDP(ITuyaGroup group, Map<String, Object> dps, long groupId, IResultCallback callback) {
        // groupId is used only when no group instance is given.
        ITuyaGroup target = group != null ? group : TuyaHomeSdk.newGroupInstance(groupId);
        // The SDK takes the data points as JSON text, e.g. a map of dp id to true becomes
        // {"id":true}. The empty callback means the SDK always gets a non-null callback.
        target.publishDps(new Gson().toJson(dps), callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Turns the group off when the bean's switch data point is on, and on otherwise.
     */
    public void publishGroupSwitch(DeviceBean bean, long groupId, IResultCallback callback) {
        String switchDp = DataUtil.getSwitchDp(bean);
        // Null data points, a missing value or a non-Boolean value all count as off, so the group
        // is then switched on.
        Object current = bean.getDps() == null ? null : bean.getDps().get(switchDp);
        Map<String, Object> dps = new HashMap<>();
        dps.put(switchDp, !Boolean.TRUE.equals(current));
        publishGroupFunctionDP(null, dps, groupId, callback);
    }

    /**
     * True when the plug is on: its switch data point for a single outlet, any outlet ("1" to
     * "2" or "3") for the multi-outlet plugs.
     */
    public boolean isSocketSwitch(DeviceBean bean) {
        Map<String, Object> dps = bean.getDps();
        if (dps == null) {
            return false;
        }
        String productId = bean.getProductId();
        // The three-outlet check comes first, so a product matching both counts as three outlets,
        // read from the keys "1" to "3".
        int outlets = DataUtil.isOneThreePlug(productId) ? 3 : DataUtil.isOneTwoPlug(productId) ? 2 : 0;
        if (outlets == 0) {
            // A plug of neither multi-outlet type is read through its switch data point alone.
            return Boolean.TRUE.equals(dps.get(DataUtil.getSwitchDp(bean)));
        }
        for (int i = 1; i <= outlets; i++) {
            if (Boolean.TRUE.equals(dps.get(String.valueOf(i)))) {
                return true;
            }
        }
        return false;
    }
}
