// Stand-in for the vendor's cloud SDK: one device (data points, name, removal, its listeners), acting on
// CloudState; written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    private DeviceBean device(IResultCallback callback) {
        DeviceBean device = devId == null ? null : CloudState.devices.get(devId);
        if (device == null && callback != null) post(() -> callback.onError("DEVICE_NOT_FOUND", "No such device"));
        return device;
    }

    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        CloudState.devListeners.computeIfAbsent(devId, k -> new ArrayList<>()).add(listener);
    }

    public void unRegisterDevListener() {
        List<IDevListener> list = CloudState.devListeners.get(devId);
        if (list != null) list.remove(listener);
        listener = null;
    }

    public void onDestroy() {
        unRegisterDevListener();
    }

    /** Sets data points, given as JSON {"dpId": value}; an offline device fails. */
    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) return;
        if (!Boolean.TRUE.equals(device.isOnline)) {
            if (callback != null) post(() -> callback.onError("DEVICE_OFFLINE", "The device is offline"));
            return;
        }
        // The command is acknowledged first; the device's report of its new data points follows.
        if (callback != null) post(callback::onSuccess);
        post(() -> CloudState.publish(device, JSON.parseObject(dps)));
    }

    public void renameDevice(String name, IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) return;
        device.name = name;
        for (IDevListener l : new ArrayList<>(CloudState.devListeners.getOrDefault(devId, new ArrayList<>()))) {
            post(() -> l.onDevInfoUpdate(devId));
        }
        post(callback::onSuccess);
    }

    public void removeDevice(IResultCallback callback) {
        DeviceBean device = device(callback);
        if (device == null) return;
        CloudState.removeDevice(device);
        post(callback::onSuccess);
    }

    public void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }
}
