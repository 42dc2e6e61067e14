package com.belbefen.ai.bean;

/**
 * A "how to" video card of the FAQ list.
 */
public class FaqBean {
    /**
     * No setters: filled only from the FAQ list answer.
     */
    private String title;
    private String cover;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
