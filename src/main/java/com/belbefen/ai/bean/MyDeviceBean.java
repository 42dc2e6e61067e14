/*
 * List entry whose itemType tells a multi-type adapter whether to draw a normal device or an
 * add-device tile, optionally carrying a DeviceBean.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class MyDeviceBean implements MultiItemEntity {
    public static final int DEVICE_NORMAL = 1;
    public static final int DEVICE_ADD = 2;
    /**
     *  当前item类型
     * {@link #DEVICE_ADD} 添加设备
     * {@link #DEVICE_NORMAL} 普通设备
     */
    private int itemType;

    /**
     * 虚拟类型
     */
    private int virtualType ;

    public void setVirtualType(int virtualType) {
        this.virtualType = virtualType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getVirtualType() {
        return virtualType;
    }

    /**
     * 数据类
     */
    private DeviceBean data;

    public void setData(DeviceBean data) {
        this.data = data;
    }

    /**
     * 添加设备类型构造
     */
    public MyDeviceBean(int type) {
        this.itemType = type;
    }

    /**
     * Used for items that carry a device. The one-argument constructor leaves data null, so code
     * reading add-type items must not expect a device.
     */
    public MyDeviceBean(int type, DeviceBean data) {
        this.itemType = type;
        this.data = data;
    }

    /**
     * Read by the multi-type adapter to pick a layout; it returns DEVICE_NORMAL (1), DEVICE_ADD
     * (2) or whatever value setItemType last stored.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public DeviceBean getData() {
        return data;
    }
}
