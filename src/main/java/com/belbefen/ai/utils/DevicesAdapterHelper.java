/*
 * Draws device rows for list adapters, choosing icons, round backgrounds and name text colours
 * from a Tuya DeviceBean. setDeviceState and setRoomDeviceStatus work out an "open" state from the
 * cached switch data point and the online flag, with cameras counted as switched on. They also
 * read a group flag, recolour the row's text, and then call setImageIcon. setImageIcon picks a
 * group or single, open or closed resource through setIconBg, or loads the device's icon URL with
 * Glide. setDeviceImage and drawShareDeviceItem choose icons without reading switch state. Product
 * checks from DataUtil and ProductManager run in a fixed order, and the first match wins.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.manager.ProductManager;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DevicesAdapterHelper {
    /**
     * The row counts as open only when the switch data point holds Boolean true and the device is
     * online. A missing or non-Boolean value counts as off, so true while offline gives closed
     * icons and the normal colour.
     */
    public static void setDeviceState(Context mContext, DeviceBean deviceBean, ImageView deviceIv, BaseViewHolder holder) {
        String switch_dp = DataUtil.getSwitchDp(deviceBean);
        boolean isSwitch = false;
        if (deviceBean.getDps().get(switch_dp) instanceof Boolean) {
            isSwitch = (boolean) deviceBean.getDps().get(switch_dp);
        }
        // Forcing cameras on means their open state depends only on the online flag.
        if (DataUtil.isCamera(deviceBean)) isSwitch = true;
        boolean isGroup = false;
        // Only BaseDeviceBean carries a group flag, so a plain DeviceBean is always drawn with
        // single-device artwork.
        if (deviceBean instanceof BaseDeviceBean) {
            isGroup = ((BaseDeviceBean) deviceBean).isGroup();
        }
        // Clears whatever drawable the view held from an earlier bind before the new icon is
        // chosen.
        deviceIv.setImageResource(0);
        boolean isOpenIcon = isSwitch&&deviceBean.getIsOnline();
        // Open rows get opaque white text; others get the normal colour. Here both the device and
        // room name labels are recoloured.
        setOnlineView(holder, isOpenIcon ? 0xFFFFFFFF : mContext.getResources().getColor(R.color.normal));
        setImageIcon(deviceBean, isGroup, isOpenIcon,deviceIv,switch_dp);
    }

    /**
     * isSwitch is the combined open state worked out by the caller, and it picks both the open or
     * closed artwork and the background. The Glide clear first stops an earlier remote load from
     * overwriting a bundled icon.
     */
    public static void setImageIcon(DeviceBean deviceBean, boolean isGroup, boolean isSwitch,ImageView deviceIv,String switch_dp) {
        Glide.clear(deviceIv);
        if (DataUtil.isBulb(deviceBean.getProductId()) || ProductManager.isRnBulb(deviceBean.getProductId())) {
            setIconBg(isGroup ? (isSwitch ? R.drawable.icon_light_group_open : R.drawable.icon_light_group_close) : (isSwitch ? R.drawable.icon_light_open : R.drawable.icon_light_close), deviceIv, isSwitch);
        } else if (DataUtil.isLightStrip(deviceBean.getProductId()) || ProductManager.isNewLightStrip(deviceBean.getProductId()) || ProductManager.isRnLightStrip(deviceBean.getProductId())) {
            setIconBg(isGroup ? (isSwitch ? R.drawable.icon_dengdai_group_open : R.drawable.icon_dengdai_group_close) : (isSwitch ? R.drawable.icon_dengdai_open : R.drawable.icon_dengdai_close), deviceIv, isSwitch);
        }
        else if(ProductManager.isRnStringLight(deviceBean.getProductId())){
            setIconBg(isGroup ? (isSwitch ? R.mipmap.string_lights_group_on : R.mipmap.string_lights_group_off) :
                    (isSwitch ? R.mipmap.string_lights_on : R.mipmap.string_lights_off), deviceIv, isSwitch);
        }
        else if(DataUtil.isPlug(deviceBean.getProductId())){
            setIconBg(isGroup ? (isSwitch ? R.drawable.icon_plug_group_open : R.drawable.icon_plug_group_close) :
                    (isSwitch ? R.drawable.icon_plug_open : R.drawable.icon_plug_close), deviceIv, isSwitch);
        }
        else if(DataUtil.isSwitch(deviceBean.getProductId())){
            setIconBg(isGroup ? (isSwitch ? R.drawable.icon_switch_group_open : R.drawable.icon_switch_group_close) :
                    (isSwitch ? R.drawable.icon_switch_open : R.drawable.icon_switch_close), deviceIv, isSwitch);
        }
        else if(ProductManager.isRhythmLightBar(deviceBean.getProductId())){
            setIconBg(isGroup ? (isSwitch ? R.mipmap.icon_rhythm_bar_group_on : R.mipmap.icon_rhythm_bar_group_off) : (isSwitch ? R.mipmap.icon_rhythm_bar_on : R.mipmap.icon_rhythm_bar_off), deviceIv, isSwitch);
        }
        else if(ProductManager.isTableLamp(deviceBean.getProductId())){
            setIconBg(isGroup ? (isSwitch ? R.drawable.icon_table_lamp_group_open : R.drawable.icon_table_lamp_group_close) :
                    (isSwitch ? R.drawable.icon_table_lamp_open : R.drawable.icon_table_lamp_close), deviceIv, isSwitch);
        }
        else if(DataUtil.isCamera(deviceBean)){
            // Cameras ignore isSwitch and use the online flag alone for both icon and background.
            boolean isGroupOnline = deviceBean.getIsOnline();
            setIconBg(isGroup ? (isGroupOnline ? R.drawable.icon_camera_group_open : R.drawable.icon_camera_group_close) :
                    (isGroupOnline ? R.drawable.icon_camera_open : R.drawable.icon_camera_close), deviceIv, isGroupOnline);
        }
        else if(DataUtil.isAC(deviceBean)){
            // Passing 0 removes any image and sets the background, then Glide fills the view from
            // the device's icon URL.
            setIconBg(0, deviceIv, isSwitch);
            Glide.with(deviceIv.getContext()).load(deviceBean.getIconUrl()).fitCenter().into(deviceIv);
        }
        else {
            // Unmatched products work their background state out again from the cached data point:
            // on only when it is Boolean true and the device is online.
            Boolean switchData = false;
            Object data = deviceBean.getDps().get(switch_dp);
            if (data != null && data instanceof Boolean) switchData = (Boolean) data;
            setIconBg(0, deviceIv, switchData && deviceBean.getIsOnline());
            Glide.with(deviceIv.getContext()).load(deviceBean.getIconUrl()).fitCenter().into(deviceIv);
        }

    }

    /**
     * Here isSwitch picks the group artwork over the single one, and every branch uses open icons,
     * except the table lamp branch, where it picks between the open and closed single icons. No
     * background is set, and no earlier Glide request is cleared first.
     */
    public static void setDeviceImage(DeviceBean deviceBean, boolean isSwitch, ImageView iconImageView){
        if(DataUtil.isBulb(deviceBean.getProductId()) || ProductManager.isRnBulb(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch?R.drawable.icon_light_group_open: R.drawable.icon_light_open);
        } else if( DataUtil.isLightStrip(deviceBean.getProductId()) || ProductManager.isNewLightStrip(deviceBean.getProductId()) || ProductManager.isRnLightStrip(deviceBean.getProductId())) {
            iconImageView.setImageResource(isSwitch ? R.drawable.icon_dengdai_group_open : R.drawable.icon_dengdai_open);
        } else if(ProductManager.isRnStringLight(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch?R.mipmap.string_lights_group_on : R.mipmap.string_lights_on);
        }else if(DataUtil.isPlug(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch? R.drawable.icon_plug_group_open: R.drawable.icon_plug_open);
        } else if(DataUtil.isSwitch(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch?R.drawable.icon_switch_group_open: R.drawable.icon_switch_open);
        } else if(ProductManager.isRhythmLightBar(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch?R.mipmap.icon_rhythm_bar_group_on: R.mipmap.icon_rhythm_bar_on);
        } else if(ProductManager.isTableLamp(deviceBean.getProductId())){
            iconImageView.setImageResource(isSwitch?R.drawable.icon_table_lamp_open: R.drawable.icon_table_lamp_close);
        }
        else if(DataUtil.isCamera(deviceBean)){
            iconImageView.setImageResource( isSwitch? R.drawable.icon_camera_group_open : R.drawable.icon_camera_open);
        }
        else if(DataUtil.isAC(deviceBean)){
            Glide.with(iconImageView.getContext()).load(deviceBean.getIconUrl()).fitCenter().into(iconImageView);
        }
        else {
            Glide.with(iconImageView.getContext()).load(deviceBean.getIconUrl()).fitCenter().into(iconImageView);
        }
    }

    /**
     * Same state logic as setDeviceState, but only the device name label is recoloured because it
     * goes through setRoomOnlineView.
     */
    public static void setRoomDeviceStatus(Context mContext, DeviceBean item, ImageView iconIv, BaseViewHolder holder) {
        String switch_dp = DataUtil.getSwitchDp(item);
        iconIv.setImageResource(0);
        boolean isSwitch = false;
        if (item.getDps().get(switch_dp) instanceof Boolean) {
            isSwitch = (boolean) item.getDps().get(switch_dp);
        }
        if (DataUtil.isCamera(item)) isSwitch = true;
        boolean isGroup = false;
        if (item instanceof BaseDeviceBean) {
            isGroup = ((BaseDeviceBean) item).isGroup();
        }
        boolean isOpenIcon = isSwitch&&item.getIsOnline();
        setRoomOnlineView(holder, isOpenIcon ? 0xFFFFFFFF : mContext.getResources().getColor(R.color.normal));
        setImageIcon(item,isGroup,isOpenIcon,iconIv,switch_dp);
    }

    /**
     * The background is the open or closed circle; a placeholder of 0 leaves the view with no
     * image.
     */
    public static void setIconBg(int placeholder, ImageView iconIv, boolean isOpen) {
        iconIv.setBackgroundResource(isOpen ? R.drawable.shape_circle_device_open : R.drawable.shape_circle_device_close);
        iconIv.setImageResource(placeholder);
    }

    /**
     * Every matched product gets its open icon on the open circle whatever its state, and there is
     * no camera or AC branch, so those fall through to the remote icon. The string-light check
     * comes before the light-strip check here. Matched branches set the circle on the icon view,
     * while the fallback sets it on roundView.
     */
    public static void drawShareDeviceItem(Context mContext, DeviceBean item, View roundView,ImageView devieIcon, BaseViewHolder holder) {
        Glide.clear(devieIcon);
        if (DataUtil.isBulb(item.getProductId()) || ProductManager.isRnBulb(item.getProductId())) {
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.drawable.icon_light_open);
        }
        else if(ProductManager.isRnStringLight(item.getProductId())){
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.mipmap.string_lights_on);
        }
        else if( DataUtil.isLightStrip(item.getProductId()) ||  ProductManager.isRnLightStrip(item.getProductId())) {
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.drawable.icon_dengdai_open);
        }else if(DataUtil.isPlug(item.getProductId())){
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.drawable.icon_plug_open);
        } else if(DataUtil.isSwitch(item.getProductId())){
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.drawable.icon_switch_open);
        } else if(ProductManager.isRhythmLightBar(item.getProductId())){
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.mipmap.icon_rhythm_bar_on);
        } else if(ProductManager.isTableLamp(item.getProductId())){
            setImage(roundView,devieIcon,R.drawable.shape_circle_device_open,R.drawable.icon_table_lamp_open);
        }
        else {
            roundView.setBackgroundResource(R.drawable.shape_circle_device_open);
            Glide.with(mContext).load(item.getIconUrl()).fitCenter().into(devieIcon);
        }
    }

    /**
     * Applies the given background resource and image resource to the icon view.
     */
    private static void setImage(View roundView, ImageView deviceIcon, int shape_circle_device_group_open, int resImage) {
        deviceIcon.setBackgroundResource(shape_circle_device_group_open);
        deviceIcon.setImageResource(resImage);
    }

    /**
     * Recolours both the device name and the room name text views in the holder.
     */
    private static void setOnlineView(BaseViewHolder holder, int color) {
        setRoomOnlineView(holder,color);
        holder.setTextColor(R.id.tvRoomName, color);
    }

    /**
     * Recolours only the device name text view.
     */
    private static void setRoomOnlineView(BaseViewHolder holder, int color) {

        holder.setTextColor(R.id.tvDeviceName, color);

    }
}
