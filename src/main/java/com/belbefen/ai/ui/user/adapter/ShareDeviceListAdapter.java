/*
 * Lists devices the user can choose to share, each with a checkbox, a name and an icon. Items
 * flagged isNoCheck are forced to checked and their checkbox is disabled. Every other item's
 * checkbox taps go to the host's child click listener.
 */
package com.belbefen.ai.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ShareBean;
import com.belbefen.ai.utils.DevicesAdapterHelper;
import com.belbefen.ai.utils.DisplayUtil;

import java.util.List;

public class ShareDeviceListAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareDeviceListAdapter(List<ShareBean> info) {
        super(R.layout.item_share_device_list, info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        if (item.isNoCheck()) {
            // This writes into the data item, so a locked device stays selected in the list the
            // host reads back.
            item.setCheck(true);
            helper.setEnabled(R.id.ivCheck, false);
        } else {
            helper.setEnabled(R.id.ivCheck, true);
            helper.addOnClickListener(R.id.ivCheck);
        }
        helper.setChecked(R.id.ivCheck, item.isCheck());
        ImageView imageView = helper.getView(R.id.iv_icon);
        // Both the resource and the drawable are cleared so that a recycled row doesn't keep the
        // previous device's icon before drawShareDeviceItem draws the new one.
        imageView.setImageResource(0);
        imageView.setImageDrawable(null);
        // The icon gets 10dp of padding on every side, converted to pixels for the current
        // density.
        int padding = DisplayUtil.dip2px(mContext, 10);
        imageView.setPadding(padding, padding, padding, padding);
        helper.setText(R.id.tv_name, "" + item.getDeviceBean().getName());
        DevicesAdapterHelper.drawShareDeviceItem(mContext, item.getDeviceBean(), imageView, imageView, helper);
    }
}
