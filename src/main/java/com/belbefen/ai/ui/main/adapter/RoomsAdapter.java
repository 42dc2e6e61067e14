/*
 * Binds a mixed list of DeviceRoom entries into three kinds of rows, picked by item.getType()
 * against the layouts registered in the constructor: a room header with an on/off switch, a device
 * or group row, and an add-device row. For device rows it looks up the room name from the home
 * SDK's cached data and switches between online and offline display. It also forwards taps and
 * scale gestures from MyDeviceView to the DeviceAdapterCallBack given through
 * setDeviceAdapterCallBack. The header switch, tip icon and add-device button are registered as
 * child clicks, so they reach the base adapter's child-click listener.
 */
package com.belbefen.ai.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.DeviceRoom;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.views.MyDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

@Deprecated
public class RoomsAdapter extends BaseMultiItemQuickAdapter<DeviceRoom, BaseViewHolder> {


    /**
     * Receives device clicks and scale gestures. It stays null until setDeviceAdapterCallBack is
     * called, and while it is null those events are dropped.
     */
    private DeviceAdapterCallBack deviceAdapterCallBack;


    public RoomsAdapter(List<DeviceRoom> data) {
        super(data);
        // 0: room header, 2: add-device row, 1: device content
        addItemType(0, R.layout.item_hardware_head);
        addItemType(2, R.layout.item_room_add);
        addItemType(1, R.layout.item_hardware_conten);
    }

    /**
     * Rebinds every row. Because convert runs again for each row, room names are re-read from the
     * SDK data, so a room rename shows up on the next call.
     */
    public void notifyData() {

        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceRoom item) {
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.tvName, item.getName());
                ImageView ivSwitch = helper.getView(R.id.ivSwitch);
                // The Boolean selection flag is kept as the view's tag, so whoever handles the
                // ivSwitch child click can read the current state straight from the view.
                ivSwitch.setTag(item.isSel());
                ivSwitch.setImageResource(item.isSel() ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                helper.addOnClickListener(R.id.ivSwitch);
                break;
            case 1:
                if (item == null || item.getDeviceBean() == null) return;
                helper.addOnClickListener(R.id.iconTip);
                MyDeviceView myDeviceView = helper.getView(R.id.myDevices);
                DeviceBean deviceBean = item.getDeviceBean();
                helper.setText(R.id.tvDeviceName, deviceBean.getName());
                String roomName = null;

                // Groups are looked up by the item's group id and single devices by the
                // DeviceBean's devId. A null RoomBean means no room is known, so the localized
                // default_room text is used instead.
                if (item.isGroup()) {
                    RoomBean groupRoomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(item.getGroupId());
                    if (groupRoomBean == null) {
                        roomName = mContext.getString(R.string.default_room);
                    } else {
                        roomName = groupRoomBean.getName();
                    }
                } else {
                    RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                    if (deviceRoomBean == null) {
                        roomName = mContext.getString(R.string.default_room);
                    } else {
                        roomName = deviceRoomBean.getName();
                    }
                }


                TextView tvOnLine = helper.getView(R.id.tvOnLine);
                // setGone(id, true) makes a view visible and false hides it. Online rows show the
                // room name and hide the offline label and tip icon. Offline rows do the reverse
                // and show the off_line text.
                if (deviceBean.getIsOnline()) {
                    helper.setGone(R.id.tvRoomName, true);
                    tvOnLine.setVisibility(View.GONE);
                    helper.setGone(R.id.iconTip, false);
                    helper.setText(R.id.tvRoomName, roomName);
                } else {
                    tvOnLine.setVisibility(View.VISIBLE);
                    helper.setGone(R.id.tvRoomName, false);
                    tvOnLine.setText(mContext.getString(R.string.off_line));
                    helper.setGone(R.id.iconTip, true);
                }


                // Group icons get 5dp of padding and single devices 10dp, converted to pixels for
                // the current density. clearColorFilter drops any tint left on a recycled view.
                int padding = (item.getDeviceBean().isGroup() ? DisplayUtil.dip2px(mContext, 5) : DisplayUtil.dip2px(mContext, 10));
                ImageView ivDevice = helper.getView(R.id.ivDevice);
                ivDevice.clearColorFilter();
                ivDevice.setPadding(padding, padding, padding, padding);

                // A new listener is set on every bind. getAdapterPosition is read when the event
                // fires, so it reports the row's current position, which is -1 (NO_POSITION) if
                // the row has been removed.
                myDeviceView.setDeviceClickListener(new MyDeviceView.DeviceClickListener() {
                    @Override
                    public void click(View view) {
                        if (deviceAdapterCallBack != null) {
                            deviceAdapterCallBack.clickCallBack(view, helper.getAdapterPosition());
                        }

                    }

                    @Override
                    public void callBackScale(float scale) {
                        if (deviceAdapterCallBack != null) {
                            deviceAdapterCallBack.slideCallBack(scale, helper.getAdapterPosition());
                        }
                    }
                });

                break;
            // The add-device row has no data to bind. It only registers its button as a child
            // click.
            case 2:
                helper.addOnClickListener(R.id.addDevice);
                break;
        }


    }


    public void setDeviceAdapterCallBack(DeviceAdapterCallBack deviceAdapterCallBack) {
        this.deviceAdapterCallBack = deviceAdapterCallBack;
    }
}
