/*
 * Pairs display text with the time zone id it stands for. Both are set in the constructor and can
 * be replaced later through the setters.
 */
package com.belbefen.ai.bean;

public class TimeZoneBean {
    private String display;
    private String timezoneId;

    public TimeZoneBean(String display, String timezoneId) {
        this.display = display;
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
