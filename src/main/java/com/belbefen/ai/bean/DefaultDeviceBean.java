/*
 * Section entry for a grouped list: header rows carry a title and an int icon, while item rows
 * wrap one DefaultDeviceChildBean and leave imgIcon at 0.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DefaultDeviceBean extends SectionEntity<DefaultDeviceChildBean> {
    private int imgIcon;

    public DefaultDeviceBean(boolean isHeader, int imgIcon, String header) {
        super(isHeader, header);
        this.imgIcon = imgIcon;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public DefaultDeviceBean(DefaultDeviceChildBean childBean) {
        super(childBean);
    }


}
