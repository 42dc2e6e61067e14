package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the rooms list: a room header (type 0), a device (type 1) or the add row (type 2).
 */
public class DeviceRoom implements MultiItemEntity {
    private int type;
    private String name;
    private boolean sel;
    private BaseDeviceBean deviceBean;
    private boolean group;
    private long groupId;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public BaseDeviceBean getDeviceBean() {
        return deviceBean;
    }

    public boolean isGroup() {
        return group;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * The row type doubles as the adapter's item type, so 0, 1 and 2 must each match a registered
     * row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
