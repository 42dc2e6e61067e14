package com.belbefen.ai.bean;

/**
 * A country of the shop country list (ApiService.getCountries).
 */
public class Country {
    /**
     * code identifies the country; country holds the name shown for it.
     */
    private String code;
    private String country;
    private String iconUrl;

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
