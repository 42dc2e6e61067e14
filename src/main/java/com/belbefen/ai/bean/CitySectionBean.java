/*
 * Section entry for a grouped list: either a header row with a title or a row wrapping one
 * PlaceFacadeBean.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;

public class CitySectionBean extends SectionEntity<PlaceFacadeBean> {
    public CitySectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CitySectionBean(PlaceFacadeBean placeFacadeBean) {
        super(placeFacadeBean);
    }
}
