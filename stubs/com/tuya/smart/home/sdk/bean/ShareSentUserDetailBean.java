// Stand-in for the vendor's cloud SDK: the devices shared with one user, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareSentUserDetailBean {
    public List<DeviceShareBean> devices = new ArrayList<>();
    public List<DeviceShareBean> getDevices() { return devices; }
}
