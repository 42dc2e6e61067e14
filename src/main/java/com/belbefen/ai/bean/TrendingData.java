/*
 * One page of shop products. Each entry carries names, a cover image, a link, a currency name,
 * current and original prices as doubles, and the sales volume as text rather than a number.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * A page of shop products (ApiService.getTrendingData, queryProducts).
 */
public class TrendingData {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String name;
        private String title;
        private String cover;
        private String href;
        private String currencyName;
        private double price;
        private double orgiPrice;
        private String salesVolume;
        /**
         * imgMC is the only field with a setter, so it can be changed after the answer is parsed.
         * Every other value is read through its getter alone.
         */
        private int imgMC;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getHref() {
            return href;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public double getPrice() {
            return price;
        }

        public double getOrgiPrice() {
            return orgiPrice;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public int getImgMC() {
            return imgMC;
        }

        public void setImgMC(int imgMC) {
            this.imgMC = imgMC;
        }
    }
}
