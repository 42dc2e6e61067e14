/*
 * Applies the infrared sub-device plugin for one home to the device list, then forwards the result
 * along the chain. Each later filter works on what the plugin returned. If the chain is missing or
 * has run past its last filter, the plugin result itself is returned.
 */
package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.model.manager.InfraredSubDevPlugin;
import com.tuya.smart.homepage.model.manager.InfraredSubDevPluginImpl;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class InfraredSubDevDisplayFilter implements IDeviceFilter<DeviceBean> {
    private static final String TAG = "InfraredSubDevDisplayFilter";

    private InfraredSubDevPlugin mPlugin;
    private Long homeId;

    /**
     * The plugin is created here for each filter instance, and the home id it later receives is
     * fixed at construction.
     */
    InfraredSubDevDisplayFilter(Long homeId) {
        this.homeId = homeId;
        mPlugin = new InfraredSubDevPluginImpl();
    }

    @Override
    public List<DeviceBean> apply(List<DeviceBean> originalList, Chain<DeviceBean> chain) {
        List<DeviceBean> leftoverList;
        boolean shouldContinue = true;
        if (mPlugin != null) {
            leftoverList = mPlugin.applyToDisplaySubDev(homeId, originalList);
        } else {
            // Without a plugin the list passes through as a new copy, so the caller's list is not
            // what flows down the chain.
            leftoverList = new ArrayList<>(originalList);
        }
        if (chain != null) {
            // Non-predictable chains proceed unconditionally. A predictable one is asked first
            // whether its index still points inside the filter list.
            if (chain instanceof PredictableChain) {
                shouldContinue = ((PredictableChain) chain).isChainLegal();
            }
            if (shouldContinue) {
                leftoverList = chain.proceed(leftoverList);
                L.i(TAG, "tmp.size: " + leftoverList.size());
                return leftoverList;
            }
        }
        // Logged as a warning because this path ends forwarding: chain is null or out of range.
        L.w(TAG, "leftoverList.size: " + leftoverList.size());
        return leftoverList;
    }
}
