// Stand-in for the vendor's cloud SDK: a device shared with a user, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class DeviceShareBean implements Serializable {
    public String devId;
    public String deviceName;
    public String getDevId() { return devId; }
    public String getDeviceName() { return deviceName; }
}
