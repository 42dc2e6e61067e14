// Stand-in for the vendor's cloud SDK: the cloud's state (accounts, homes, devices, groups, timers, scenes,
// shares, messages), kept in memory while the app runs; written from the app's calls only. The devices waiting
// to be paired, countries, time zones, cities, conditions and scene covers come from cloud.json (stubs/data).
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Unlike the vendor's cloud, which keeps accounts, homes and devices on its servers, these static
 * maps are shared only inside this process, and each device comes from an entry of cloud.json, not
 * from hardware found on the network.
 */
public final class CloudState {
    static final String TAG = "Cloud";

    /** An account: its password, the code last sent to it and its user. */
    public static final class Account {
        public String password;
        public String code;
        public User user;
    }

    /** Devices (or, with groupId set, a group) that one user shares with another account. */
    public static final class Share {
        public long memberId;
        public String ownerUid;
        public String account;
        public String remarkName;
        public long groupId;
        public final List<String> devIds = new ArrayList<>();
    }

    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static User user;
    public static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    public static final Map<Long, List<MemberBean>> members = new HashMap<>();
    public static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    public static final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    public static final Map<String, List<TimerTask>> timers = new HashMap<>();
    public static final Map<String, String> scenes = new LinkedHashMap<>();
    public static final Map<String, Long> sceneHome = new HashMap<>();
    public static final List<Share> shares = new ArrayList<>();
    public static final Map<String, List<MessageBean>> messages = new HashMap<>();
    public static final Map<String, Map<String, String>> dpNames = new HashMap<>();
    /** Per "devId/dpId": the numbers published, as [time, value]. */
    public static final Map<String, List<Object[]>> history = new HashMap<>();
    public static final Map<String, Boolean> offlineReminders = new HashMap<>();
    public static final Map<String, Long> tokens = new HashMap<>();
    public static final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    public static final Map<Long, List<IGroupListener>> groupListeners = new HashMap<>();
    public static final List<ITuyaHomeChangeListener> homeListeners = new ArrayList<>();
    private static final Random RANDOM = new Random();
    private static long nextId = 1000;
    private static JSONObject data;

    private CloudState() {
    }

    /** Answers on the main looper, as the app expects its callbacks on the UI thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static synchronized long newId() {
        return ++nextId;
    }

    public static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public static void log(String text) {
        Log.i(TAG, text);
    }

    /** The data file cloud.json on the class path. */
    public static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = CloudState.class.getResourceAsStream("/cloud.json")) {
                data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("cloud.json missing from the class path", e);
            }
        }
        return data;
    }

    public static JSONArray dataList(String name) {
        return data().getJSONArray(name);
    }

    public static String uid() {
        return user == null ? null : user.getUid();
    }

    /** The homes that the current user owns or is a member of. */
    public static List<HomeBean> userHomes() {
        List<HomeBean> list = new ArrayList<>();
        if (user == null) return list;
        for (HomeBean home : homes.values()) {
            if (member(home.getHomeId(), user.getUid()) != null) {
                home.admin = member(home.getHomeId(), user.getUid()).isAdmin();
                home.sharedDeviceList = sharedDevices();
                home.sharedGroupList = sharedGroups();
                list.add(home);
            }
        }
        return list;
    }

    public static HomeBean home(long homeId) {
        HomeBean home = homes.get(homeId);
        if (home == null || user == null || member(homeId, user.getUid()) == null) return null;
        home.admin = member(homeId, user.getUid()).isAdmin();
        home.sharedDeviceList = sharedDevices();
        home.sharedGroupList = sharedGroups();
        return home;
    }

    public static MemberBean member(long homeId, String uid) {
        for (MemberBean m : members.getOrDefault(homeId, new ArrayList<>())) {
            if (m.getUid().equals(uid)) return m;
        }
        return null;
    }

    public static MemberBean newMember(long homeId, User u, boolean admin) {
        MemberBean m = new MemberBean();
        m.memberId = newId();
        m.homeId = homeId;
        m.uid = u.getUid();
        m.account = u.getUsername();
        m.nickName = u.getNickName();
        m.headPic = u.getHeadPic();
        m.admin = admin;
        m.role = admin ? 1 : 0;
        members.computeIfAbsent(homeId, k -> new ArrayList<>()).add(m);
        return m;
    }

    public static Account account(String name) {
        return name == null ? null : accounts.get(name.trim().toLowerCase(Locale.ROOT));
    }

    public static List<DeviceBean> sharedDevices() {
        List<DeviceBean> list = new ArrayList<>();
        for (Share s : shares) {
            if (s.groupId == 0 && user != null && s.account.equalsIgnoreCase(user.getUsername())) {
                for (String id : s.devIds) {
                    DeviceBean d = devices.get(id);
                    if (d != null && !list.contains(d)) list.add(d);
                }
            }
        }
        return list;
    }

    public static List<GroupBean> sharedGroups() {
        List<GroupBean> list = new ArrayList<>();
        for (Share s : shares) {
            GroupBean g = groups.get(s.groupId);
            if (g != null && user != null && s.account.equalsIgnoreCase(user.getUsername())) list.add(g);
        }
        return list;
    }

    public static RoomBean room(long roomId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean r : home.rooms) if (r.roomId == roomId) return r;
        }
        return null;
    }

    public static RoomBean roomOfDevice(String devId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean r : home.rooms) for (DeviceBean d : r.deviceList) if (d.devId.equals(devId)) return r;
        }
        return null;
    }

    public static RoomBean roomOfGroup(long groupId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean r : home.rooms) for (GroupBean g : r.groupList) if (g.id == groupId) return r;
        }
        return null;
    }

    public static RoomBean newRoom(String name, int order) {
        RoomBean room = new RoomBean();
        room.roomId = newId();
        room.name = name;
        room.displayOrder = order;
        return room;
    }

    /** Sets the data points of a device, records numbers for the statistics and tells its listeners. */
    public static void publish(DeviceBean device, Map<String, Object> dps) {
        device.dps.putAll(dps);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            if (e.getValue() instanceof Number) {
                history.computeIfAbsent(device.devId + "/" + e.getKey(), k -> new ArrayList<>()).add(new Object[]{now, e.getValue()});
            }
        }
        String json = JSON.toJSONString(dps);
        for (IDevListener l : new ArrayList<>(devListeners.getOrDefault(device.devId, new ArrayList<>()))) {
            post(() -> l.onDpUpdate(device.devId, json));
        }
    }

    /** A group's data points reach each member device; the group's listeners are told. */
    public static void publish(GroupBean group, Map<String, Object> dps) {
        group.dps.putAll(dps);
        for (DeviceBean d : group.deviceBeans) publish(d, dps);
        String json = JSON.toJSONString(dps);
        for (IGroupListener l : new ArrayList<>(groupListeners.getOrDefault(group.id, new ArrayList<>()))) {
            post(() -> l.onDpUpdate(group.id, json));
        }
    }

    /** Takes a device out of every home, room and group; it waits to be paired again. */
    public static void removeDevice(DeviceBean device) {
        devices.remove(device.devId);
        for (HomeBean home : homes.values()) {
            home.deviceList.remove(device);
            for (RoomBean r : home.rooms) r.deviceList.remove(device);
        }
        for (GroupBean g : groups.values()) g.deviceBeans.remove(device);
        timers.remove(device.devId);
        for (Share s : shares) s.devIds.remove(device.devId);
        for (IDevListener l : new ArrayList<>(devListeners.getOrDefault(device.devId, new ArrayList<>()))) {
            post(() -> l.onRemoved(device.devId));
        }
    }

    /** The devices of the data file that wait to be paired in the given mode (wifi, ble or camera). */
    public static List<JSONObject> waiting(String mode) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = dataList("devices");
        for (int i = 0; i < all.size(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (mode.equals(d.getString("mode")) && !devices.containsKey(d.getString("uuid"))) list.add(d);
        }
        return list;
    }

    /** Pairs a waiting device of the data file into a home (into no room) and tells the user. */
    public static DeviceBean pair(JSONObject d, long homeId) {
        DeviceBean device = new DeviceBean();
        device.devId = d.getString("uuid");
        device.uuid = device.devId;
        device.name = d.getString("name");
        device.productId = d.getString("productId");
        device.iconUrl = "";
        device.localKey = Long.toHexString(newId());
        device.mac = device.devId;
        device.verSw = d.getString("version");
        device.timezoneId = java.util.TimeZone.getDefault().getID();
        device.dps = new LinkedHashMap<>(d.getJSONObject("dps"));
        device.isOnline = true;
        device.isShare = false;
        device.switchDp = d.getIntValue("switchDp");
        device.time = System.currentTimeMillis() / 1000;
        device.skills = new HashMap<>();
        device.productBean = new ProductBean();
        device.productBean.category = d.getString("category");
        device.productBean.schemaInfo = new ProductBean.SchemaInfo(d.getJSONArray("schema").toJSONString());
        devices.put(device.devId, device);
        HomeBean home = homes.get(homeId);
        if (home != null) {
            device.displayOrder = home.deviceList.size();
            home.deviceList.add(device);
        }
        message(1, "Device", device, device.name + " was added");
        return device;
    }

    /** A message for the current user about a device, newest first; its time reads "yy-MM-dd HH:mm:ss". */
    public static void message(int type, String title, DeviceBean device, String text) {
        if (user == null) return;
        MessageBean m = new MessageBean();
        m.id = String.valueOf(newId());
        m.msgType = type;
        m.msgTypeContent = title;
        m.msgContent = text;
        m.msgSrcId = device.devId;
        m.icon = device.iconUrl;
        m.attachPics = "";
        m.time = System.currentTimeMillis() / 1000;
        m.dateTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        messages.computeIfAbsent(user.getUid(), k -> new ArrayList<>()).add(0, m);
    }

    public static SceneBean scene(String id) {
        String json = scenes.get(id);
        return json == null ? null : JSON.parseObject(json, SceneBean.class);
    }

    public static void saveScene(SceneBean scene) {
        scenes.put(scene.id, JSON.toJSONString(scene));
    }
}
