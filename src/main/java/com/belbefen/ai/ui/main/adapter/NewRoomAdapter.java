/*
 * Shows a list of rooms, each row with its name, device count, switch icon and a nested
 * five-column grid of its devices through RoomDeviceAdapter. A collapsed room shows at most its
 * first five devices, an expanded one shows all, and the expand icon is rotated to match. Clicks
 * go to one DeviceItemClick as the room's adapter position plus the device's position, with -1
 * when the room row itself is clicked.
 */
package com.belbefen.ai.ui.main.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.ui.callback.DeviceItemChildClick;
import com.belbefen.ai.ui.callback.DeviceItemClick;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SpacesItemDecoration;

import java.util.List;

public class NewRoomAdapter extends BaseQuickAdapter<RoomsBean, BaseViewHolder> {

    private DeviceItemClick deviceItemClick;

    /**
     * One decoration instance is shared by every room's grid and is added to each grid only once.
     */
    private SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(10, 10);

    public void setDeviceItemClick(DeviceItemClick deviceItemClick) {
        this.deviceItemClick = deviceItemClick;
    }

    public NewRoomAdapter(List<RoomsBean> data) {
        super(R.layout.item_room_list, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, RoomsBean item) {
        // The margin is set on every bind because holders are recycled: 20dp above the first room
        // and 10dp above the rest.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            layoutParams.topMargin = DisplayUtil.dip2px(mContext, 20);
        } else {
            layoutParams.topMargin = DisplayUtil.dip2px(mContext, 10);
        }
        helper.itemView.setLayoutParams(layoutParams);
        helper.setText(R.id.tvRoomName, item.getRoomName());
        helper.setText(R.id.tvDevices, item.getRoomNumber() + " " + mContext.getResources().getString(R.string.devices));
        final ImageView ivExpend = helper.getView(R.id.ivExpend);
        final ImageView ivSwitch = helper.getView(R.id.ivSwitch);
        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A rotation of 0 marks an expanded room, and 180 marks a collapsed one.
        ivExpend.setRotation(item.isExpend() ? 0 : 180);
        boolean isOpen = isOpen(item.getDeviceBeans());
        helper.setTextColor(R.id.tvRoomName, isOpen ? Color.WHITE : mContext.getResources().getColor(R.color.normal));
        // The switch's current state is stored as the view's tag next to the on or off icon, and
        // the room name turns white when any device is on.
        helper.getView(R.id.ivSwitch).setTag(isOpen);
        ivSwitch.setImageResource(isOpen ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        helper.addOnClickListener(R.id.ivExpend);
        helper.addOnClickListener(R.id.ivSwitch);

        // convert runs on every bind of a recycled holder, so the layout manager and decoration
        // are added only when the grid has none yet. Adding the decoration again would stack the
        // spacing.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        }
        recyclerView.requestFocus();
        recyclerView.setEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);

        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacesItemDecoration);
        }

        List<BaseDeviceBean> list;
        if (item.isExpend()) {//展开
            list = item.getDeviceBeans();
        } else {

            // Example: a room with 8 devices shows devices 0 to 4 when collapsed, and the expand
            // icon appears because 8 is above 5. With 3 devices, all 3 show and the icon is
            // hidden. subList is a view of the room's list, not a copy.
            int childrenCount = item.getDeviceBeans().size();
            if (childrenCount >= 5) {
                childrenCount = 5;
            }
            list = item.getDeviceBeans().subList(0, childrenCount);
        }
        int size = item.getDeviceBeans().size();
        helper.setGone(R.id.ivExpend, size > 5);
        helper.setGone(R.id.recyclerView, size > 0);
        // The child adapter and its listener are made once per holder, and later binds only swap
        // its data. The listener reads helper.getAdapterPosition() at click time, so it reports
        // the room the holder currently shows.
        if (recyclerView.getAdapter() == null) {
            RoomDeviceAdapter roomDeviceAdapter = new RoomDeviceAdapter(list);
            recyclerView.setAdapter(roomDeviceAdapter);
            roomDeviceAdapter.setDeviceItemClick(new DeviceItemChildClick() {
                @Override
                public void onItemClick(View view, int position) {
                    if (deviceItemClick != null) {
                        deviceItemClick.onItemClick(view, helper.getAdapterPosition(), position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    if (deviceItemClick != null) {
                        deviceItemClick.onItemLongClick(view, helper.getAdapterPosition(), position);
                    }
                }
            });
        } else {
            RoomDeviceAdapter roomDeviceAdapter = (RoomDeviceAdapter) recyclerView.getAdapter();
            roomDeviceAdapter.setNewData(list);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceItemClick != null) {
                    deviceItemClick.onItemClick(view, helper.getAdapterPosition(), -1);
                }
            }
        });

        //设备列表上的抬起事件转为整个房间条目的点击
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.itemView.performClick();
                }
                // Returning false leaves the grid's own touch handling in place.
                return false;
            }
        });

    }

    /**
     * Returns true as soon as one online device has its switch data point set to Boolean true. An
     * empty list, or one where no device qualifies, gives false, and the list must be non-null.
     * Example: an online device whose switch value is true makes the room open, while the same
     * value on an offline device does not.
     */
    private boolean isOpen(List<BaseDeviceBean> list) {
        boolean isOpen = false;
        int i = 0;
        for (BaseDeviceBean deviceBean : list) {
            String key = DataUtil.getSwitchDp(deviceBean);
            Object objVale = deviceBean.getDps().get(key);
            if (objVale instanceof Boolean && (boolean) objVale && deviceBean.getIsOnline()) {
                isOpen = true;
                break;
            }
            if (i == list.size() - 1) {
                isOpen = false;
                break;
            }
            i++;
        }
        return isOpen;
    }
}
