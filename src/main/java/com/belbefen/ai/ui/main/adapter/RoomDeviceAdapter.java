/*
 * Shows one room's devices, each cell with the device name plus an icon and status set by
 * DevicesAdapterHelper.setRoomDeviceStatus. Taps and long presses are forwarded to a
 * DeviceItemChildClick with the cell's adapter position, read at the moment of the event.
 */
package com.belbefen.ai.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.ui.callback.DeviceItemChildClick;
import com.belbefen.ai.utils.DevicesAdapterHelper;

import java.util.List;

public class RoomDeviceAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> {

    private String TAG = "RoomDeviceAdapter";

    public RoomDeviceAdapter(List<BaseDeviceBean> data) {
        super(R.layout.item_room_device_child, data);
    }

    private DeviceItemChildClick deviceItemClick;

    public void setDeviceItemClick(DeviceItemChildClick deviceItemClick) {
        this.deviceItemClick = deviceItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseDeviceBean item) {
        helper.setText(R.id.tvDeviceName, item.getName());
        final ImageView deviceIcon = helper.getView(R.id.iconDevice);
        DevicesAdapterHelper.setRoomDeviceStatus(mContext, item, deviceIcon, helper);
        // Listeners are attached only if a callback was set before this bind. With no callback
        // set, this adapter gives the cells no click or long-click listener.
        if (deviceItemClick != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deviceItemClick.onItemClick(view, helper.getAdapterPosition());
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deviceItemClick.onItemLongClick(v, helper.getAdapterPosition());
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }

    }


}
