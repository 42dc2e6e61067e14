/*
 * Holds one timer or scene schedule as a Serializable bean, mostly plain fields with getters and
 * setters. A private inner DuskToDawn holds dusk and dawn scene ids and keys taken from two
 * SceneBeans, plus its own copy of the on and off times. setTime(String, String) writes both
 * copies of the times, but getOnTime and getOffTime read only the outer fields. fastjson writes
 * the value field under the JSON key "dps". A status of 1 marks the timer as open.
 */
package com.belbefen.ai.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.io.Serializable;

public class Timer implements Serializable {

    /**
     * Starts false until setScene is called.
     */
    private boolean isScene = false;

    /**
     * Defaults to 1; nothing in this class reads it other than its getter.
     */
    private int sceneType = 1;

    /**
     * Created up front so the dusk and dawn getters can always reach it; they return null until
     * bindDuskToDawnData runs.
     */
    private DuskToDawn duskToDawn = new DuskToDawn();

    /**
     * Writes only the outer onTime; setTime(String, String) writes both the outer fields and the
     * DuskToDawn copy.
     */
    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Call this before the dusk and dawn getters are expected to return values. Neither bean may
     * be null, and each bean's name must be at least one character long.
     */
    public void bindDuskToDawnData(SceneBean duskSceneBean, SceneBean dawnSceneBean) {
        duskToDawn.initDuskToDawn(duskSceneBean, dawnSceneBean);
    }

    public String getDuskSceneId() {
        return duskToDawn.duskSceneId;
    }

    public String getDawnSceneId() {
        return duskToDawn.dawnSceneId;
    }

    public String getDuskSceneKey() {
        return duskToDawn.duskSceneKey;
    }

    public String getDawnSceneKey() {
        return duskToDawn.dawnSceneKey;
    }

    /**
     * Private and non-static, so each instance keeps a reference to the Timer that owns it;
     * serializing it also serializes that Timer.
     */
    private class DuskToDawn implements Serializable {

        String duskSceneId;
        String dawnSceneId;
        String duskSceneKey;
        String dawnSceneKey;

        String onTime = "";
        String offTime = "";

        public void initDuskToDawn(SceneBean duskSceneBean, SceneBean dawnSceneBean) {
            duskSceneId = duskSceneBean.getId();
            // Drops the first character of the scene name, so a name "A5" gives key "5". An empty
            // name throws StringIndexOutOfBoundsException, and a null name throws
            // NullPointerException.
            duskSceneKey = duskSceneBean.getName().substring(1);

            dawnSceneId = dawnSceneBean.getId();
            dawnSceneKey = dawnSceneBean.getName().substring(1);
        }

    }


    public String getOnTime() {
        return onTime;
    }


    public String getOffTime() {
        return offTime;
    }


    public boolean isScene() {
        return isScene;
    }

    public void setScene(boolean scene) {
        isScene = scene;
    }

    private int timeStep;

    public int getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(int timeStep) {
        this.timeStep = timeStep;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when status is exactly 1; any other value, including the default 0, counts as
     * closed.
     */
    public boolean isOpen() {
        return status == 1;
    }

    private String timerId;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String dpId;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    private String loops;

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int groupOrder;

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    /**
     * fastjson maps this field to the JSON key "dps" rather than "value". It defaults to an empty
     * string, not null.
     */
    @JSONField(name = "dps")
    private String value = "";


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String onTime;

    private String offTime;

    /**
     * Stores into the onTime/offTime fields that getOnTime and getOffTime return, and into the
     * nested DuskToDawn.
     */
    public void setTime(String onTime, String offTime) {
        this.onTime = onTime;
        this.offTime = offTime;
        duskToDawn.onTime = onTime;
        duskToDawn.offTime = offTime;
    }

    private String time;

    public String getTime() {
        return time;
    }

    /**
     * This one-argument overload sets only the separate time field; onTime and offTime are left
     * unchanged.
     */
    public void setTime(String time) {
        this.time = time;
    }

    private String timezoneId;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
