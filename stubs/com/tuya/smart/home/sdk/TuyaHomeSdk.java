// Stand-in for the vendor's cloud SDK: its entry point and the managers that the app reaches through it,
// answering from CloudState on the main looper; written from the app's calls only.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tuya.smart.home.sdk.CloudState.post;

/**
 * Unlike the vendor SDK, whose managers send each request to its cloud over the network, no call
 * here leaves the process, so an account, home or share made through these managers is gone when
 * the app stops and is never seen on another phone.
 */
public class TuyaHomeSdk {
    private static final ITuyaHomeDataManager DATA = new ITuyaHomeDataManager();
    private static final ITuyaHomeSceneManager SCENES = new ITuyaHomeSceneManager();

    public static UserManager getUserInstance() {
        return new UserManager();
    }

    public static HomeManager getHomeManagerInstance() {
        return new HomeManager();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return SCENES;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new ITuyaHome(homeId);
    }

    public static Room newRoomInstance(long roomId) {
        return new Room(roomId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new ITuyaDevice(devId);
    }

    public static ITuyaGroup newGroupInstance(long groupId) {
        return new ITuyaGroup(groupId);
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return new ITuyaOta(devId);
    }

    public static Scene newSceneInstance(String sceneId) {
        return new Scene(sceneId);
    }

    public static TimerManager getTimerManagerInstance() {
        return new TimerManager();
    }

    public static ActivatorManager getActivatorInstance() {
        return new ActivatorManager();
    }

    public static BleManager getBleManager() {
        return new BleManager();
    }

    public static BleOperator getBleOperator() {
        return new BleOperator();
    }

    public static ShareManager getDeviceShareInstance() {
        return new ShareManager();
    }

    public static MemberManager getMemberInstance() {
        return new MemberManager();
    }

    public static MessageManager getMessageInstance() {
        return new MessageManager();
    }

    public static PushManager getPushInstance() {
        return new PushManager();
    }

    public static RequestManager getRequestInstance() {
        return new RequestManager();
    }

    /** Drops every listener that the screens left registered. */
    public static void onDestroy() {
        CloudState.devListeners.clear();
        CloudState.groupListeners.clear();
        CloudState.homeListeners.clear();
    }

    /** Accounts: a validation code is 'sent' by logging it and checked when an account signs up or a password is reset. */
    public static class UserManager {
        /** The sign-up codes sent, by address; an account that does not exist yet has no Account to hold one. */
        private static final Map<String, String> registerCodes = new HashMap<>();

        public User getUser() {
            return CloudState.user;
        }

        /** 'Sends' a validation code by writing it to the log (tag Cloud). */
        private static String sendCode(String account) {
            String code = CloudState.newCode();
            CloudState.log("validation code for " + account + ": " + code);
            return code;
        }

        public void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback callback) {
            if (CloudState.account(email) != null) {
                post(() -> callback.onError("USER_NAME_IS_EXIST", "The account already exists"));
                return;
            }
            registerCodes.put(email.trim().toLowerCase(Locale.ROOT), sendCode(email));
            post(callback::onSuccess);
        }

        public void getEmailValidateCode(String countryCode, String email, IValidateCallback callback) {
            getValidateCode(countryCode, email, callback);
        }

        public void getValidateCode(String countryCode, String account, IValidateCallback callback) {
            CloudState.Account a = CloudState.account(account);
            if (a == null) {
                post(() -> callback.onError("USER_NOT_EXISTS", "The account does not exist"));
                return;
            }
            a.code = sendCode(account);
            post(callback::onSuccess);
        }

        public void registerAccountWithEmail(String countryCode, String email, String password, IRegisterCallback callback) {
            if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                post(() -> callback.onError("ILLEGAL_PARAM", "An e-mail address and a password are needed"));
                return;
            }
            if (CloudState.account(email) != null) {
                post(() -> callback.onError("USER_NAME_IS_EXIST", "The account already exists"));
                return;
            }
            CloudState.Account a = new CloudState.Account();
            a.password = password;
            a.user = new User();
            a.user.uid = "u" + CloudState.newId();
            a.user.username = email.trim().toLowerCase(Locale.ROOT);
            a.user.email = a.user.username;
            a.user.phoneCode = countryCode;
            a.user.timezoneId = java.util.TimeZone.getDefault().getID();
            a.user.domain = new Domain();
            a.user.domain.regionCode = countryCode;
            CloudState.accounts.put(a.user.username, a);
            CloudState.user = a.user;
            post(() -> callback.onSuccess(a.user));
        }

        public void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback callback) {
            if (email == null || code == null || !code.equals(registerCodes.get(email.trim().toLowerCase(Locale.ROOT)))) {
                post(() -> callback.onError("IS_EXISTS_VERIFY_CODE_ERROR", "The validation code is wrong"));
                return;
            }
            registerAccountWithEmail(countryCode, email, password, callback);
        }

        public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
            CloudState.Account a = CloudState.account(email);
            if (a == null) {
                post(() -> callback.onError("USER_NOT_EXISTS", "The account does not exist"));
            } else if (!a.password.equals(password)) {
                post(() -> callback.onError("USER_PASSWORD_WRONG", "The password is wrong"));
            } else {
                CloudState.user = a.user;
                post(() -> callback.onSuccess(a.user));
            }
        }

        /** A sign-in service, not rebuilt: it is not available here. */
        public void loginByFacebook(String countryCode, String token, ILoginCallback callback) {
            post(() -> callback.onError("NOT_AVAILABLE", "Facebook login is not available"));
        }

        public void logout(IResultCallback callback) {
            CloudState.user = null;
            post(callback::onSuccess);
        }

        /** Deletes the signed-in account; its session stays until the app logs out. */
        public void cancelAccount(IResultCallback callback) {
            if (CloudState.user == null) {
                post(() -> callback.onError("USER_SESSION_LOSS", "Not logged in"));
                return;
            }
            CloudState.accounts.remove(CloudState.user.getUsername());
            post(callback::onSuccess);
        }

        public void reRickName(String name, IReNickNameCallback callback) {
            if (CloudState.user == null) {
                post(() -> callback.onError("USER_SESSION_LOSS", "Not logged in"));
                return;
            }
            CloudState.user.nickName = name;
            post(callback::onSuccess);
        }

        public void resetEmailPassword(String countryCode, String email, String code, String password, IResetPasswordCallback callback) {
            resetPhonePassword(countryCode, email, code, password, callback);
        }

        public void resetPhonePassword(String countryCode, String account, String code, String password, IResetPasswordCallback callback) {
            CloudState.Account a = CloudState.account(account);
            if (a == null) {
                post(() -> callback.onError("USER_NOT_EXISTS", "The account does not exist"));
            } else if (a.code == null || !a.code.equals(code)) {
                post(() -> callback.onError("IS_EXISTS_VERIFY_CODE_ERROR", "The validation code is wrong"));
            } else {
                a.code = null;
                a.password = password;
                post(callback::onSuccess);
            }
        }

        public void updateTimeZone(String timezoneId, IResultCallback callback) {
            if (CloudState.user == null) {
                post(() -> callback.onError("USER_SESSION_LOSS", "Not logged in"));
                return;
            }
            CloudState.user.timezoneId = timezoneId;
            post(callback::onSuccess);
        }
    }

    /** The homes of the current user. */
    public static class HomeManager {
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            if (CloudState.user == null) {
                post(() -> callback.onError("USER_SESSION_LOSS", "Not logged in"));
                return;
            }
            List<HomeBean> list = ITuyaHomeDataManager.copy(new ArrayList<>(CloudState.userHomes()));
            post(() -> callback.onSuccess(list));
        }

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
            if (CloudState.user == null) {
                post(() -> callback.onError("USER_SESSION_LOSS", "Not logged in"));
                return;
            }
            HomeBean home = new HomeBean();
            home.homeId = CloudState.newId();
            home.name = name;
            home.lon = lon;
            home.lat = lat;
            home.geoName = geoName;
            home.admin = true;
            for (String room : rooms) home.rooms.add(CloudState.newRoom(room, home.rooms.size()));
            CloudState.homes.put(home.homeId, home);
            CloudState.newMember(home.homeId, CloudState.user, true);
            for (ITuyaHomeChangeListener l : new ArrayList<>(CloudState.homeListeners)) post(() -> l.onHomeAdded(home.homeId));
            HomeBean copy = ITuyaHomeDataManager.copy(home);
            post(() -> callback.onSuccess(copy));
        }

        public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            CloudState.homeListeners.add(listener);
        }

        public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            CloudState.homeListeners.remove(listener);
        }
    }

    /** A room: devices and groups are moved into it from the other rooms. */
    public static class Room {
        private final long roomId;

        Room(long roomId) {
            this.roomId = roomId;
        }

        public void addDevice(String devId, IResultCallback callback) {
            RoomBean room = CloudState.room(roomId);
            DeviceBean device = CloudState.devices.get(devId);
            if (room == null || device == null) {
                post(() -> callback.onError("NOT_FOUND", "No such room or device"));
                return;
            }
            RoomBean old = CloudState.roomOfDevice(devId);
            if (old != null) old.deviceList.remove(device);
            room.deviceList.add(device);
            post(callback::onSuccess);
        }

        public void addGroup(long groupId, IResultCallback callback) {
            RoomBean room = CloudState.room(roomId);
            GroupBean group = CloudState.groups.get(groupId);
            if (room == null || group == null) {
                post(() -> callback.onError("NOT_FOUND", "No such room or group"));
                return;
            }
            RoomBean old = CloudState.roomOfGroup(groupId);
            if (old != null) old.groupList.remove(group);
            room.groupList.add(group);
            post(callback::onSuccess);
        }

        public void removeDevice(String devId, IResultCallback callback) {
            RoomBean room = CloudState.room(roomId);
            if (room == null || !room.deviceList.removeIf(d -> d.devId.equals(devId))) {
                post(() -> callback.onError("NOT_FOUND", "No such device in the room"));
                return;
            }
            post(callback::onSuccess);
        }

        public void removeGroup(long groupId, IResultCallback callback) {
            RoomBean room = CloudState.room(roomId);
            if (room == null || !room.groupList.removeIf(g -> g.getId() == groupId)) {
                post(() -> callback.onError("NOT_FOUND", "No such group in the room"));
                return;
            }
            post(callback::onSuccess);
        }

        /** Renames the room. */
        public void updateRoom(String name, IResultCallback callback) {
            RoomBean room = CloudState.room(roomId);
            if (room == null) {
                post(() -> callback.onError("NOT_FOUND", "No such room"));
                return;
            }
            room.setName(name);
            post(callback::onSuccess);
        }
    }

    /** A scene or automation kept by the cloud. */
    public static class Scene {
        private final String sceneId;

        Scene(String sceneId) {
            this.sceneId = sceneId;
        }

        private boolean missing(IResultCallback callback) {
            if (CloudState.scenes.containsKey(sceneId)) return false;
            if (callback != null) post(() -> callback.onError("NOT_FOUND", "No such scene"));
            return true;
        }

        public void deleteScene(IResultCallback callback) {
            if (missing(callback)) return;
            CloudState.scenes.remove(sceneId);
            CloudState.sceneHome.remove(sceneId);
            post(callback::onSuccess);
        }

        public void enableScene(String id, IResultCallback callback) {
            setEnabled(true, callback);
        }

        public void disableScene(String id, IResultCallback callback) {
            setEnabled(false, callback);
        }

        private void setEnabled(boolean enabled, IResultCallback callback) {
            if (missing(callback)) return;
            SceneBean scene = CloudState.scene(sceneId);
            scene.enabled = enabled;
            CloudState.saveScene(scene);
            if (callback != null) post(callback::onSuccess);
        }

        public void modifyScene(SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
            if (!CloudState.scenes.containsKey(sceneId)) {
                post(() -> callback.onError("NOT_FOUND", "No such scene"));
                return;
            }
            scene.id = sceneId;
            CloudState.saveScene(scene);
            SceneBean saved = CloudState.scene(sceneId);
            post(() -> callback.onSuccess(saved));
        }

        /** Runs the actions in order: data points are published, scenes run or switched, delays wait. */
        public void executeScene(IResultCallback callback) {
            if (missing(callback)) return;
            long delay = 0;
            for (SceneTask task : CloudState.scene(sceneId).actions) {
                if ("delay".equals(task.actionExecutor)) {
                    Map<String, Object> p = task.executorProperty;
                    delay += 1000L * (60L * Integer.parseInt(String.valueOf(p.getOrDefault("minutes", "0")))
                            + Integer.parseInt(String.valueOf(p.getOrDefault("seconds", "0"))));
                } else {
                    CloudState.postDelayed(() -> run(task), delay);
                }
            }
            post(callback::onSuccess);
        }

        private static void run(SceneTask task) {
            if ("dpIssue".equals(task.actionExecutor)) {
                DeviceBean device = CloudState.devices.get(task.entityId);
                if (device != null) CloudState.publish(device, task.executorProperty);
            } else if ("deviceGroupDpIssue".equals(task.actionExecutor)) {
                GroupBean group = CloudState.groups.get(Long.parseLong(task.entityId));
                if (group != null) CloudState.publish(group, task.executorProperty);
            } else if ("ruleTrigger".equals(task.actionExecutor)) {
                new Scene(task.entityId).executeScene(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
            } else if ("ruleEnable".equals(task.actionExecutor) || "ruleDisable".equals(task.actionExecutor)) {
                new Scene(task.entityId).setEnabled("ruleEnable".equals(task.actionExecutor), null);
            }
        }
    }

    /** Timers per device or group, grouped by task name. */
    public static class TimerManager {
        private static Timer find(String devId, String timerId) {
            for (TimerTask task : CloudState.timers.getOrDefault(devId, new ArrayList<>())) {
                for (Timer t : task.timerList) if (t.timerId.equals(timerId)) return t;
            }
            return null;
        }

        /**
         * Timers are only stored here, and nothing publishes their data points when the set time
         * or a loop day comes, whereas the vendor's cloud sends a timer's data points to the
         * device when it falls due.
         */
        public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, IResultStatusCallback callback) {
            List<TimerTask> tasks = CloudState.timers.computeIfAbsent(devId, k -> new ArrayList<>());
            TimerTask task = null;
            for (TimerTask t : tasks) if (t.timerTaskName.equals(taskName)) task = t;
            if (task == null) {
                task = new TimerTask();
                task.timerTaskName = taskName;
                tasks.add(task);
            }
            Timer timer = new Timer();
            timer.timerId = String.valueOf(CloudState.newId());
            timer.loops = loops;
            timer.time = time;
            timer.value = JSON.toJSONString(dps);
            timer.dpId = dps.isEmpty() ? null : dps.keySet().iterator().next();
            timer.status = 1;
            task.timerList.add(timer);
            post(callback::onSuccess);
        }

        /** The new time and data points come as JSON [{"time": "08:00", "dps": {"1": true}}]. */
        public void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String timersJson, IResultStatusCallback callback) {
            Timer timer = find(devId, timerId);
            if (timer == null) {
                post(() -> callback.onError("NOT_FOUND", "No such timer"));
                return;
            }
            JSONObject update = JSON.parseArray(timersJson).getJSONObject(0);
            timer.time = update.getString("time");
            timer.value = update.getJSONObject("dps").toJSONString();
            timer.dpId = update.getJSONObject("dps").keySet().iterator().next();
            timer.loops = loops;
            post(callback::onSuccess);
        }

        public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean open, IResultStatusCallback callback) {
            Timer timer = find(devId, timerId);
            if (timer == null) {
                post(() -> callback.onError("NOT_FOUND", "No such timer"));
                return;
            }
            timer.status = open ? 1 : 0;
            post(callback::onSuccess);
        }

        public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback) {
            Timer timer = find(devId, timerId);
            if (timer == null) {
                post(() -> callback.onError("NOT_FOUND", "No such timer"));
                return;
            }
            for (TimerTask task : CloudState.timers.get(devId)) task.timerList.remove(timer);
            post(callback::onSuccess);
        }

        public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
            ArrayList<TimerTask> tasks = new ArrayList<>(CloudState.timers.getOrDefault(devId, new ArrayList<>()));
            post(() -> callback.onSuccess(tasks));
        }
    }

    /** Pairing: a token names the home that the paired devices join. */
    public static class ActivatorManager {
        /**
         * A token stays in CloudState.tokens for as long as the process runs and never expires,
         * whereas the vendor's pairing tokens are valid only for a short time.
         */
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            if (CloudState.home(homeId) == null) {
                post(() -> callback.onFailure("NOT_FOUND", "No such home"));
                return;
            }
            String token = Long.toHexString(CloudState.newId()) + CloudState.newCode();
            CloudState.tokens.put(token, homeId);
            post(() -> callback.onSuccess(token));
        }

        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            return new ITuyaActivator(builder);
        }

        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new ITuyaActivator(builder);
        }

        public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder) {
            return new ITuyaCameraDevActivator(builder);
        }
    }

    /** Bluetooth pairing of a device found by a scan. */
    public static class BleManager {
        /**
         * The wifi map is ignored here: a device that waits in the ble list is paired at once,
         * whereas the vendor SDK passes those Wi-Fi settings to the device during pairing.
         */
        public void startBleConfig(long homeId, String uuid, Map<String, Object> wifi, ITuyaBleConfigListener listener) {
            for (JSONObject d : CloudState.waiting("ble")) {
                if (d.getString("uuid").equals(uuid) && CloudState.home(homeId) != null) {
                    DeviceBean device = ITuyaHomeDataManager.copy(CloudState.pair(d, homeId));
                    post(() -> listener.onSuccess(device));
                    return;
                }
            }
            post(() -> listener.onFail("DEVICE_NOT_FOUND", "The device is not waiting to be paired", uuid));
        }

        /**
         * Has an empty body here because startBleConfig finishes at once, whereas the vendor SDK
         * uses this call to stop a Bluetooth pairing still under way for that uuid.
         */
        public void stopBleConfig(String uuid) {
        }
    }

    /** A Bluetooth scan reports each Bluetooth device of the data file that waits to be paired. */
    public static class BleOperator {
        private static TyBleScanResponse scanning;

        /**
         * Both timeoutMs and type are ignored here. Each waiting Bluetooth device is reported at
         * once, and the scan ends only through stopLeScan or a later scan, whereas the vendor SDK
         * scans for up to timeoutMs for the scan type given.
         */
        public void startLeScan(int timeoutMs, ScanType type, TyBleScanResponse response) {
            scanning = response;
            for (JSONObject d : CloudState.waiting("ble")) {
                ScanDeviceBean bean = new ScanDeviceBean();
                bean.uuid = d.getString("uuid");
                bean.productId = d.getString("productId");
                bean.configType = d.getString("configType");
                post(() -> {
                    if (scanning == response) response.onResult(bean);
                });
            }
        }

        public void stopLeScan() {
            scanning = null;
        }
    }

    /** Devices that the current user shares with other accounts, and those shared with the user. */
    public static class ShareManager {
        private static CloudState.Share share(long memberId) {
            for (CloudState.Share s : CloudState.shares) if (s.memberId == memberId && s.groupId == 0) return s;
            return null;
        }

        static SharedUserInfoBean info(CloudState.Share s) {
            SharedUserInfoBean bean = new SharedUserInfoBean();
            CloudState.Account a = CloudState.account(s.account);
            bean.memeberId = s.memberId;
            bean.userName = s.account;
            bean.remarkName = s.remarkName;
            bean.iconUrl = a == null ? "" : a.user.getHeadPic();
            bean.mobile = s.account;
            return bean;
        }

        public void addShareWithHomeId(long homeId, String countryCode, String account, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
            CloudState.Account a = CloudState.account(account);
            if (a == null || CloudState.user == null || a.user == CloudState.user) {
                post(() -> callback.onError("USER_NOT_EXISTS", "There is no other account with this name"));
                return;
            }
            CloudState.Share share = null;
            for (CloudState.Share s : CloudState.shares) {
                if (s.groupId == 0 && s.ownerUid.equals(CloudState.uid()) && s.account.equals(a.user.getUsername())) share = s;
            }
            if (share == null) {
                share = new CloudState.Share();
                share.memberId = CloudState.newId();
                share.ownerUid = CloudState.uid();
                share.account = a.user.getUsername();
                share.remarkName = a.user.getNickName() == null ? share.account : a.user.getNickName();
                CloudState.shares.add(share);
            }
            for (String id : devIds) if (!share.devIds.contains(id) && CloudState.devices.containsKey(id)) share.devIds.add(id);
            SharedUserInfoBean bean = info(share);
            post(() -> callback.onSuccess(bean));
        }

        public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (CloudState.Share s : CloudState.shares) if (s.groupId == 0 && s.devIds.contains(devId)) list.add(info(s));
            post(() -> callback.onSuccess(list));
        }

        public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (CloudState.Share s : CloudState.shares) {
                if (s.groupId == 0 && s.ownerUid.equals(CloudState.uid())) list.add(info(s));
            }
            post(() -> callback.onSuccess(list));
        }

        public void getUserShareInfo(long memberId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
            CloudState.Share s = share(memberId);
            if (s == null) {
                post(() -> callback.onError("NOT_FOUND", "No such share"));
                return;
            }
            ShareSentUserDetailBean bean = new ShareSentUserDetailBean();
            for (String id : s.devIds) {
                DeviceShareBean d = new DeviceShareBean();
                d.devId = id;
                d.deviceName = CloudState.devices.get(id).name;
                bean.devices.add(d);
            }
            post(() -> callback.onSuccess(bean));
        }

        /** Who shared a device with the current user. */
        public void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback) {
            for (CloudState.Share s : CloudState.shares) {
                if (s.groupId == 0 && s.devIds.contains(devId) && CloudState.user != null && s.account.equals(CloudState.user.getUsername())) {
                    for (CloudState.Account a : CloudState.accounts.values()) {
                        if (a.user.getUid().equals(s.ownerUid)) {
                            SharedUserInfoBean bean = new SharedUserInfoBean();
                            bean.memeberId = s.memberId;
                            bean.userName = a.user.getUsername();
                            bean.remarkName = a.user.getNickName();
                            post(() -> callback.onSuccess(bean));
                            return;
                        }
                    }
                }
            }
            post(() -> callback.onError("NOT_FOUND", "The device is not shared with you"));
        }

        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            CloudState.Share s = share(memberId);
            if (s == null || !s.devIds.remove(devId)) {
                post(() -> callback.onError("NOT_FOUND", "No such share"));
                return;
            }
            post(callback::onSuccess);
        }

        public void removeUserShare(long memberId, IResultCallback callback) {
            CloudState.Share s = share(memberId);
            if (s == null) {
                post(() -> callback.onError("NOT_FOUND", "No such share"));
                return;
            }
            CloudState.shares.remove(s);
            post(callback::onSuccess);
        }

        public void removeReceivedDevShare(String devId, IResultCallback callback) {
            boolean removed = false;
            for (CloudState.Share s : CloudState.shares) {
                if (s.groupId == 0 && CloudState.user != null && s.account.equals(CloudState.user.getUsername())) {
                    removed |= s.devIds.remove(devId);
                }
            }
            if (removed) post(callback::onSuccess);
            else post(() -> callback.onError("NOT_FOUND", "The device is not shared with you"));
        }

        public void renameShareNickname(long memberId, String name, IResultCallback callback) {
            CloudState.Share s = share(memberId);
            if (s == null) {
                post(() -> callback.onError("NOT_FOUND", "No such share"));
                return;
            }
            s.remarkName = name;
            post(callback::onSuccess);
        }
    }

    /** The members of a home. */
    public static class MemberManager {
        /** Adds the user of an existing account to the home. */
        public void addMember(MemberWrapperBean bean, ITuyaDataCallback<MemberBean> callback) {
            CloudState.Account account = CloudState.account(bean.account);
            if (CloudState.home(bean.homeId) == null || account == null) {
                post(() -> callback.onError("USER_NOT_EXIST", "No such home or account"));
            } else if (CloudState.member(bean.homeId, account.user.getUid()) != null) {
                post(() -> callback.onError("MEMBER_EXIST", "Already a member of this home"));
            } else {
                MemberBean member = CloudState.newMember(bean.homeId, account.user, bean.admin);
                if (bean.nickName != null) member.nickName = bean.nickName;
                post(() -> callback.onSuccess(member));
            }
        }

        public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
            if (CloudState.home(homeId) == null) {
                post(() -> callback.onError("NOT_FOUND", "No such home"));
                return;
            }
            List<MemberBean> list = new ArrayList<>(CloudState.members.get(homeId));
            post(() -> callback.onSuccess(list));
        }

        public void removeMember(long memberId, IResultCallback callback) {
            for (List<MemberBean> list : CloudState.members.values()) {
                for (Iterator<MemberBean> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getMemberId() == memberId) {
                        it.remove();
                        post(callback::onSuccess);
                        return;
                    }
                }
            }
            post(() -> callback.onError("NOT_FOUND", "No such member"));
        }

        public void updateMember(MemberWrapperBean bean, IResultCallback callback) {
            for (MemberBean m : CloudState.members.getOrDefault(bean.homeId, new ArrayList<>())) {
                if (m.getMemberId() == bean.memberId) {
                    m.nickName = bean.nickName;
                    m.admin = bean.admin;
                    m.role = bean.role;
                    post(callback::onSuccess);
                    return;
                }
            }
            post(() -> callback.onError("NOT_FOUND", "No such member"));
        }
    }

    /** The current user's messages, newest first. */
    public static class MessageManager {
        private static List<MessageBean> mine() {
            return CloudState.messages.computeIfAbsent(String.valueOf(CloudState.uid()), k -> new ArrayList<>());
        }

        public void getMessageList(int offset, int limit, ITuyaDataCallback<MessageListBean> callback) {
            List<MessageBean> all = mine();
            MessageListBean bean = new MessageListBean();
            bean.datas = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
            post(() -> callback.onSuccess(bean));
        }

        public void deleteMessages(List<String> ids, IBooleanCallback callback) {
            mine().removeIf(m -> ids.contains(m.id));
            post(callback::onSuccess);
        }

        public void getMessageMaxTime(ITuyaDataCallback<Integer> callback) {
            List<MessageBean> all = mine();
            int time = all.isEmpty() ? 0 : (int) all.get(0).time;
            post(() -> callback.onSuccess(time));
        }
    }

    /** Push registration: an empty token is refused; the token is not kept and nothing is pushed. */
    public static class PushManager {
        public void registerDevice(String token, String type, IResultCallback callback) {
            if (token == null || token.isEmpty()) {
                post(() -> callback.onError("ILLEGAL_PARAM", "No push token"));
                return;
            }
            CloudState.log("push " + type + " registered");
            post(callback::onSuccess);
        }
    }

    /** Named cloud calls, answered like those of Business. */
    public static class RequestManager {
        /**
         * The version is ignored here, so the answer depends only on apiName and postData, whereas
         * the vendor SDK sends the API version along with the named call.
         */
        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> type, ITuyaDataCallback<T> callback) {
            Business.answer(apiName, postData, (result, code, error) -> {
                if (code != null) callback.onError(code, error);
                else callback.onSuccess(type == String.class ? type.cast(result) : JSON.parseObject(result, type));
            });
        }
    }
}
