package com.belbefen.ai.bean;

/**
 * One banner of the shop home data (ShopBean.getViewpager).
 */
public class BannerBean {
    private int id;
    private String href;
    /**
     * The field names are the answer's keys, so keep imageurl's spelling.
     */
    private String imageurl;

    public int getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getImageurl() {
        return imageurl;
    }
}
