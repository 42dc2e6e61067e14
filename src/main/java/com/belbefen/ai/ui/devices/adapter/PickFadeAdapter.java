/*
 * Shows a single-choice list of strings where one position, the first by default, gets a highlight
 * background and white text. setSelect stores the picked position and redraws every row so the
 * previous highlight clears.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;

import java.util.List;

public class PickFadeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectPosition = 0;
    public PickFadeAdapter( List<String> data) {
        super(R.layout.item_pick_fade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTitle, item);
        if (selectPosition == helper.getAdapterPosition()) {
            helper.itemView.setBackgroundResource(R.drawable.duation_item_select);
            // -1 is the colour int with all bits set, which is opaque white.
            helper.setTextColor(R.id.tvTitle, -1);
        } else {
            helper.itemView.setBackgroundResource(0);
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.color_a9a9ab));
        }
    }

    public void setSelect(int mPicked) {
        this.selectPosition = mPicked;
        notifyDataSetChanged();
    }
}
