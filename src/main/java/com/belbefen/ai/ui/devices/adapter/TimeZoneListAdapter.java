/*
 * Lists time zones, showing each one's display text and its time zone id.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.TimeZoneBean;

import java.util.List;

public class TimeZoneListAdapter extends BaseQuickAdapter<TimeZoneBean, BaseViewHolder> {
    public TimeZoneListAdapter(List<TimeZoneBean> data) {
        super(R.layout.item_time_zoon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeZoneBean item) {
        // Joining with "" turns any value into text, so a null shows as "null".
        helper.setText(R.id.tv_timeZoon,""+item.getDisplay());
        helper.setText(R.id.tv_timeZomeId,""+item.getTimezoneId());
    }
}
