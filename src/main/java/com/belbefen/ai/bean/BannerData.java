/*
 * Wraps the shop slideshow list from ApiService.getBannerData, one ViewpagerBean per slide. The
 * slides have setters as well as getters, so code can build or change a slide by hand as well as
 * receive it parsed.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * The shop's slideshow (ApiService.getBannerData).
 */
public class BannerData {
    private List<ViewpagerBean> viewpager;

    /**
     * Null until filled, since the field has no initializer.
     */
    public List<ViewpagerBean> getViewpager() {
        return viewpager;
    }

    /**
     * One slide, whose title, imageurl and href are what a slideshow needs to draw the picture,
     * caption it and open its link when tapped.
     */
    public static class ViewpagerBean {
        private int id;
        private String title;
        private String imageurl;
        private String href;
        private String platform;
        private String platformId;

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }
    }
}
