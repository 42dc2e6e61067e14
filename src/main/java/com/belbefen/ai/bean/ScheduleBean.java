/*
 * Serializable record of one timed task: the time of day, name, id, seven-position loop string,
 * target device id, mDpId and a map of values to send. setmValue takes a string and stores it
 * parsed into a map, so the getter and setter types differ.
 */
package com.belbefen.ai.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScheduleBean implements Serializable {
    /**
     * 具体时间点 "18:00"
     */
    private String mTime;
    /**
     * 任务的名字
     */
    private String taskName;
    /**
     * 任务ID
     */
    private String timeId;
    /**
     * 任务循环执行的周期 "0,0,0,0,0,0,0"
     */
    private String loops;

    public String getmDpId() {
        return mDpId;
    }

    public void setmDpId(String mDpId) {
        this.mDpId = mDpId;
    }

    /**
     * 动作标识 "101"
     */
    private String mDpId;
    /**
     * 执行的动作 "false"
     */
    private Map<String, Object> mValue;

    public Map<String, Object> getmValue() {
        return mValue;
    }

    /**
     * Parses values as a JSON object with fastjson. If parsing throws, it logs the error and falls
     * back to the one-entry map {"switch": true} when values is exactly "true", or {"switch":
     * false} for any other text.
     */
    public void setmValue(String values) {
        try {
            mValue = JSON.parseObject(values);
        } catch (Exception e) {
            e.printStackTrace();
            mValue = new HashMap<>();
            mValue.put("switch", values.equals("true"));
        }
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getmDevId() {
        return mDevId;
    }

    public void setmDevId(String mDevId) {
        this.mDevId = mDevId;
    }

    /**
     * 绑定的设备ID
     */
    private String mDevId;
}
