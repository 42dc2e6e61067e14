package com.belbefen.ai.bean;

import java.util.Map;

/**
 * Time and data points of a schedule sent to the cloud.
 */
public class UpdateScheduleTimeBean {
    private String time;
    /**
     * This maps data point ids to values, and Gson writes it as a JSON object.
     */
    private Map<String, Object> dps;

    public void setTime(String time) {
        this.time = time;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
