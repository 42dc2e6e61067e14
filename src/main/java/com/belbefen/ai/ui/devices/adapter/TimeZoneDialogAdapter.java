/*
 * Lists devices, showing each name followed by a colon and the time difference that
 * TimeUtils.getTimeDiff computes for that device.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.TimeUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TimeZoneDialogAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public TimeZoneDialogAdapter(List<DeviceBean> data) {
        super(R.layout.item_time_zone_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean item) {
        holder.setText(R.id.tvName, item.getName() + ":");
        holder.setText(R.id.tvTimeZone, TimeUtils.getTimeDiff(item));
    }
}
