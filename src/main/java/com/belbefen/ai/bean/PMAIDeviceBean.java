/*
 * Device payload for syncing to the app server, plus nested home and room records. Callers fill it
 * only through setters, and a JSON serializer reads the private fields to build the request. A
 * HomeBean lists its rooms as RoomBean values, each fixed once through its constructor.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * A device as it is synced to the app server (AIDataFactory.uploadAllDevice).
 */
public class PMAIDeviceBean {
    private int isShare;
    private String category;
    private String devId;
    private String iconUrl;
    private long activeTime;
    private String name;
    /**
     * originJson and schema are Strings, so even when they hold JSON text they are written as
     * quoted, escaped strings, not as nested objects.
     */
    private String originJson;
    private String productId;
    private String schema;
    private String uiId;
    /**
     * homeId and roomId are primitive longs, so one never set is sent as 0 rather than left out.
     */
    private long homeId;
    private String gps;
    private long roomId;
    private String city;

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * One home and its rooms. roomList is stored as given, not copied, so later changes to the
     * caller's list show up when this bean is serialized.
     */
    public static class HomeBean {
        private long homeId;
        private String homeName;
        private List<RoomBean> roomList;

        public void setHomeId(long homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setRoomList(List<RoomBean> roomList) {
            this.roomList = roomList;
        }
    }

    /**
     * A pair of room id and name, set only in the constructor, with no setters or getters.
     */
    public static class RoomBean {
        private long roomId;
        private String name;

        public RoomBean(long roomId, String name) {
            this.roomId = roomId;
            this.name = name;
        }
    }
}
