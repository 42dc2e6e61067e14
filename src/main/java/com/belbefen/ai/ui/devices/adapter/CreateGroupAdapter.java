/*
 * Lists devices that can be put in a group, each row showing a type icon, the device name and
 * either a checkbox or a delete button. The selection lives in selMap, keyed by device id.
 * checkItem toggles an entry and redraws, addCheck marks a device without redrawing, and convert
 * reads the map to set each checkbox. setDelete swaps the checkbox for the delete button on every
 * row. Clicks on both views go to the adapter's child-click listener, and the host reads getSelMap
 * for the chosen devices.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.HashMap;
import java.util.List;

public class CreateGroupAdapter extends BaseQuickAdapter<GroupDeviceBean, BaseViewHolder> {

    private boolean isGroup = false;
    /**
     * When true, rows show tvDelete and hide the checkbox; when false, the reverse.
     */
    private boolean isDelete = false;

    /**
     * Keyed by device id, so a device is held once however often it is added. getSelMap returns
     * this same map, so changes a caller makes to it show on the next bind.
     */
    private HashMap<String, DeviceBean> selMap = new HashMap<>();//所选择的设备

    public CreateGroupAdapter(List<GroupDeviceBean> data) {
        super(R.layout.item_action_device, data);
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
        // A full redraw is needed because every visible row's checkbox and delete visibility
        // depend on this flag.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDeviceBean item) {
        // The tick is rebuilt from selMap on every bind, so a recycled row never keeps the
        // previous device's state.
        helper.setChecked(R.id.checkBox, selMap.containsKey(item.getDeviceBean().getDevId()));
        helper.addOnClickListener(R.id.tvDelete);
        helper.setGone(R.id.tvDelete, isDelete); //编辑群组
        helper.setGone(R.id.checkBox, isDelete == false);
        helper.addOnClickListener(R.id.checkBox);
        ImageView icon = helper.getView(R.id.ivIcon);
        // The first product-id test that matches picks the icon, in this order. A product matching
        // none falls through to the bulb icon.
        if (DataUtil.isBulb(item.getProductId())) {
            setImage(icon, R.drawable.shape_circle_device_open, R.drawable.icon_light_open);
        } else if (DataUtil.isLightStrip(item.getProductId())) {
            setImage(icon, R.drawable.shape_circle_device_open, R.drawable.icon_dengdai_open);
        } else if (DataUtil.isPlug(item.getProductId())) {
            setImage(icon, R.drawable.shape_circle_device_open, R.drawable.icon_plug_open);
        } else if (DataUtil.isSwitch(item.getProductId())) {
            setImage(icon, R.drawable.shape_circle_device_open, R.drawable.icon_switch_open);
        } else if (ProductManager.isRhythmLightBar(item.getProductId())) {
            setImage(icon, R.drawable.shape_circle_device_open, R.mipmap.icon_rhythm_bar_on);
        } else {
            icon.setBackgroundResource(0);setImage(icon, R.drawable.shape_circle_device_open, R.drawable.icon_light_open);
        }

        if (!TextUtils.isEmpty(item.getDeviceBean().getName())) {
            helper.setText(R.id.tvName, item.getDeviceBean().getName());
        } else {
            helper.setText(R.id.tvName, "");
        }
        // The divider is hidden on the last row only; with 5 items, position 4 gets no divider.
        helper.setGone(R.id.view, !(helper.getAdapterPosition() == getItemCount() - 1));
    }

    public void setImage(ImageView icon, int bgId, int resId) {
        icon.setBackgroundResource(bgId);
        GlideUtils.setNormalImageView(mContext, resId, icon);
    }

    /**
     * Toggles one device: an id already in selMap is removed, otherwise the row's bean is stored
     * under its id. position must be a valid index into mData.
     */
    public void checkItem(int position) {
        DeviceBean deviceBeans = mData.get(position).getDeviceBean();
        if (this.selMap.containsKey(deviceBeans.getDevId())) {
            this.selMap.remove(deviceBeans.getDevId());
        } else {
            String devId = mData.get(position).getDeviceBean().getDevId();
            this.selMap.put(devId, mData.get(position).getDeviceBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so a list already on screen needs a refresh to show the tick. A bean with
     * an id already present replaces the earlier one.
     */
    public void addCheck(DeviceBean bean) {
        selMap.put(bean.getDevId(), bean);
    }

    public HashMap<String, DeviceBean> getSelMap() {
        return selMap;
    }

}
