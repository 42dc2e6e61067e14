// Stand-in for the vendor's cloud SDK: a home, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable data holder whose lists start empty; the getters return the live lists, so changes
 * made through them alter this home.
 */
public class HomeBean implements Serializable {
    public long homeId;
    public String name;
    public String geoName;
    public double lat;
    public double lon;
    public boolean admin;
    public List<RoomBean> rooms = new ArrayList<>();
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    public List<DeviceBean> sharedDeviceList = new ArrayList<>();
    public List<GroupBean> sharedGroupList = new ArrayList<>();
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGeoName() { return geoName; }
    public double getLat() { return lat; }
    public double getLon() { return lon; }
    public boolean isAdmin() { return admin; }
    public List<RoomBean> getRooms() { return rooms; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public List<GroupBean> getGroupList() { return groupList; }
    public List<DeviceBean> getSharedDeviceList() { return sharedDeviceList; }
    public List<GroupBean> getSharedGroupList() { return sharedGroupList; }
}
