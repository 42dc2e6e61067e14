/*
 * Binds a sectioned country list. Header rows show the section title from header, and child rows
 * show the name and phone code of the country wrapped in t. The base adapter picks the head or
 * child layout for each item.
 */
package com.belbefen.ai.ui.user.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.CountryHeadHelp;

import java.util.List;

public class CountryAdapter extends BaseSectionQuickAdapter<CountryHeadHelp, BaseViewHolder> {
    public CountryAdapter(List<CountryHeadHelp> data) {
        super(R.layout.item_country_child, R.layout.item_country_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CountryHeadHelp item) {
        helper.setText(R.id.tvHead, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryHeadHelp item) {
        helper.setText(R.id.tvCountryName, item.t.getCountryName());
        helper.setText(R.id.tv_code, item.t.getPhoneCode());
    }
}
