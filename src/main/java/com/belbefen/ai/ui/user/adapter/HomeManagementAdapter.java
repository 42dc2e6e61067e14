/*
 * Lists homes by name, one row each. Every row shows its divider except the last, which is found
 * by comparing the adapter position with the item count.
 */
package com.belbefen.ai.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class HomeManagementAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeManagementAdapter(List<HomeBean> list) {
        super(R.layout.item_home_management,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.tvName,item.getName());
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }
    }
}
