/*
 * Lists users a device is shared with, showing the remark name or falling back to the user name.
 * An edit flag swaps each row's arrow for a delete button, and delete taps are passed to the
 * host's child click listener.
 */
package com.belbefen.ai.ui.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class SharingAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    private boolean isEdit = false;
    public SharingAdapter(List<SharedUserInfoBean> data) {
        super(R.layout.item_my_share, data);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // All rows are redrawn so that every visible row switches between the arrow and the delete
        // button.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedUserInfoBean item) {
        // An empty or null remark name falls back to the user name.
        helper.setText(R.id.tvNickName, TextUtils.isEmpty(item.getRemarkName()) ? item.getUserName() : item.getRemarkName());
        // In edit mode the arrow is hidden and delete is shown, and outside edit mode it is the
        // other way round.
        helper.setGone(R.id.ivJt, !isEdit);
        helper.setGone(R.id.deleteTv, isEdit);
        helper.addOnClickListener(R.id.deleteTv);
    }
}
