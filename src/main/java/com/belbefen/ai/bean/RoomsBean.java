/*
 * Mutable model of one room on the rooms page, holding its id and name, place and count values,
 * the devices listed in it and row state such as expansion. With group true the same type stands
 * for a device group identified by groupId. The page code changes it in place through its setters.
 */
package com.belbefen.ai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A room of the current home with its devices and groups, as the rooms page shows it.
 */
public class RoomsBean {
    private long roomId;
    private String roomName;
    /**
     * roomNumber and location are only what the page code sets; nothing here ties roomNumber to
     * the size of deviceBeans.
     */
    private int roomNumber;
    private int location;
    /**
     * Starts as an empty list, so a new bean never returns null here, but setDeviceBeans replaces
     * the list outright and can store null.
     */
    private List<BaseDeviceBean> deviceBeans = new ArrayList<>();
    private boolean expend;
    private boolean group;
    private long groupId;
    private boolean isSwitch;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public List<BaseDeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<BaseDeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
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

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }
}
