package com.belbefen.ai.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A device or group shown in the home screen widget; Gson keeps a copy of the list for when the
 * process restarts.
 */
public class WidgetDeviceBean {
    private DeviceBean deviceBean;
    /**
     * When group is true, groupId holds the group id; otherwise groupId stays 0 unless set.
     */
    private boolean group;
    private long groupId;

    /**
     * For a group this holds whatever DeviceBean the caller stores. Gson copies all its fields
     * into the saved list.
     */
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
