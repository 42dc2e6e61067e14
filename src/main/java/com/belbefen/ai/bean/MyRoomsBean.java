package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A row of a device picker grouped by room: a room header or a device.
 */
public class MyRoomsBean extends SectionEntity<DeviceBean> {
    public MyRoomsBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MyRoomsBean(DeviceBean deviceBean) {
        super(deviceBean);
    }

    /**
     * The room name of a header row.
     */
    public String getName() {
        // header is set only on header rows; on device rows SectionEntity leaves it null.
        return header;
    }
}
