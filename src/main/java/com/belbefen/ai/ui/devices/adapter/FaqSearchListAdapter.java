/*
 * Binds FAQ search results into a list, one row per FaqSearchBean, showing its title in tv_title;
 * this adapter registers no click handling.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.FaqSearchBean;

import java.util.List;

public class FaqSearchListAdapter extends BaseQuickAdapter<FaqSearchBean, BaseViewHolder> {

    public FaqSearchListAdapter(List<FaqSearchBean> data) {
        super(R.layout.item_faq_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaqSearchBean item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(
                item.getTitle()
        );

    }
}
