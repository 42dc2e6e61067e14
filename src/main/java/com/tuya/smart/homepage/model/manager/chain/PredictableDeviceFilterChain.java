/*
 * Forms one step of the filter chain. The step holds a position in the shared filter list, finds
 * the first non-null filter from that position, and calls it with a new chain set one past that
 * filter. Each filter therefore decides whether to continue by calling proceed. Results return up
 * through the nested calls, so the outermost proceed yields the final list.
 */
package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 基于责任链模式的设备列表筛选的责任类
 */
public class PredictableDeviceFilterChain implements IDeviceFilter.Chain<DeviceBean>, IDeviceFilter.PredictableChain {
    private static final String TAG = "PredictableDeviceFilterChain";

    private final int index;
    private final List<IDeviceFilter<DeviceBean>> deviceFilters;
    /**
     * Counts proceed calls on this instance only. Each step creates a fresh chain, so a count
     * above 1 means one filter called proceed more than once.
     */
    private int calls = 0;

    PredictableDeviceFilterChain(int index, List<IDeviceFilter<DeviceBean>> deviceFilters) {
        this.index = index;
        // A read-only view over the given list, so the filter list cannot be changed through the
        // chain.
        this.deviceFilters = Collections.unmodifiableList(deviceFilters);
    }

    @Override
    public final boolean isChainLegal() {
        // For a list of size 3, indices 0 to 2 are legal and 3 is not. This is how the last filter
        // learns there is nothing after it.
        return index >= 0 && index < deviceFilters.size();
    }

    @Override
    public List<DeviceBean> proceed(List<DeviceBean> originalList) {
        if (!isChainLegal()) {
            // 责任链不合法，不应该执行到
            throw new IndexOutOfBoundsException("index is out of filters.size.");
        }

        if (++calls > 1) {
            // calls 应该保持为1，大于1代表被执行了不止一次
            // 这是暗藏bug的表现
            L.w(TAG, "Chain.proceed method shouldn't called twice!");
        }
        L.d(TAG, String.format(Locale.ENGLISH, "index: %d, %s called: %d.", index, toString(), calls));

        IDeviceFilter<DeviceBean> deviceFilter = null;
        int tmpIndex = index;
        // Example: with filters [A, null, B] and index 1, the loop skips position 1 and stops at B
        // at position 2, so B is called with a chain at index 3.
        while (tmpIndex >= 0 && tmpIndex < deviceFilters.size()) {
            deviceFilter = deviceFilters.get(tmpIndex);
            if (deviceFilter != null) {
                break;
            } else {
                // ignore the null filter and go on
                L.d(TAG, String.format(Locale.ENGLISH, "tmpIndex: %d corresponding filter is null.", tmpIndex));
            }
            tmpIndex++;
        }
        // deviceFilter stays null only when every entry from index to the end is null.
        if (deviceFilter != null) {
            return deviceFilter.apply(originalList, new PredictableDeviceFilterChain(tmpIndex + 1, deviceFilters));
        } else {
            // 这条责任链无可用的责任类，不起到任何过滤作用
            L.e(TAG, "This Chain can't find usable filter to apply, chain interrupted here.");
            return originalList;
        }
    }
}
