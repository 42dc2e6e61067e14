/*
 * Process-wide singleton that filters a home's device list from a wrapped data source down to
 * devices that are online over BLE and have a Wi-Fi enable state of 1. Creation uses
 * double-checked locking on a volatile field. destoryInstance drops the instance so that the next
 * getInstance call wraps whichever data source it is given.
 */
package com.tuya.smart.homepage.activationtip.repo;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.activationtip.api.IDeviceDataSource;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class UnActivationDeviceRepository implements IDeviceDataSource {

    private static volatile UnActivationDeviceRepository mInstance;

    private IDeviceDataSource mDeviceDataSource;

    private UnActivationDeviceRepository(IDeviceDataSource mDeviceDataSource) {
        this.mDeviceDataSource = mDeviceDataSource;
    }

    public static UnActivationDeviceRepository getInstance(IDeviceDataSource deviceDataSource) {
        // Once an instance exists, the argument is ignored and the existing wrapper is returned.
        if (mInstance == null) {
            synchronized (UnActivationDeviceRepository.class) {
                if (mInstance == null) {
                    mInstance = new UnActivationDeviceRepository(deviceDataSource);
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized List<DeviceBean> getHomeDeviceList(long homeId) {
        L.d("UnActivationDeviceRepository", "getHomeDeviceList :");
        List<DeviceBean> unActivationList = new ArrayList<>();
        if (mDeviceDataSource != null) {
            List<DeviceBean> homeDeviceList = mDeviceDataSource.getHomeDeviceList(homeId);
            if (homeDeviceList != null && homeDeviceList.size() > 0) {
                L.d("UnActivationDeviceRepository", "getHomeDeviceList :" + homeDeviceList.size());
                for (DeviceBean deviceBean : homeDeviceList) {
                    boolean isOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
                    L.d("UnActivationDeviceRepository", "list deviceBean :" + deviceBean.name + ","+ deviceBean.getWifiEnableState() +",isOnline:"+isOnline);
                    // For example, a device online over BLE with Wi-Fi state 1 is kept, while one
                    // with state 0 or one offline over BLE is dropped.
                    if (isOnline && deviceBean.getWifiEnableState() == 1) {
                        unActivationList.add(deviceBean);
                    }
                }
            }
        }
        return unActivationList;
    }

    public static void destoryInstance() {
        // Objects that already hold the old instance keep using it; only later getInstance calls
        // create a new one.
        mInstance = null;
    }
}
