/*
 * Sits at the end of the default filter list and logs the size of the list that reaches it. It
 * passes the list on only when the chain reports a valid next position; otherwise it returns its
 * input unchanged.
 */
package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 责任链的自定义尾端日志过滤器
 */
public final class EndLogFilter implements IDeviceFilter<DeviceBean> {
    private static final String TAG = "EndLogFilter";
    @Override
    public List<DeviceBean> apply(List<DeviceBean> originalList, Chain<DeviceBean> chain) {
        List<DeviceBean> leftoverList;
        // In the default three-filter setup this filter gets a chain at index 3 of size 3, so
        // isChainLegal is false and the input comes back as-is. A filter added after it would be
        // reached through the first branch.
        if (chain instanceof PredictableChain) {
            PredictableChain predictableChain = (PredictableChain) chain;
            if (predictableChain.isChainLegal()) {
                leftoverList = chain.proceed(originalList);
                L.i(TAG, "tmp.size: " + leftoverList.size());
            } else {
                leftoverList = originalList;
                L.i(TAG, "leftoverList.size: " + leftoverList.size());
            }
        } else {
            // A chain that is not a PredictableChain is never called here.
            leftoverList = originalList;
            L.i(TAG, "leftoverList.size: " + leftoverList.size());
        }
        return leftoverList;
    }
}
