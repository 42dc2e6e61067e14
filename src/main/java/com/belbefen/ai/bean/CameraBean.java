package com.belbefen.ai.bean;

/**
 * A camera function tile: its name, text colour and icon resource.
 */
public class CameraBean {
    private String name;
    private int color;
    /**
     * A resource id, unlike the icon URLs that other beans hold as strings.
     */
    private int icon;

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }
}
