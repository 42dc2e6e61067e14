// Stand-in for the vendor's cloud SDK: the scenes and automations of a home, the conditions and actions that
// they can use, their covers and the cities, from CloudState and cloud.json; written from the app's calls only.
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.tuya.smart.home.sdk.CloudState.post;

/**
 * Scene calls read and write CloudState, tying each scene to its home through the sceneHome map,
 * while the condition, cover and city lists come from CloudState.dataList. Every createScene form
 * ends in the one with pre-conditions. That form posts ILLEGAL_PARAM when the home is unknown or
 * there are no tasks, and otherwise saves the scene and answers with what CloudState.scene gives
 * back for the new id. Conditions with an enums object become enum properties and all others
 * become min/max values, with °C bounds turned into °F by integer arithmetic when asked. Action
 * lists follow the device's product schema by dp type, and a group's list is that of its first
 * member device. The city lookup picks the entry with the smallest squared difference in longitude
 * and latitude, and results reach callbacks through post.
 */
public class ITuyaHomeSceneManager {
    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        List<SceneBean> list = new ArrayList<>();
        for (String id : CloudState.scenes.keySet()) {
            if (CloudState.sceneHome.get(id) == homeId) list.add(CloudState.scene(id));
        }
        if (callback != null) post(() -> callback.onSuccess(list));
    }

    public void getSimpleSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        getSceneList(homeId, callback);
    }

    public void createScene(long homeId, String name, String background, List<SceneCondition> conditions,
                            List<SceneTask> tasks, int matchType, ITuyaResultCallback<SceneBean> callback) {
        createScene(homeId, name, false, background, conditions, tasks, null, matchType, callback);
    }

    public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                            List<SceneTask> tasks, int matchType, ITuyaResultCallback<SceneBean> callback) {
        createScene(homeId, name, stickyOnTop, background, conditions, tasks, null, matchType, callback);
    }

    /** The conditions given as a JSON string (a plain null picks the list form above). */
    public void createScene(long homeId, String name, boolean stickyOnTop, String background, Object conditions,
                            List<SceneTask> tasks, int matchType, ITuyaResultCallback<SceneBean> callback) {
        createScene(homeId, name, stickyOnTop, background, conditions == null ? null : JSON.parseArray((String) conditions, SceneCondition.class),
                tasks, null, matchType, callback);
    }

    public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                            List<SceneTask> tasks, List<PreCondition> preConditions, int matchType, ITuyaResultCallback<SceneBean> callback) {
        if (CloudState.home(homeId) == null || tasks == null || tasks.isEmpty()) {
            post(() -> callback.onError("ILLEGAL_PARAM", "A scene needs a home and at least one action"));
            return;
        }
        SceneBean scene = new SceneBean();
        scene.id = "sc" + CloudState.newId(); // scene ids are words, never taken for a group id
        scene.name = name;
        scene.stickyOnTop = stickyOnTop;
        scene.background = background;
        scene.conditions = conditions;
        scene.actions = tasks;
        scene.preConditions = preConditions;
        scene.matchType = matchType;
        scene.enabled = true;
        CloudState.saveScene(scene);
        CloudState.sceneHome.put(scene.id, homeId);
        SceneBean saved = CloudState.scene(scene.id);
        post(() -> callback.onSuccess(saved));
    }

    public SceneTask createDpTask(String devId, HashMap<String, Object> dps) {
        DeviceBean device = CloudState.devices.get(devId);
        return SceneTask.task("dpIssue", devId, device == null ? null : device.name, dps);
    }

    public SceneTask createDpGroupTask(long groupId, HashMap<String, Object> dps) {
        return SceneTask.createDpGroupTask(groupId, dps);
    }

    /** An action that runs a scene, or switches an automation. */
    public SceneTask createSceneTask(SceneBean scene) {
        return SceneTask.task("ruleTrigger", scene.getId(), scene.getName(), new HashMap<>());
    }

    /** The weather and sun conditions of cloud.json; temperatures in Fahrenheit when asked. */
    public void getConditionList(boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback) {
        List<ConditionListBean> list = new ArrayList<>();
        JSONArray all = CloudState.dataList("conditions");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            ConditionListBean bean = new ConditionListBean();
            bean.entityType = c.getIntValue("entityType");
            bean.type = c.getString("type");
            bean.name = c.getString("name");
            bean.entityName = c.getString("entityName");
            bean.operators = c.getJSONArray("operators").toJavaList(String.class);
            JSONObject p = c.getJSONObject("property");
            if (p.containsKey("enums")) {
                EnumProperty property = new EnumProperty();
                property.enums = new HashMap<>();
                for (String key : p.getJSONObject("enums").keySet()) property.enums.put(key, p.getJSONObject("enums").getString(key));
                bean.property = property;
            } else {
                ValueProperty property = new ValueProperty();
                property.min = p.getIntValue("min");
                property.max = p.getIntValue("max");
                property.unit = p.getString("unit");
                if (fahrenheit && "°C".equals(property.unit)) {
                    property.min = property.min * 9 / 5 + 32;
                    property.max = property.max * 9 / 5 + 32;
                    property.unit = "°F";
                }
                bean.property = property;
            }
            list.add(bean);
        }
        post(() -> callback.onSuccess(list));
    }

    /** The data points of a device that an action can set, from its product's schema. */
    public void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        DeviceBean device = CloudState.devices.get(devId);
        if (device == null) {
            post(() -> callback.onError("NOT_FOUND", "No such device"));
            return;
        }
        List<TaskListBean> list = new ArrayList<>();
        JSONArray schema = JSON.parseArray(device.productBean.getSchemaInfo().getSchema());
        for (int i = 0; i < schema.size(); i++) {
            JSONObject dp = schema.getJSONObject(i);
            TaskListBean bean = new TaskListBean();
            bean.dpId = dp.getLongValue("id");
            bean.name = dp.getString("name");
            bean.type = dp.getString("type");
            bean.tasks = new HashMap<>();
            if ("bool".equals(bean.type)) {
                bean.tasks.put(true, "ON");
                bean.tasks.put(false, "OFF");
            } else if ("enum".equals(bean.type)) {
                for (Object v : dp.getJSONArray("range")) bean.tasks.put(v, String.valueOf(v));
            } else if ("value".equals(bean.type)) {
                ValueSchemaBean range = new ValueSchemaBean();
                range.min = dp.getIntValue("min");
                range.max = dp.getIntValue("max");
                range.step = dp.getIntValue("step");
                range.unit = dp.getString("unit");
                bean.valueSchemaBean = range;
            }
            list.add(bean);
        }
        post(() -> callback.onSuccess(list));
    }

    /** The group's id as the scene condition holds it (its entity id, a number in text). */
    public void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback) {
        GroupBean group = groupId == null || !groupId.matches("\\d+") ? null : CloudState.groups.get(Long.parseLong(groupId));
        if (group == null || group.deviceBeans.isEmpty()) {
            post(() -> callback.onError("NOT_FOUND", "No such group"));
            return;
        }
        getDeviceTaskOperationList(group.deviceBeans.get(0).devId, callback);
    }

    public void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback) {
        ArrayList<String> list = new ArrayList<>(CloudState.dataList("covers").toJavaList(String.class));
        post(() -> callback.onSuccess(list));
    }

    public void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback) {
        List<PlaceFacadeBean> list = new ArrayList<>();
        for (PlaceFacadeBean city : cities()) if (city.area.equalsIgnoreCase(countryCode)) list.add(city);
        post(() -> callback.onSuccess(list));
    }

    /** The city of cloud.json nearest to the given place. */
    public void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> callback) {
        double x = Double.parseDouble(lon), y = Double.parseDouble(lat);
        PlaceFacadeBean best = null;
        double bestDistance = Double.MAX_VALUE;
        JSONArray all = CloudState.dataList("cities");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            double d = Math.pow(c.getDoubleValue("lon") - x, 2) + Math.pow(c.getDoubleValue("lat") - y, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = cities().get(i);
            }
        }
        PlaceFacadeBean city = best;
        post(() -> callback.onSuccess(city));
    }

    private static List<PlaceFacadeBean> cities() {
        return CloudState.dataList("cities").toJavaList(PlaceFacadeBean.class);
    }
}
