// Stand-in for the vendor's cloud SDK: one group of devices (data points reach each member, name, members,
// its listeners), acting on CloudState; written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaGroup {
    private final long groupId;
    private IGroupListener listener;

    public ITuyaGroup(long groupId) {
        this.groupId = groupId;
    }

    private GroupBean group(IResultCallback callback) {
        GroupBean group = CloudState.groups.get(groupId);
        if (group == null && callback != null) post(() -> callback.onError("GROUP_NOT_FOUND", "No such group"));
        return group;
    }

    private void changed() {
        for (IGroupListener l : new ArrayList<>(CloudState.groupListeners.getOrDefault(groupId, new ArrayList<>()))) {
            post(() -> l.onGroupInfoUpdate(groupId));
        }
    }

    public void registerGroupListener(IGroupListener listener) {
        unRegisterGroupListener();
        this.listener = listener;
        CloudState.groupListeners.computeIfAbsent(groupId, k -> new ArrayList<>()).add(listener);
    }

    public void unRegisterGroupListener() {
        List<IGroupListener> list = CloudState.groupListeners.get(groupId);
        if (list != null) list.remove(listener);
        listener = null;
    }

    public void onDestroy() {
        unRegisterGroupListener();
    }

    public void publishDps(String dps, IResultCallback callback) {
        GroupBean group = group(callback);
        if (group == null) return;
        CloudState.publish(group, JSON.parseObject(dps));
        if (callback != null) post(callback::onSuccess);
    }

    public void renameGroup(String name, IResultCallback callback) {
        GroupBean group = group(callback);
        if (group == null) return;
        group.name = name;
        changed();
        post(callback::onSuccess);
    }

    public void dismissGroup(IResultCallback callback) {
        GroupBean group = group(callback);
        if (group == null) return;
        CloudState.groups.remove(groupId);
        for (HomeBean home : CloudState.homes.values()) {
            home.groupList.remove(group);
            for (RoomBean r : home.rooms) r.groupList.remove(group);
        }
        for (IGroupListener l : new ArrayList<>(CloudState.groupListeners.getOrDefault(groupId, new ArrayList<>()))) {
            post(() -> l.onGroupRemoved(groupId));
        }
        post(callback::onSuccess);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        GroupBean group = group(callback);
        if (group == null) return;
        group.deviceBeans.removeIf(d -> d.devId.equals(devId));
        changed();
        post(callback::onSuccess);
    }

    /** The group's members become the given devices. */
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        GroupBean group = group(callback);
        if (group == null) return;
        group.deviceBeans.clear();
        for (String id : devIds) {
            DeviceBean d = CloudState.devices.get(id);
            if (d != null) group.deviceBeans.add(d);
        }
        changed();
        post(callback::onSuccess);
    }
}
