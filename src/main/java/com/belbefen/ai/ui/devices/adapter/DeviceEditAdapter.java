/*
 * Renders device-setting rows as label/value pairs. Header rows use a plain line layout and bind
 * nothing. Rows marked as last in their part get a bottom-rounded background, and setHiddenArrow
 * controls the arrow shown on each row.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.DeviceEditBean;

import java.util.List;

public class DeviceEditAdapter extends BaseSectionQuickAdapter<DeviceEditBean, BaseViewHolder> {
    private boolean isHiddenArrow=false;
    public DeviceEditAdapter(List<DeviceEditBean> data) {
        super(R.layout.item_device_edit, R.layout.item_line,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceEditBean item) {
        if (item.isPartLast()){
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_222a30_bottom_rounded_bg));
        }else {
            // Clearing the background matters for recycled views that earlier held a rounded last
            // row.
            helper.itemView.setBackground(null);
        }
        helper.setGone(R.id.iv_arrow,!isHiddenArrow);
        helper.setText(R.id.tvNameLeftHint, item.getName());
        helper.setText(R.id.tvName, item.getValue());
    }

    /**
     * Triggers no redraw, so it only affects rows bound afterwards.
     */
    public void setHiddenArrow(boolean hiddenArrow) {
        isHiddenArrow = hiddenArrow;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DeviceEditBean item) {

    }
}
