/*
 * Lets a grouped list mix title header rows and CountryBean rows in a single entry type.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CountryHeadHelp extends SectionEntity<CountryBean> {
    public CountryHeadHelp(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CountryHeadHelp(CountryBean countryBean) {
        super(countryBean);
    }
}
