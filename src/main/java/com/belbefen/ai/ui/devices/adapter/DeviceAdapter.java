/*
 * Shows a sectioned device catalogue: header rows carry a type name and icon, and content rows
 * take their layout from the child bean's device type. Each section bean holds header text for
 * header rows and a DefaultDeviceChildBean in t for content rows. Taps on llDevice are reported
 * through the adapter's child-click listener.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.DefaultDeviceBean;
import com.belbefen.ai.bean.DefaultDeviceChildBean;

import java.util.List;

public class DeviceAdapter extends BaseSectionQuickAdapter<DefaultDeviceBean, BaseViewHolder> {
    public DeviceAdapter(List<DefaultDeviceBean> data) {
        super(R.layout.item_sel_device_content, R.layout.item_sel_device_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DefaultDeviceBean item) {
        helper.setText(R.id.tvDeviceType, item.header);
        helper.setImageResource(R.id.ivIcon, item.getImgIcon());
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultDeviceBean item) {
        helper.addOnClickListener(R.id.llDevice);
        // Every content row's t is expected to be a DefaultDeviceChildBean; anything else fails
        // this cast.
        DefaultDeviceChildBean defaultDeviceChildBean = (DefaultDeviceChildBean) item.t;
        // Both containers are reset before the switch because a recycled view may still show the
        // other layout. Type 2 then flips them to show llOther instead.
        helper.setGone(R.id.llOther, false);
        helper.setGone(R.id.llDevice, true);
        switch (defaultDeviceChildBean.getDeviceType()) {
            case 1:
                helper.setImageResource(R.id.ivDevice, defaultDeviceChildBean.getSrcIcon());
                helper.setText(R.id.tvName, defaultDeviceChildBean.getName());
                break;
            // Types 100 and 200 add a type label under the name, which type 1 does not bind.
            case 100:
            case 200:
                helper.setImageResource(R.id.ivDevice, defaultDeviceChildBean.getSrcIcon());
                helper.setText(R.id.tvName, defaultDeviceChildBean.getName());
                helper.setText(R.id.tvType, defaultDeviceChildBean.getTypeName());
                // An empty type name hides tvType, so the row shows no blank label line.
                if (TextUtils.isEmpty(defaultDeviceChildBean.getTypeName())) {
                    helper.setGone(R.id.tvType, false);
                } else {
                    helper.setGone(R.id.tvType, true);
                }
                break;
            case 2:
                helper.setGone(R.id.llOther, true);
                helper.setGone(R.id.llDevice, false);
                break;

        }
    }
}
