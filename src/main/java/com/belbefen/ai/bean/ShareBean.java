/*
 * Pairs a DeviceBean with two flags, isCheck and isNoCheck, which both start false; each setter
 * changes only its own flag.
 */
package com.belbefen.ai.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class ShareBean {
    private DeviceBean deviceBean;
    private boolean isCheck = false;
    private boolean isNoCheck = false;

    public boolean isNoCheck() {
        return isNoCheck;
    }

    public void setNoCheck(boolean noCheck) {
        isNoCheck = noCheck;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
