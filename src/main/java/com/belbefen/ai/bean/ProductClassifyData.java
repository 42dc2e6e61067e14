/*
 * Wraps the shop's product category list from ApiService.getProductClassifyData, each entry giving
 * a title, description, cover and link.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * The shop's product categories (ApiService.getProductClassifyData).
 */
public class ProductClassifyData {
    private List<ClassifyBean> classify;

    /**
     * Returns the stored list itself, or null when the answer had none.
     */
    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public static class ClassifyBean {
        private String title;
        private String description;
        private String cover;
        private String href;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getHref() {
            return href;
        }
    }
}
