/*
 * Lists homes by name, one row each, hiding the divider line of the last row so that only rows
 * between homes show a separator.
 */
package com.belbefen.ai.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class RightHomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    private long selHomeId;

    public RightHomeAdapter(List<HomeBean> data) {
        super(R.layout.item_home_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.tvHomeName, item.getName());
        // setVisible(false) makes the line invisible but keeps its space, unlike setGone.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }

    public void setSelHomeId(long selHomeId) {
        this.selHomeId = selHomeId;
    }
}
