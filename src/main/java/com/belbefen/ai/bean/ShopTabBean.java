package com.belbefen.ai.bean;

/**
 * A tab of the shop categories (ApiService.getShopTabColumn).
 */
public class ShopTabBean {
    /**
     * This is the tab title, read by Gson from the key "name".
     */
    private String name;

    public String getName() {
        return name;
    }
}
