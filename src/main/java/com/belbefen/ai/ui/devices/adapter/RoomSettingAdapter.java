/*
 * Binds a draggable list of a room's devices, one name, icon and action button per row. A single
 * flag switches every row between add mode and delete mode. A shared helper fills in the device
 * icon and status.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.utils.DevicesAdapterHelper;

import java.util.List;

public class RoomSettingAdapter extends BaseItemDraggableAdapter<BaseDeviceBean, BaseViewHolder> {

    private boolean isAdd = false;

    public RoomSettingAdapter( List<BaseDeviceBean> data) {
        super(R.layout.item_room_setting, data);
    }

    /**
     * Does not refresh, so set it before data binds or notify the adapter afterwards.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDeviceBean item) {
        ImageView imageView = helper.getView(R.id.iconDevice);
        helper.setText(R.id.tvDeviceName, item.getName());
        // In both modes the action button's tap goes to the host's child-click listener; only its
        // icon and the change button's visibility differ.
        helper.addOnClickListener(R.id.ivAdd);
        if (isAdd){

            helper.setGone(R.id.ivChange,false);
            helper.setImageResource(R.id.ivAdd,R.mipmap.icon_device_add);
        }else {
            helper.setGone(R.id.ivChange,true);
            helper.setImageResource(R.id.ivAdd,R.mipmap.icon_room_delete);
        }
        DevicesAdapterHelper.setRoomDeviceStatus(mContext,item,imageView,helper);

    }
}
