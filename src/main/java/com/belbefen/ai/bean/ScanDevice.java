package com.belbefen.ai.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

/**
 * A device found by the Bluetooth scan, with the name and icon the cloud gives it and its
 * selection.
 */
public class ScanDevice {
    /**
     * Holds the scanned bean itself, not a copy.
     */
    private ScanDeviceBean scanDeviceBean;
    /**
     * name and icon are kept apart from the scanned bean and stay null until set.
     */
    private String name;
    private String icon;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
