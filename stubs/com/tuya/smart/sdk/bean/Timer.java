// Stand-in for the vendor's cloud SDK: one timer of a device or group, written from the app's calls only.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;

public class Timer implements Serializable {
    public String timerId;
    public String time;
    public String loops;
    public String value;
    public int status;
    public String dpId;
    public String getTimerId() { return timerId; }
    public String getTime() { return time; }
    public String getLoops() { return loops; }
    public String getValue() { return value; }
    public String getDpId() { return dpId; }
    public boolean isOpen() { return status == 1; }
}
