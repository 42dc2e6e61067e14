/*
 * Lists the users a device is shared with, each shown with a remark name, a user name and a round
 * avatar. The avatar falls back to a default head image when there is no URL. A delete button can
 * be turned on for all rows, and its clicks reach the adapter's child-click listener.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class SharedUserAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {
    private boolean isShowDelete = false;

    public SharedUserAdapter(List<SharedUserInfoBean> data) {
        super(R.layout.item_member, data);
    }

    /**
     * Only applies when rows are next bound, so the caller must refresh the list for rows already
     * on screen to change.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedUserInfoBean item) {
        helper.setText(R.id.tvNickName, item.getRemarkName());
        helper.setText(R.id.tvPhoneNumb, item.getUserName());

        TextView deleteTv = (TextView) helper.getView(R.id.deleteTv);
        if (isShowDelete) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getIconUrl())) {
            GlideUtils.circleTransformation(mContext, R.mipmap.icon_default_user_head, (ImageView) helper.getView(R.id.ivHeadImg));
        } else {
            GlideUtils.circleTransformation(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.ivHeadImg));
        }

        // Delete taps are routed to BaseQuickAdapter's child-click listener, not handled here.
        helper.addOnClickListener(R.id.deleteTv);

        // The divider is hidden on the last row only, since setGone's flag means visible.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
