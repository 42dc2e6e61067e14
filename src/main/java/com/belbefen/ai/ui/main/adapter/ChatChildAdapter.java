/*
 * Fills each item_chat_child_faq row with the title of its BtnsBean; convert registers no click
 * handling, so taps go to whatever item listener the caller attaches.
 */
package com.belbefen.ai.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BtnsBean;

import java.util.List;

public class ChatChildAdapter extends BaseQuickAdapter<BtnsBean, BaseViewHolder> {

    public ChatChildAdapter(List<BtnsBean> data) {
        super(R.layout.item_chat_child_faq, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, BtnsBean data) {
        baseViewHolder.setText(R.id.tv_name,data.getTitle());
    }


}
