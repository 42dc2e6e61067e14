package com.belbefen.ai.bean;

/**
 * Product name and icon of a scanned Bluetooth device, as the cloud request answers them.
 */
public class BleDeviceInfo {
    /**
     * Both stay null until set, so readers must allow for a device with no name or icon.
     */
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
