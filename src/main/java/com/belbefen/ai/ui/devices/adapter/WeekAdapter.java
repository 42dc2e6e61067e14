/*
 * Shows each string in its own item_condition row and sets the row's switch from a map keyed by
 * adapter position, where a missing or null entry counts as unchecked. The view with id view is
 * hidden on the last row only, and taps on the switch go to the adapter's child-click listener.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Map<Integer, Boolean> map = new HashMap<>();

    public WeekAdapter(List<String> data) {
        super(R.layout.item_condition, data);
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvKey, item);
        Boolean isSelect = map.get(helper.getAdapterPosition());
        helper.setChecked(R.id.ivSwitch, isSelect != null && isSelect);
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }
        helper.addOnClickListener(R.id.ivSwitch);
    }

}
