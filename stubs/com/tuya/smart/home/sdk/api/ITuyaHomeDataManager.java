// Stand-in for the vendor's cloud SDK: the cached data of the homes (devices, groups, rooms), read from
// CloudState; written from the app's calls only.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaHomeDataManager {
    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : CloudState.devices.get(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        return CloudState.groups.get(groupId);
    }

    public HomeBean getHomeBean(long homeId) {
        return CloudState.home(homeId);
    }

    public RoomBean getRoomBean(long roomId) {
        return CloudState.room(roomId);
    }

    public RoomBean getDeviceRoomBean(String devId) {
        return CloudState.roomOfDevice(devId);
    }

    public RoomBean getGroupRoomBean(long groupId) {
        return CloudState.roomOfGroup(groupId);
    }

    public List<DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean group = CloudState.groups.get(groupId);
        return group == null ? null : new ArrayList<>(group.deviceBeans);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = CloudState.home(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.deviceList);
    }

    public List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = CloudState.home(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.rooms);
    }

    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device == null) post(() -> callback.onError("NOT_FOUND", "No such device"));
        else post(() -> callback.onSuccess(device));
    }
}
