// Stand-in for the vendor's cloud SDK: named cloud calls, answered from CloudState and cloud.json on the main
// looper (data point names and statistics, time zones, countries, device lists, group sharing, timers, covers,
// offline reminders, products); voice-assistant linking answers 'not linked'. Written from the app's calls only.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    /** Receives the JSON result of a call, or its error code and message. */
    public interface Answer {
        void accept(String result, String errorCode, String errorMsg);
    }

    /** Calls need a session: the current user's, unless the caller names one. */
    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        String session = params.getSession() != null ? params.getSession() : CloudState.uid();
        if (session == null) {
            BusinessResponse r = new BusinessResponse(null, "USER_SESSION_LOSS", "Not logged in");
            CloudState.post(() -> listener.onFailure(r, null, r.getErrorMsg()));
            return;
        }
        answer(params.getApiName(), params.getPostData(), (result, code, error) -> {
            BusinessResponse r = new BusinessResponse(result, code, error);
            if (code != null) listener.onFailure(r, null, error);
            else listener.onSuccess(r, (T) (type == Object.class ? JSON.parse(result) : JSON.parseObject(result, type)), params.getApiName());
        });
    }

    /** Answers a named call on the main looper. */
    public static void answer(String apiName, Map<String, Object> data, Answer answer) {
        String[] error = new String[2];
        String result;
        try {
            // Answered from memory in this stub, while the SDK sends the call to the vendor's
            // cloud.
            result = JSON.toJSONString(call(apiName, data, error));
        } catch (RuntimeException e) {
            result = null;
            error[0] = "ILLEGAL_PARAM";
            error[1] = String.valueOf(e.getMessage());
        }
        String json = result;
        CloudState.post(() -> answer.accept(error[0] == null ? json : null, error[0], error[1]));
    }

    private static Object fail(String[] error, String code, String message) {
        error[0] = code;
        error[1] = message;
        return null;
    }

    private static String text(Map<String, Object> data, String key) {
        Object v = data.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static Object call(String apiName, Map<String, Object> data, String[] error) {
        DeviceBean device = CloudState.devices.get(text(data, "devId"));
        switch (apiName) {
            case "tuya.m.country.list":
                return CloudState.dataList("countries");
            case "tuya.m.timezone.list":
                return CloudState.dataList("timezones");
            case "tuya.m.linkage.res.cover.list":
                return CloudState.dataList("covers");
            case "tuya.m.device.list": {
                List<DeviceBean> list = new ArrayList<>();
                for (HomeBean home : CloudState.userHomes()) list.addAll(home.deviceList);
                return list;
            }
            case "tuya.m.product.info.get":
                for (Object o : CloudState.dataList("devices")) {
                    JSONObject d = (JSONObject) o;
                    if (d.getString("productId").equals(text(data, "productId"))) {
                        JSONObject info = new JSONObject();
                        info.put("name", d.getString("name"));
                        info.put("icon", d.getString("icon"));
                        return info;
                    }
                }
                return fail(error, "PRODUCT_NOT_FOUND", "No such product");
            case "tuya.m.group.member.remove":
                for (List<MemberBean> list : CloudState.members.values()) {
                    if (list.removeIf(m -> String.valueOf(m.getMemberId()).equals(text(data, "id")))) return true;
                }
                return fail(error, "NOT_FOUND", "No such member");
            case "tuya.proxy.amazon.obtainAmazonUrl":
            case "tuya.proxy.amazon.bindingAlexaAccount":
            case "tuya.proxy.amazon.getAccountInfo":
            case "tuya.proxy.authorization.code.generate":
            case "tuya.proxy.login.link.getGoogleLinkInfo":
                return fail(error, "NOT_LINKED", "The account is not linked to a voice assistant");
            default:
        }
        if (apiName.startsWith("tuya.m.sharing.")) return sharing(apiName, data, error);
        if (apiName.equals("tuya.m.timer.all.list")) return timers(text(data, "bizId"));
        if (device == null) return fail(error, "DEVICE_NOT_FOUND", "No such device");
        switch (apiName) {
            case "s.m.dev.dp.get": {
                JSONArray list = new JSONArray();
                Map<String, String> names = CloudState.dpNames.getOrDefault(device.devId, new HashMap<>());
                JSONArray schema = JSON.parseArray(device.productBean.getSchemaInfo().getSchema());
                for (int i = 0; i < schema.size(); i++) {
                    String id = schema.getJSONObject(i).getString("id");
                    JSONObject dp = new JSONObject();
                    dp.put("dpId", Integer.parseInt(id));
                    dp.put("name", names.getOrDefault(id, schema.getJSONObject(i).getString("name")));
                    list.add(dp);
                }
                return list;
            }
            case "s.m.dev.dp.name.update":
                CloudState.dpNames.computeIfAbsent(device.devId, k -> new HashMap<>()).put(text(data, "dpId"), text(data, "name"));
                return true;
            case "tuya.m.device.dp.publish":
                CloudState.publish(device, JSON.parseObject(text(data, "dps")));
                return true;
            case "tuya.m.device.timezone.update":
                device.timezoneId = text(data, "timezoneId");
                return true;
            case "m.smart.dp.his.stat.get.all":
                return statistics(device.devId + "/" + text(data, "dpId"));
            case "m.smart.dp.his.stat.get.month": {
                Map<String, Double> days = sums(device.devId + "/" + text(data, "dpId"), "MMdd");
                JSONObject month = new JSONObject();
                month.put("days", new ArrayList<>(days.keySet()));
                month.put("values", new ArrayList<>(days.values()));
                return month;
            }
            case "tuya.m.linkage.dynamic.configuration": {
                JSONObject c = new JSONObject();
                c.put("offlineReminder", true);
                return c;
            }
            case "tuya.m.linkage.quick.function.list": {
                JSONObject status = new JSONObject();
                status.put("enabled", CloudState.offlineReminders.getOrDefault(device.devId, false));
                JSONArray list = new JSONArray();
                list.add(status);
                return list;
            }
            case "tuya.m.linkage.quick.function.switch":
                CloudState.offlineReminders.put(device.devId, Boolean.parseBoolean(text(data, "enable")));
                return true;
            default:
                return fail(error, "API_NOT_FOUND", "Unknown call " + apiName);
        }
    }

    /** Group sharing: shares of a group with other accounts. */
    private static Object sharing(String apiName, Map<String, Object> data, String[] error) {
        long groupId = Long.parseLong(String.valueOf(data.getOrDefault("devGroupId", data.get("resId"))));
        GroupBean group = CloudState.groups.get(groupId);
        if (group == null) return fail(error, "GROUP_NOT_FOUND", "No such group");
        switch (apiName) {
            case "tuya.m.sharing.device.group.account.add": {
                CloudState.Account a = CloudState.account(text(data, "userAccount"));
                if (a == null || a.user == CloudState.user) return fail(error, "USER_NOT_EXISTS", "There is no other account with this name");
                CloudState.Share share = new CloudState.Share();
                share.memberId = CloudState.newId();
                share.ownerUid = CloudState.uid();
                share.account = a.user.getUsername();
                share.remarkName = a.user.getNickName() == null ? share.account : a.user.getNickName();
                share.groupId = groupId;
                CloudState.shares.add(share);
                return share.memberId;
            }
            case "tuya.m.sharing.device.group.member.list": {
                JSONArray list = new JSONArray();
                for (CloudState.Share s : CloudState.shares) {
                    if (s.groupId == groupId) {
                        JSONObject m = new JSONObject();
                        User u = CloudState.account(s.account).user;
                        m.put("id", s.memberId);
                        m.put("name", s.remarkName);
                        m.put("username", u.getUsername());
                        m.put("mobile", u.getUsername());
                        m.put("headPic", u.getHeadPic() == null ? "" : u.getHeadPic());
                        list.add(m);
                    }
                }
                return list;
            }
            case "tuya.m.sharing.device.group.remove":
                if (CloudState.shares.removeIf(s -> s.groupId == groupId && String.valueOf(s.memberId).equals(text(data, "relationId")))) return true;
                return fail(error, "NOT_FOUND", "No such share");
            case "tuya.m.sharing.sharer.resowner.find":
                for (CloudState.Share s : CloudState.shares) {
                    if (s.groupId == groupId) {
                        for (CloudState.Account a : CloudState.accounts.values()) {
                            if (a.user.getUid().equals(s.ownerUid)) {
                                JSONObject owner = new JSONObject();
                                owner.put("name", a.user.getNickName() == null ? a.user.getUsername() : a.user.getNickName());
                                return owner;
                            }
                        }
                    }
                }
                return fail(error, "NOT_FOUND", "The group is not shared");
            case "tuya.m.sharing.sharer.remove.res":
                if (CloudState.shares.removeIf(s -> s.groupId == groupId && CloudState.user != null && s.account.equals(CloudState.user.getUsername()))) return true;
                return fail(error, "NOT_FOUND", "The group is not shared with you");
            default:
                return fail(error, "API_NOT_FOUND", "Unknown call " + apiName);
        }
    }

    /** The timers of a device or group: one category per task, one group per timer. */
    private static Object timers(String bizId) {
        JSONArray list = new JSONArray();
        for (TimerTask task : CloudState.timers.getOrDefault(bizId, new ArrayList<>())) {
            JSONObject category = new JSONObject();
            category.put("category", task.timerTaskName);
            JSONArray groups = new JSONArray();
            for (Timer t : task.timerList) {
                JSONObject timer = new JSONObject();
                timer.put("time", t.time);
                timer.put("loops", t.loops);
                timer.put("status", t.status);
                timer.put("dps", t.value);
                JSONObject group = new JSONObject();
                group.put("id", t.timerId);
                group.put("timers", new Object[]{timer});
                groups.add(group);
            }
            JSONObject c = new JSONObject();
            c.put("category", category);
            c.put("groups", groups);
            list.add(c);
        }
        return list;
    }

    /** Sums of the numbers published to a data point, per period of the given date pattern. */
    private static Map<String, Double> sums(String key, String pattern) {
        Map<String, Double> sums = new TreeMap<>();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        for (Object[] v : CloudState.history.getOrDefault(key, new ArrayList<>())) {
            sums.merge(format.format(new Date((Long) v[0])), ((Number) v[1]).doubleValue(), Double::sum);
        }
        return sums;
    }

    private static Object statistics(String key) {
        JSONObject years = new JSONObject(true);
        double sum = 0;
        for (Map.Entry<String, Double> e : sums(key, "yyyyMM").entrySet()) {
            JSONObject year = years.getJSONObject(e.getKey().substring(0, 4));
            if (year == null) years.put(e.getKey().substring(0, 4), year = new JSONObject(true));
            year.put(e.getKey().substring(4), String.format(Locale.US, "%.2f", e.getValue()));
            sum += e.getValue();
        }
        JSONObject stat = new JSONObject();
        stat.put("years", years);
        stat.put("sum", String.format(Locale.US, "%.2f", sum));
        stat.put("thisDay", String.format(Locale.US, "%.2f",
                sums(key, "yyyyMMdd").getOrDefault(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), 0.0)));
        return stat;
    }
}
