package com.belbefen.ai.bean;

import java.util.List;

/**
 * Answer of the FAQ search request (ApiService.search).
 */
public class FaqSearchResult {
    /**
     * Null if the search answer has no data field.
     */
    private List<FaqSearchBean> data;

    public List<FaqSearchBean> getData() {
        return data;
    }
}
