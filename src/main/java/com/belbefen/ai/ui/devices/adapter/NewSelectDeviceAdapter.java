/*
 * Shows a list of selectable device types, each row binding the item's name text and loading its
 * icon URL into the type image through GlideUtils.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.DefaultDeviceChildBean;
import com.belbefen.ai.utils.GlideUtils;

import java.util.List;

public class NewSelectDeviceAdapter extends BaseQuickAdapter<DefaultDeviceChildBean, BaseViewHolder> {
    public NewSelectDeviceAdapter(List<DefaultDeviceChildBean> data) {
        super(R.layout.itme_new_select_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultDeviceChildBean item) {
        helper.setText(R.id.tvName,item.getName());
        GlideUtils.setNormalImageView(mContext,item.getSrcIcon(), (ImageView) helper.getView(R.id.ivType));
    }
}
