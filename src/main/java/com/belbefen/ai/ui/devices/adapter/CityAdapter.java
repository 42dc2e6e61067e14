/*
 * Section list of cities. Header rows show the section's header text, and child rows show the city
 * name from the wrapped bean.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.CitySectionBean;

import java.util.List;

public class CityAdapter extends BaseSectionQuickAdapter<CitySectionBean, BaseViewHolder> {
    public CityAdapter(List<CitySectionBean> list) {
        super(R.layout.item_country_child, R.layout.item_country_head, list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CitySectionBean citySectionBean) {
        helper.setText(R.id.tvHead, citySectionBean.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySectionBean citySectionBean) {
        helper.setText(R.id.tvCountryName, citySectionBean.t.getCity());
        // City rows never fill the code column of this row layout, so it is set to GONE.
        helper.setGone(R.id.tv_code, false);
    }
}
