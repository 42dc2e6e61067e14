/*
 * Extends the SDK DeviceBean with group id, group and share-group flags and an optional room name,
 * and wraps a second DeviceBean. Online status is taken from that wrapped bean, not from the state
 * inherited from the superclass.
 */
package com.belbefen.ai.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;

public class BaseDeviceBean extends DeviceBean implements Serializable {

    /**
     * Stays -1 until setGroupId assigns a value.
     */
    private long groupId = -1;

    private boolean isGroup = false;

    private boolean isShareGroup = false;

    /**
     * 所在房间名称，可以为null
     */
    private String roomName;

    private DeviceBean deviceBean;

    public BaseDeviceBean() {
    }

    public BaseDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isShareGroup() {
        return isShareGroup;
    }

    public void setShareGroup(boolean shareGroup) {
        isShareGroup = shareGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /**
     * Delegates to the wrapped bean; when none is set, as after the no-argument constructor, it
     * reports false.
     */
    @Override
    public Boolean getIsOnline() {
        if (deviceBean != null) return deviceBean.getIsOnline();
        else return false;
    }
}
