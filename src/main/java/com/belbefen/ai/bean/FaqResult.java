package com.belbefen.ai.bean;

import java.util.List;

/**
 * Answer of the FAQ list request (ApiService.getFaqList).
 */
public class FaqResult {
    /**
     * Null if the answer has no data field; check before use.
     */
    private List<FaqBean> data;

    public List<FaqBean> getData() {
        return data;
    }
}
