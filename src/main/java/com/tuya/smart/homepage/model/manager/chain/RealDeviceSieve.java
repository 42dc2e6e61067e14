/*
 * Filters a device list for one home through an ordered list: the IPC sub-device filter, then the
 * infrared sub-device filter, then the logging end filter. Extra filters can be inserted at the
 * front. Each sieve call starts a fresh chain at position 0, and the list returned by the
 * outermost proceed is the result.
 */
package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于责任链模式来设计的真实设备筛选类
 */
public class RealDeviceSieve implements IDeviceSieve {
    private static final String TAG = "RealDeviceSieve";

    private final List<IDeviceFilter<DeviceBean>> filters;
    private Long homeId;

    public RealDeviceSieve(Long homeId) {
        this.homeId = homeId;
        filters = new CopyOnWriteArrayList<>();
        filters.add(new IPCSubDeviceDisplayFilter(homeId));
        filters.add(new InfraredSubDevDisplayFilter(homeId));
        // 责任链的尾节点
        filters.add(new EndLogFilter());
    }

    /**
     * Prepends the filter so it runs before the built-in ones. A null filter, or one already
     * present by equals, is ignored.
     */
    public void addFilterAtHead(IDeviceFilter<DeviceBean> filter) {
        if (filters != null && filter != null && !filters.contains(filter)) {
            filters.add(0, filter);
        }
    }

    @Override
    public List<DeviceBean> sieve(List<DeviceBean> originalList) {
        // Null input gives a new empty list. Empty input is returned as the same instance without
        // building a chain.
        if (originalList == null) {
            return new ArrayList<>();
        }
        L.d(TAG, "originalList.size: " + originalList.size());
        if (originalList.isEmpty()) {
            return originalList;
        }

        return doWithResponsibilityChain(originalList);
    }

    private List<DeviceBean> doWithResponsibilityChain(List<DeviceBean> originalList) {
        // Wraps the live filter list in a read-only view rather than a copy, starting at the first
        // filter.
        return new PredictableDeviceFilterChain(0, filters).proceed(originalList);
    }
}
