/*
 * Holds a list of strings for a list, and its bind step writes nothing to the row views.
 */
package com.belbefen.ai.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MsgAdapter(List<String> list) {
        super(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
