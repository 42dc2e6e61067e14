package com.belbefen.ai.bean;

/**
 * One entry of the main page ad list (ApiService.getAd).
 */
public class AdBean {
    /**
     * Kept as the server's number; this class gives no value a meaning.
     */
    private int status;
    private String resUrl;
    private String resHref;

    public int getStatus() {
        return status;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getResHref() {
        return resHref;
    }
}
