/*
 * Holds the shop's current activity list from ApiService.getActivityData as a single classify
 * array of read-only entries.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * The shop's current activities (ApiService.getActivityData).
 */
public class ActivityData {
    /**
     * No initializer and no setter, so this stays null unless the parsed answer fills it; callers
     * should check before iterating.
     */
    private List<ClassifyBean> classify;

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    /**
     * One activity with a title and cover to show, an href to open, and platform and platformId
     * returned as the server sent them.
     */
    public static class ClassifyBean {
        private int id;
        private String title;
        private String cover;
        private String href;
        private String platform;
        private String platformId;

        public int getId() {
            return id;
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

        public String getPlatform() {
            return platform;
        }

        public String getPlatformId() {
            return platformId;
        }
    }
}
