package com.belbefen.ai.bean;

import java.util.List;

/**
 * The shop home data (ApiService.getProducts): its banners and products.
 */
public class ShopBean {
    /**
     * These are the banners of the pager. Gson matches the JSON key "viewpager" to this field
     * name.
     */
    private List<BannerBean> viewpager;
    private List<Product> products;

    public List<BannerBean> getViewpager() {
        return viewpager;
    }

    public List<Product> getProducts() {
        return products;
    }
}
