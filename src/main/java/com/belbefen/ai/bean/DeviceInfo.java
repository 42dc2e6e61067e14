/*
 * Phone details sent with the user info. The fields are filled only through setters and have no
 * getters, so a JSON serializer reading the private fields is what turns them into the request
 * body.
 */
package com.belbefen.ai.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The phone's details sent with the user info (DeviceInfoUpdate).
 */
public class DeviceInfo {
    private String imei;
    private String imsi;
    private String osname;
    private String osVersion;
    private String vender;
    private String model;
    private String uid;
    /**
     * Gson writes this field under the JSON key DeviceToken213 instead of deviceToken, so the
     * server must read that exact key, and renaming the Java field does not change the output.
     */
    @SerializedName("DeviceToken213")
    private String deviceToken;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOsname(String osname) {
        this.osname = osname;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
