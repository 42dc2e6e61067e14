package com.belbefen.ai.bean;

/**
 * A kind of device the user may add: its name, type code, optional type name and icon resource.
 */
public class DefaultDeviceChildBean {
    private String name;
    private int deviceType;
    private String typeName;
    private int srcIcon;

    /**
     * Leaves typeName null; use the four-argument form when a type name is needed.
     */
    public DefaultDeviceChildBean(String name, int deviceType, int srcIcon) {
        this.name = name;
        this.deviceType = deviceType;
        this.srcIcon = srcIcon;
    }

    public DefaultDeviceChildBean(String name, int deviceType, String typeName, int srcIcon) {
        // Delegates so both constructors set name, type and icon the same way.
        this(name, deviceType, srcIcon);
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getSrcIcon() {
        return srcIcon;
    }
}
