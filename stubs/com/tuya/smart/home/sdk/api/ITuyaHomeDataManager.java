// Stand-in for the vendor's cloud SDK: the phone's cache of the homes' data (devices, groups, homes, rooms):
// copies of CloudState's objects, so that what the app sets on them stays on the phone. A copy is made again
// once the cloud's object has changed: that is how a publish, rename or regroup reaches the cache.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.tuya.smart.home.sdk.CloudState.post;

public class ITuyaHomeDataManager {
    /** Per device, group, home or room: the cloud's object as it was when copied, and the copy. */
    private final Map<String, Object[]> cache = new HashMap<>();

    private static byte[] bytes(Serializable cloud) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(cloud);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the cloud's object, as an answer from the cloud reaches the phone. */
    public static <T extends Serializable> T copy(T cloud) {
        return cloud == null ? null : read(bytes(cloud));
    }

    @SuppressWarnings("unchecked")
    private <T extends Serializable> T cached(String key, T cloud) {
        if (cloud == null) return null;
        byte[] now = bytes(cloud);
        Object[] entry = cache.get(key);
        if (entry == null || !Arrays.equals((byte[]) entry[0], now)) cache.put(key, entry = new Object[]{now, read(now)});
        return (T) entry[1];
    }

    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : cached("device " + devId, CloudState.devices.get(devId));
    }

    public GroupBean getGroupBean(long groupId) {
        return cached("group " + groupId, CloudState.groups.get(groupId));
    }

    public HomeBean getHomeBean(long homeId) {
        return cached("home " + homeId, CloudState.home(homeId));
    }

    public RoomBean getRoomBean(long roomId) {
        return cached("room " + roomId, CloudState.room(roomId));
    }

    public RoomBean getDeviceRoomBean(String devId) {
        RoomBean room = CloudState.roomOfDevice(devId);
        return room == null ? null : getRoomBean(room.roomId);
    }

    public RoomBean getGroupRoomBean(long groupId) {
        RoomBean room = CloudState.roomOfGroup(groupId);
        return room == null ? null : getRoomBean(room.roomId);
    }

    /** The members of the group, as the cache holds each device. */
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean group = CloudState.groups.get(groupId);
        if (group == null) return null;
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean d : group.deviceBeans) list.add(getDeviceBean(d.devId));
        return list;
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.deviceList);
    }

    public List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.rooms);
    }

    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device == null) post(() -> callback.onError("NOT_FOUND", "No such device"));
        else post(() -> callback.onSuccess(device));
    }
}
