/*
 * Turns a home snapshot from DeviceModel into a flat list of device and group entries and a
 * per-room list, and publishes both through two LiveData holders. getData starts the load, and
 * DeviceModel answers on onSuccess or onFailure. onSuccess first registers the home's rooms in the
 * shared map and RoomUtils. It then routes every device, shared device, group and shared group
 * through bundleData, which adds the entry to its room in the map. Entries with no room go under
 * the room named "Default Room" or under the fixed id 10101010101L until that room is known. A
 * home-change listener, registered in the constructor and removed in onCleared, reloads the stored
 * selected home when shared devices or groups change.
 */
package com.belbefen.ai.presenter;

import android.app.Application;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.model.DeviceModel;
import com.belbefen.ai.model.ResultCallback;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.RoomUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Presenter that rebuilds device and room state for one home and keeps `map` as the room table,
 * which switchRooms later reads.
 */
public class DevicePresenter extends BasePresenter implements ResultCallback<HomeBean> {
    public static final String TAG = "DevicePresenter";

    public DevicePresenter(Application application) {
        super(application);
        context = getApplication().getApplicationContext();
        // Pairs with the unregister call in onCleared, so the listener lives exactly as long as
        // this presenter.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(tuyaHomeChangeListener);
    }

    /**
     * Loads the home whose id is given; onSuccess or onFailure on this presenter receives the
     * result.
     */
    public void getData(long homeId) {
        // -1 is the default returned when "SelHomeID" is not stored, so a missing selection loads
        // nothing and leaves both LiveData values unchanged.
        if (homeId == -1) {
            return;
        }

        new DeviceModel().getHomeList(homeId, this);
    }

    /**
     * Flat list of every device and group entry built by onSuccess; null after a failed load.
     */
    private MutableLiveData<List<BaseDeviceBean>> liveData = new MutableLiveData<>();
    /**
     * Rooms sorted by display order, each holding its entries; null after a failure or when no
     * room was built.
     */
    private MutableLiveData<List<RoomsBean>> roomLiveData = new MutableLiveData<>();

    public MutableLiveData<List<BaseDeviceBean>> getLiveData() {
        return liveData;
    }

    public LiveData<List<RoomsBean>> getRoomLiveData() {
        return roomLiveData;
    }

    /**
     * Room id to room entry, rebuilt by each onSuccess and read later by switchRooms, so it must
     * reflect the last successful load.
     */
    private ArrayMap<Long, RoomsBean> map = new ArrayMap<>();
    /**
     * Last room seen with the exact name "Default Room"; unplaced entries are filed under its id
     * once it is known.
     */
    private RoomBean defaultRoomBean;

    /**
     * Builds the entry lists in a fixed order: rooms, own devices, shared devices, own groups,
     * shared groups. A room named "Default Room" found early lets later unplaced entries join it
     * directly. Unplaced entries that came earlier sit under 10101010101L and are merged into it
     * at the end.
     */
    @Override
    public void onSuccess(HomeBean bean) {
        // Clearing first keeps rooms and counts from a previous home or load out of this result.
        map.clear();
        List<BaseDeviceBean> beans = new ArrayList<>();
        List<RoomBean> roomBeans = bean.getRooms();
        List<DeviceBean> deviceBeans = bean.getDeviceList() == null ? new ArrayList<>() : bean.getDeviceList();
        List<DeviceBean> sharedDeviceBeans = bean.getSharedDeviceList();
        List<GroupBean> groupBeans = bean.getGroupList() == null ? new ArrayList<>() : bean.getGroupList();
        List<GroupBean> sharedgroupBeans = bean.getSharedGroupList();

        // Both device lists pass through OtherUtil.removeCameraData before they are copied into
        // entries or handed to AIDataManager.
        OtherUtil.removeCameraData(deviceBeans);
        OtherUtil.removeCameraData(sharedDeviceBeans);

        AIDataManager.getInstance().setDeviceBeans(deviceBeans);

        // RoomUtils is emptied so that only the rooms and unplaced entries registered below
        // remain.
        RoomUtils.clearRoom();
        RoomUtils.clearNoRoomDevice();

        try {
            if (roomBeans != null && roomBeans.size() > 0) {
                for (RoomBean roomBean : roomBeans) {
                    RoomsBean roomsBean = new RoomsBean();
                    // Initial count is the room's device plus group count; the final loop replaces
                    // it with the number of entries actually filed into the room.
                    roomsBean.setRoomNumber(roomBean.getDeviceList().size() + roomBean.getGroupList().size());
                    roomsBean.setRoomId(roomBean.getRoomId());
                    roomsBean.setRoomName(roomBean.getName());
                    roomsBean.setLocation(roomBean.getDisplayOrder());
                    RoomUtils.putRoom(roomBean.getRoomId(), roomsBean);
                    map.put(roomBean.getRoomId(), roomsBean);
                    // Matching is by exact name, so a renamed or translated default room is not
                    // detected here.
                    if (roomBean.getName().equals("Default Room")) {
                        this.defaultRoomBean = roomBean;
                    }

                }

            }
            // With no rooms in the snapshot, room details are fetched again for the stored
            // selected home. The callback fills map and RoomUtils asynchronously, so its rooms may
            // arrive after the lists below have been published.
            if (roomBeans == null || roomBeans.size() == 0) {
                TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1)).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        for (RoomBean roomBean : bean.getRooms()) {
                            RoomsBean roomsBean = new RoomsBean();
                            roomsBean.setRoomNumber(roomBean.getDeviceList().size() + roomBean.getGroupList().size());
                            roomsBean.setRoomId(roomBean.getRoomId());
                            roomsBean.setRoomName(roomBean.getName());
                            roomsBean.setLocation(roomBean.getDisplayOrder());
                            RoomUtils.putRoom(roomBean.getRoomId(), roomsBean);
                            map.put(roomBean.getRoomId(), roomsBean);
                            if (roomBean.getName().equals("Default Room")) {
                                defaultRoomBean = roomBean;
                            }
                        }

                    }

                    // A failed detail fetch is ignored, and the published lists then hold only
                    // rooms created by bundleData.
                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }
                });
            }
        } catch (Exception e) {
            // An exception in room setup, for example a null device or group list on a room, is
            // printed, and entry building still continues.
            e.printStackTrace();
        }
        // Missing lists count as empty: the device and group lists are read as empty lists above.
        if ((deviceBeans == null || deviceBeans.isEmpty()) && (sharedDeviceBeans == null || sharedDeviceBeans.isEmpty()) && (groupBeans == null || groupBeans.isEmpty()) && (sharedgroupBeans == null || sharedgroupBeans.isEmpty())) {
            // The else branch is also reached when only shared lists have items; deviceBeans and
            // groupBeans are never null there because of the defaults above.
            showNoData();
        } else {


            for (int i = 0; i < deviceBeans.size(); i++) {
                DeviceBean device = deviceBeans.get(i);
                // The room comes from the SDK data cache by device id, not from the room lists
                // read above.
                RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
                BaseDeviceBean baseDeviceBean = new BaseDeviceBean(device);
                baseDeviceBean.setSkills(device.getSkills());
                baseDeviceBean.setName(device.getName());
                baseDeviceBean.setProductBean(device.getProductBean());
                baseDeviceBean.setDps(device.getDps());
                baseDeviceBean.setDisplayOrder(device.getDisplayOrder());
                baseDeviceBean.setLocalKey(device.getLocalKey());
                baseDeviceBean.setProductId(device.getProductId());
                baseDeviceBean.setIsOnline ( device.getIsOnline ());
                baseDeviceBean.setDevId(device.getDevId());
                baseDeviceBean.setIconUrl(device.getIconUrl());
                // Entries without a room are labelled "Default Room" whether or not such a room
                // exists.
                baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());

                beans.add(baseDeviceBean);
                if (roomBean != null) {
                    if (roomBean.getName().equals("Default Room")) {
                        this.defaultRoomBean = roomBean;
                    }
                    // -1 as group id marks a plain device for bundleData.
                    bundleData(baseDeviceBean, roomBean.getRoomId(), roomBean.getName(), -1, roomBean);
                }else {
                    // Unplaced entries are also recorded in RoomUtils as devices without a room.
                    RoomUtils.putNoRoomDevice(baseDeviceBean);
                    // Until a room named "Default Room" has been seen, unplaced entries collect
                    // under 10101010101L. For example, a device with no room processed before any
                    // default room goes there, and is moved into the default room by the merge
                    // after the loops.
                    bundleData(baseDeviceBean, this.defaultRoomBean == null ? 10101010101L : this.defaultRoomBean.getRoomId(), "Default Room", -1, this.defaultRoomBean);
                }
            }
            // Reads the shared list from the bean again rather than the local copy, so it covers
            // the same list passed through removeCameraData above.
            if (bean.getSharedDeviceList() != null) {
                for (DeviceBean deviceBean : bean.getSharedDeviceList()) {
                    BaseDeviceBean baseDeviceBean = new BaseDeviceBean(deviceBean);
                    baseDeviceBean.setName(deviceBean.getName());
                    baseDeviceBean.setDps(deviceBean.getDps());
                    baseDeviceBean.setProductId(deviceBean.getProductId());
                    baseDeviceBean.setIsOnline ( deviceBean.getIsOnline ());
                    baseDeviceBean.setDevId(deviceBean.getDevId());
                    baseDeviceBean.setIconUrl(deviceBean.getIconUrl());
                    baseDeviceBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    baseDeviceBean.setSkills(deviceBean.getSkills());
                    baseDeviceBean.setProductBean(deviceBean.getProductBean());
                    // Shared devices also carry their app RN version, which own devices do not
                    // copy.
                    baseDeviceBean.setIsShare(true);
                    baseDeviceBean.setLocalKey(deviceBean.getLocalKey());
                    baseDeviceBean.setAppRnVersion(deviceBean.getAppRnVersion());
                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                    baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());
                    beans.add(baseDeviceBean);
                    if (roomBean != null) {
                        bundleData(baseDeviceBean, roomBean.getRoomId(), roomBean.getName(), -1, roomBean);
                        if (roomBean.getName().equals("Default Room")) {
                            this.defaultRoomBean = roomBean;
                        }
                    } else {
                        RoomUtils.putNoRoomDevice(baseDeviceBean);
                        bundleData(baseDeviceBean, this.defaultRoomBean == null ? 10101010101L : this.defaultRoomBean.getRoomId(), "Default Room", -1, this.defaultRoomBean);
                    }

                }

            }


            List<GroupBean> groupList = new ArrayList<>();
            for (GroupBean groupBean : groupBeans) {
                // Groups with no member devices are left out entirely: no entry, no room count.
                if (groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().size() <= 0) {
                    continue;
                }
                BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
                baseDeviceBean.setName(groupBean.getName());
                baseDeviceBean.setDps(groupBean.getDps());
                baseDeviceBean.setProductId(groupBean.getProductId());
                baseDeviceBean.setDisplayOrder(groupBean.getDisplayOrder());
                baseDeviceBean.setDevId(String.valueOf(groupBean.getId()));
                baseDeviceBean.setIconUrl(groupBean.getIconUrl());
                baseDeviceBean.setGroup(true);
                baseDeviceBean.setIsShare(groupBean.isShare());
                baseDeviceBean.setGroupId(groupBean.getId());
                baseDeviceBean.setLocalKey(groupBean.getLocalKey());
                if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    // The group takes product and skills from its first member device.
                    baseDeviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
                    baseDeviceBean.setSkills(groupBean.getDeviceBeans().get(0).getSkills());
                    for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                        String keyDP = DataUtil.getSwitchDp(deviceBean);
                        Object dpObj = deviceBean.getDps().get(keyDP);
                        //保存最后一个在线的
                        if (deviceBean.getIsOnline()){
                            baseDeviceBean.setDeviceBean(deviceBean);
                        }
                        // The group switch is set on if any member's switch DP is true; members
                        // that are off never set it to false. For example, members with false,
                        // true and false give a group switch of true.
                        if (dpObj instanceof Boolean &&  (Boolean) dpObj) {
                            baseDeviceBean.getDps().put(DataUtil.getSwitchDp(deviceBean), true);
                        }
                    }
                }

                groupList.add(groupBean);

                RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
                if (roomBean != null) {
                    bundleData(baseDeviceBean, roomBean.getRoomId(), roomBean.getName(), groupBean.getId(), roomBean);
                    if (roomBean.getName().equals("Default Room")) {
                        this.defaultRoomBean = roomBean;
                    }
                } else {
                    RoomUtils.putNoRoomDevice(baseDeviceBean);
                    bundleData(baseDeviceBean, this.defaultRoomBean == null ? 10101010101L : this.defaultRoomBean.getRoomId(), "Default Room", groupBean.getId(), this.defaultRoomBean);
                }

                baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());

                beans.add(baseDeviceBean);
            }
            if (sharedgroupBeans != null) {
                for (GroupBean groupBean : sharedgroupBeans) {
                    BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
                    baseDeviceBean.setName(groupBean.getName());
                    baseDeviceBean.setDps(groupBean.getDps());
                    baseDeviceBean.setProductId(groupBean.getProductId());
                    // Shared groups get a synthetic DeviceBean marked online, because member
                    // devices are not inspected here.
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setIsOnline(true);
                    baseDeviceBean.setDeviceBean(deviceBean);
                    baseDeviceBean.setDevId(String.valueOf(groupBean.getId()));
                    baseDeviceBean.setIconUrl(groupBean.getIconUrl());
                    baseDeviceBean.setShareGroup(true);
                    baseDeviceBean.setDisplayOrder(groupBean.getDisplayOrder());
                    baseDeviceBean.setIsShare(groupBean.isShare());
                    baseDeviceBean.setGroup(true);
                    baseDeviceBean.setLocalKey(groupBean.getLocalKey());
                    baseDeviceBean.setGroupId(groupBean.getId());

                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
                    baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());
                    if (roomBean != null) {
                        bundleData(baseDeviceBean, roomBean.getRoomId(), roomBean.getName(), groupBean.getId(), roomBean);
                        if (roomBean.getName().equals("Default Room")) {
                            this.defaultRoomBean = roomBean;
                        }
                    } else {
                        RoomUtils.putNoRoomDevice(baseDeviceBean);
                        bundleData(baseDeviceBean, this.defaultRoomBean == null ? 10101010101L : this.defaultRoomBean.getRoomId(), "Default Room", groupBean.getId(), this.defaultRoomBean);
                    }

                    beans.add(baseDeviceBean);

                    groupList.add(groupBean);
                }

            }
        }
        // This can repeat the showNoData call made for an all-empty home, and it also covers lists
        // whose entries were all skipped.
        if (beans.size() == 0) {
            showNoData();
        }
        // setValue is the LiveData call for the main thread, so DeviceModel's callback must arrive
        // there.
        liveData.setValue(beans);

        ArrayList<RoomsBean> list = null;
        if (map.size() != 0) {
            // The merge only happens when the default room and the 10101010101L bucket both exist.
            // Entries from the bucket are appended to the default room, which is then sorted and
            // recounted with the rest.
            if (this.defaultRoomBean != null && map.containsKey(this.defaultRoomBean.getRoomId()) && map.containsKey(10101010101L)) {
                RoomsBean roomsBean = map.get(10101010101L);
                RoomsBean roomsBean1 = map.get(this.defaultRoomBean.getRoomId());
                roomsBean1.getDeviceBeans().addAll(roomsBean.getDeviceBeans());
                map.remove(10101010101L);
            }
            list = new ArrayList<>();
            for (RoomsBean roomsBean : map.values()) {
                sortDeviceList(roomsBean.getDeviceBeans());
                // The room count becomes the number of entries filed into the room, replacing the
                // incremented counts from bundleData.
                roomsBean.setRoomNumber(roomsBean.getDeviceBeans().size());
                RoomUtils.putRoom(roomsBean.getRoomId(), roomsBean);
                list.add(roomsBean);
            }
            sortRoomList(list);
        } else {
            // An empty map means there are no rooms and no entries, so RoomUtils is emptied and a
            // null room list is published.
            RoomUtils.clearRoom();
            RoomUtils.clearNoRoomDevice();
            showNoData();
        }
        roomLiveData.setValue(list);
    }

    /**
     * Sorts in place by ascending display order. For example, orders 3 and 5 compare as -2, so 3
     * comes first.
     */
    private void sortDeviceList(List<BaseDeviceBean> beans) {
        Collections.sort(beans, new Comparator<BaseDeviceBean>() {
            @Override
            public int compare(BaseDeviceBean o1, BaseDeviceBean o2) {
                return o1.getDisplayOrder() - o2.getDisplayOrder();
            }
        });
    }

    /**
     * Sorts rooms in place by ascending location, which holds the room's display order.
     */
    private void sortRoomList(List<RoomsBean> roomsBeans) {
        Collections.sort(roomsBeans, new Comparator<RoomsBean>() {
            @Override
            public int compare(RoomsBean o1, RoomsBean o2) {
                return o1.getLocation() - o2.getLocation();
            }
        });
    }

    /**
     * Both lists are set to null rather than left unchanged, so observers must handle null as the
     * failed state.
     */
    @Override
    public void onFailure(String e) {
        showErrorMsg(e);
        liveData.setValue(null);
        roomLiveData.setValue(null);
    }

    /**
     * Builds one fresh entry from the SDK cache. A String argument is a device id; any other
     * argument is cast to long as a group id, so it must be a Long. Returns null when the cache
     * has no such device or group.
     */
    public BaseDeviceBean updateStatus(Object dev) {
        if (dev instanceof String) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean((String) dev);
            if (deviceBean == null) {
                return null;
            }
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
            BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
            baseDeviceBean.setSkills(deviceBean.getSkills());
            baseDeviceBean.setName(deviceBean.getName());
            baseDeviceBean.setProductBean(deviceBean.getProductBean());
            baseDeviceBean.setDps(deviceBean.getDps());
            baseDeviceBean.setLocalKey(deviceBean.getLocalKey());
            baseDeviceBean.setProductId(deviceBean.getProductId());
            baseDeviceBean.setIsOnline ( deviceBean.getIsOnline ());
            baseDeviceBean.setDevId(deviceBean.getDevId());
            baseDeviceBean.setIconUrl(deviceBean.getIconUrl());
            baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());
            return baseDeviceBean;
        } else {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean((long) dev);
            if (groupBean == null) {
                return null;
            }
            BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
            baseDeviceBean.setName(groupBean.getName());
            baseDeviceBean.setDps(groupBean.getDps());
            baseDeviceBean.setProductId(groupBean.getProductId());
            // Set online first so the group stays online if it has no members; the first member's
            // state then replaces it.
            baseDeviceBean.setIsOnline ( true );
            baseDeviceBean.setDevId(String.valueOf(groupBean.getId()));
            baseDeviceBean.setIconUrl(groupBean.getIconUrl());
            baseDeviceBean.setShareGroup(true);
            baseDeviceBean.setIsShare(groupBean.isShare());
            baseDeviceBean.setGroup(true);
            baseDeviceBean.setLocalKey(groupBean.getLocalKey());
            if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                baseDeviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
                baseDeviceBean.setSkills(groupBean.getDeviceBeans().get(0).getSkills());
                baseDeviceBean.setIsOnline ( groupBean.getDeviceBeans().get(0).getIsOnline ());
            }

            baseDeviceBean.setGroupId(groupBean.getId());
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
            baseDeviceBean.setRoomName(roomBean == null ? "Default Room" : roomBean.getName());
            // Repeats onSuccess's member merge: the last online member is kept, and any member
            // whose switch is on turns the group switch on.
            if (groupBean.getDeviceBeans() != null) {
                for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                    String keyDP = DataUtil.getSwitchDp(deviceBean);
                    Object dpObj = deviceBean.getDps().get(keyDP);
                    //保存最后一个在线的
                    if (deviceBean.getIsOnline()){
                        baseDeviceBean.setDeviceBean(deviceBean);
                    }
                    if (dpObj instanceof Boolean && (Boolean) dpObj) {
                        baseDeviceBean.getDps().put(DataUtil.getSwitchDp(deviceBean), true);
                    }
                }
            }

            return baseDeviceBean;
        }

    }

    /**
     * Copies values from a DPS JSON string into the device's dps map, only for keys the map
     * already has. For example, dps {"1":false,"2":10} with JSON {"1":true,"3":5} becomes
     * {"1":true,"2":10}. Nothing happens before the first successful load.
     */
    public void updateDeviceData(DeviceBean deviceBean, String dps) {
        if (liveData.getValue() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(dps);
            Set<String> s = deviceBean.getDps().keySet();
            for (String key : s) {
                if (json.has(key)) {
                    deviceBean.getDps().put(key, json.get(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * bundle room data
     *
     * @param deviceBean
     * @param roomId
     * @param roomName
     */
    private void bundleData(BaseDeviceBean deviceBean, long roomId, String roomName, long groupId, RoomBean roomBean) {

        // An existing room is incremented, gets an updated location and has the entry appended. A
        // new room starts with a count of 1 and a list holding only this entry. The group flag is
        // stored as groupId == -1, where device callers pass -1 and group callers pass the group
        // id.
        if (map.containsKey(roomId)) {
            RoomsBean roomsBean = map.get(roomId);
            roomsBean.setRoomNumber(roomsBean.getRoomNumber() + 1);
            if (roomBean != null) {
                roomsBean.setLocation(roomBean.getDisplayOrder());
            }
            // Remove then put stores the same object again under the same key.
            map.remove(roomId);

            map.put(roomId, roomsBean);
            //**************set the room switch**************
            setRoomSwitch(deviceBean, roomsBean);
            List<BaseDeviceBean> deviceBeans = roomsBean.getDeviceBeans();
            deviceBeans.add(deviceBean);
        } else {
            List<BaseDeviceBean> deviceBeans = new ArrayList<>();
            RoomsBean roomsBean = new RoomsBean();
            roomsBean.setGroupId(groupId);
            roomsBean.setGroup(groupId == -1);
            roomsBean.setRoomName(roomName);
            roomsBean.setRoomNumber(1);
            roomsBean.setRoomId(roomId);
            deviceBeans.add(deviceBean);
            if (roomBean != null) {
                roomsBean.setLocation(roomBean.getDisplayOrder());
            }
            roomsBean.setDeviceBeans(deviceBeans);
            map.put(roomId, roomsBean);

        }
    }

    /**
     * Judgement every device is open and set the room switch
     *
     * @param deviceBean the device is open
     * @param roomsBean  whitch room be included in
     */
    private boolean setRoomSwitch(DeviceBean deviceBean, RoomsBean roomsBean) {
        // Sets the room switch when the entry's switch DP is Boolean true and it is online, or
        // when it is an online camera. It never sets the switch to false, and errors such as a
        // null dps map are printed and yield false.
        String keyDP = DataUtil.getSwitchDp(deviceBean);
        try {
            Object statusObj = deviceBean.getDps().get(keyDP);
            if (statusObj instanceof Boolean) {
                if ((Boolean) deviceBean.getDps().get ( keyDP ) && deviceBean.getIsOnline ()) {
                    roomsBean.setSwitch(true);
                    return true;
                }
            } else if (DataUtil.isCamera(deviceBean) && deviceBean.getIsOnline()) {
                //camera
                roomsBean.setSwitch(true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * switch the room
     *
     * @param roomId 房間ID
     */
    public void switchRooms(long roomId, boolean isOpen) {
        // map is assigned at construction and never set to null, so the real check is whether the
        // room id is present below.
        if (map == null) {
            return;
        }
        RoomsBean roomsBean = map.get(roomId);

        if (roomsBean != null) {
            List<BaseDeviceBean> deviceBeans = roomsBean.getDeviceBeans();
            for (BaseDeviceBean baseDeviceBean : deviceBeans) {
                long groupId = baseDeviceBean.getGroupId();

                try {
                    String key = DataUtil.getSwitchDp(baseDeviceBean);

                    // Only online entries whose current switch value equals isOpen are passed to
                    // HomeBtnUtils.btnSwitch. An entry without that DP throws inside the try, is
                    // printed and skipped.
                    if (baseDeviceBean.getDps()
                            .get(key).equals(isOpen) && baseDeviceBean.getIsOnline() ) {
                        HomeBtnUtils.btnSwitch(baseDeviceBean, groupId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Unregistering here matches the constructor, so a cleared presenter gets no further reloads.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(tuyaHomeChangeListener);
    }

    /**
     * Of all the callbacks, only the two shared-list ones do anything: each reloads the stored
     * selected home.
     */
    private ITuyaHomeChangeListener tuyaHomeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeInvite(long l, String s) {

        }

        @Override
        public void onHomeAdded(long l) {

        }

        @Override
        public void onHomeRemoved(long l) {

        }

        @Override
        public void onHomeInfoChanged(long l) {

        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {
            // The list passed in is not used; the whole home is reloaded and rebuilt through
            // onSuccess.
            getData(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));


        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {
            getData(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
        }

        @Override
        public void onServerConnectSuccess() {

        }
    };

}
