// Stand-in for the vendor's cloud SDK: a room of a home, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable data holder whose device and group lists start empty and are returned live.
 */
public class RoomBean implements Serializable {
    public long roomId;
    public String name;
    public int displayOrder;
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    public boolean sel;
    public long getRoomId() { return roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getDisplayOrder() { return displayOrder; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public List<GroupBean> getGroupList() { return groupList; }
    public boolean isSel() { return sel; }
    public void setSel(boolean sel) { this.sel = sel; }
}
