// Stand-in for the vendor's cloud SDK: one home (detail, rooms, groups), answering from CloudState with copies;
// written from the app's calls only.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

/**
 * Each call looks up its home in CloudState by the id fixed at construction and answers through
 * CloudState.post. Reads hand back copies made by ITuyaHomeDataManager.copy, while updates, room
 * changes and group creation alter CloudState's shared objects in place. The private home helper
 * posts a NOT_FOUND error itself and returns null, and its callers then stop. Home listeners are
 * walked over a snapshot of the list, and each notice is posted before the caller's success.
 */
public class ITuyaHome {
    private final long homeId;

    public ITuyaHome(long homeId) {
        this.homeId = homeId;
    }

    private HomeBean home(IResultCallback callback) {
        HomeBean home = CloudState.home(homeId);
        if (home == null) post(() -> callback.onError("NOT_FOUND", "No such home"));
        return home;
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        HomeBean home = ITuyaHomeDataManager.copy(CloudState.home(homeId));
        if (callback == null) return;
        if (home == null) post(() -> callback.onError("NOT_FOUND", "No such home"));
        else post(() -> callback.onSuccess(home));
    }

    public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
        getHomeDetail(callback);
    }

    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) return;
        home.name = name;
        home.lon = lon;
        home.lat = lat;
        home.geoName = geoName;
        for (ITuyaHomeChangeListener l : new ArrayList<>(CloudState.homeListeners)) post(() -> l.onHomeInfoChanged(homeId));
        post(callback::onSuccess);
    }

    /** Deletes the home; its devices wait to be paired again. */
    public void dismissHome(IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) return;
        for (DeviceBean d : new ArrayList<>(home.deviceList)) CloudState.removeDevice(d);
        for (GroupBean g : home.groupList) CloudState.groups.remove(g.id);
        CloudState.scenes.keySet().removeIf(id -> CloudState.sceneHome.get(id) == homeId);
        CloudState.homes.remove(homeId);
        CloudState.members.remove(homeId);
        for (ITuyaHomeChangeListener l : new ArrayList<>(CloudState.homeListeners)) post(() -> l.onHomeRemoved(homeId));
        post(callback::onSuccess);
    }

    public void queryRoomList(ITuyaGetRoomListCallback callback) {
        HomeBean home = CloudState.home(homeId);
        if (home == null) post(() -> callback.onError("NOT_FOUND", "No such home"));
        else post(() -> callback.onSuccess(ITuyaHomeDataManager.copy(new ArrayList<>(home.rooms))));
    }

    public void addRoom(String name, ITuyaRoomResultCallback callback) {
        HomeBean home = CloudState.home(homeId);
        if (home == null) {
            post(() -> callback.onError("NOT_FOUND", "No such home"));
            return;
        }
        RoomBean room = CloudState.newRoom(name, home.rooms.size());
        home.rooms.add(room);
        post(() -> callback.onSuccess(ITuyaHomeDataManager.copy(room)));
    }

    public void removeRoom(long roomId, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) return;
        if (home.rooms.removeIf(r -> r.roomId == roomId)) post(callback::onSuccess);
        else post(() -> callback.onError("NOT_FOUND", "No such room"));
    }

    /** Puts the rooms in the given order. */
    public void sortRoom(List<Long> roomIds, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) return;
        home.rooms.sort((a, b) -> Integer.compare(roomIds.indexOf(a.roomId), roomIds.indexOf(b.roomId)));
        for (int i = 0; i < home.rooms.size(); i++) home.rooms.get(i).displayOrder = i;
        post(callback::onSuccess);
    }

    public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        HomeBean home = CloudState.home(homeId);
        if (home == null) {
            post(() -> callback.onError("NOT_FOUND", "No such home"));
            return;
        }
        GroupBean group = new GroupBean();
        group.id = CloudState.newId();
        group.name = name;
        group.productId = productId;
        group.isOnline = true;
        group.displayOrder = home.groupList.size();
        for (String id : devIds) {
            DeviceBean d = CloudState.devices.get(id);
            if (d != null) {
                group.deviceBeans.add(d);
                group.dps.putAll(d.dps);
                if (group.iconUrl == null) group.iconUrl = d.iconUrl;
                if (group.localKey == null) group.localKey = d.localKey;
            }
        }
        CloudState.groups.put(group.id, group);
        home.groupList.add(group);
        post(() -> callback.onSuccess(group.id));
    }

    /** The devices of the home with the product of the group. */
    public void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        HomeBean home = CloudState.home(homeId);
        if (home == null) {
            post(() -> callback.onError("NOT_FOUND", "No such home"));
            return;
        }
        List<GroupDeviceBean> list = new ArrayList<>();
        for (DeviceBean d : home.deviceList) {
            if (d.productId.equals(productId)) {
                GroupDeviceBean bean = new GroupDeviceBean();
                bean.deviceBean = ITuyaHomeDataManager.copy(d);
                bean.productId = d.productId;
                list.add(bean);
            }
        }
        post(() -> callback.onSuccess(list));
    }
}
