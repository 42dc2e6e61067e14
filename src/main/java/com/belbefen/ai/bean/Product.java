/*
 * Read-only product card from the shop home data, with the fields a tile needs: name, cover, price
 * with its currency name, background colour, links, category and whether a code applies. With no
 * setters, parsing is the only way its fields get values.
 */
package com.belbefen.ai.bean;

/**
 * A product of the shop home data.
 */
public class Product {
    private int id;
    private String name;
    private String cover;
    private String currencyName;
    private double price;
    private String href;
    private String videoUrl;
    private String category;
    /**
     * The numeric category beside the category text; both are returned as parsed, with no check
     * that they agree.
     */
    private int categoryCode;
    private String bgColor;
    private boolean haveCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public double getPrice() {
        return price;
    }

    public String getHref() {
        return href;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isHaveCode() {
        return haveCode;
    }
}
