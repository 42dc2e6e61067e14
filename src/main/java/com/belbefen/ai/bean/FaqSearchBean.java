package com.belbefen.ai.bean;

import java.io.Serializable;

/**
 * A FAQ question: its title and the page that answers it.
 */
public class FaqSearchBean implements Serializable {
    /**
     * Serializable so a question can be put into an Intent or Bundle.
     */
    private String title;
    private String pageUrl;

    public FaqSearchBean(String title, String pageUrl) {
        this.title = title;
        this.pageUrl = pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
