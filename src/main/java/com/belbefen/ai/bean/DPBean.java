package com.belbefen.ai.bean;

/**
 * A data point of a device schema: its id and its user-given name.
 */
public class DPBean {
    /**
     * No setters: both values come only from parsed data.
     */
    private int dpId;
    private String name;

    public int getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }
}
