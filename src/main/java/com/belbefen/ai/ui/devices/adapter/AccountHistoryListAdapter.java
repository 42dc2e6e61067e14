/*
 * Lists account strings, one per row. The divider is hidden on the last row so the list does not
 * end with a trailing line.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;

import java.util.List;

public class AccountHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AccountHistoryListAdapter(List<String> list) {
        super(R.layout.item_account_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String demoModels) {
        helper.setText(R.id.tvAccount, demoModels);
        // setGone(id, false) makes the view GONE; true makes it VISIBLE.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
