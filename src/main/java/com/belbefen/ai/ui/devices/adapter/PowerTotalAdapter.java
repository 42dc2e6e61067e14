/*
 * Lists power totals grouped by year. Header rows prefix the bean's header with "Year ", and each
 * item row shows the month label and value taken from the same bean type.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.PowerTotalBean;

import java.util.List;

public class PowerTotalAdapter extends BaseSectionQuickAdapter<PowerTotalBean, BaseViewHolder> {
    public PowerTotalAdapter( List<PowerTotalBean> data) {
        super(R.layout.item_power_total_list,R.layout.item_power_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PowerTotalBean item) {
        helper.setText(R.id.tv_month, item.getEnMonth());
        helper.setText(R.id.tv_num, item.getValue());

    }

    @Override
    protected void convertHead(BaseViewHolder helper, PowerTotalBean item) {
        helper.setText(R.id.tvName,"Year "+item.header);
    }
}
