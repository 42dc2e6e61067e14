/*
 * Section entry for a list of totals. The only constructor builds a header row from a title. Data
 * rows hold month, year and value strings plus an English month name. setEnMonth turns a two-digit
 * month code into that name before storing it.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PowerTotalBean extends SectionEntity {
    private String month;
    private String value;
    private String enMonth;
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public PowerTotalBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEnMonth() {
        return enMonth;
    }

    /**
     * Stores the translated name, not the argument; for example, "03" is stored as "March".
     */
    public void setEnMonth(String month) {

        enMonth = getEnMonth(month);
    }

    /**
     * Matches only the zero-padded codes "01" to "12". Any other input, such as "3" or "13",
     * yields an empty string, and a null month throws NullPointerException from the string switch.
     */
    private String getEnMonth(String month) {
        String enMonth = "";
        switch (month) {
            case "01":
                enMonth = "January";
                break;
            case "02":
                enMonth = "February";
                break;
            case "03":
                enMonth = "March";
                break;
            case "04":
                enMonth = "April";
                break;
            case "05":
                enMonth = "May";
                break;
            case "06":
                enMonth = "June";
                break;
            case "07":
                enMonth = "July";
                break;
            case "08":
                enMonth = "August";
                break;
            case "09":
                enMonth = "September";
                break;
            case "10":
                enMonth = "October";
                break;
            case "11":
                enMonth = "November";
                break;
            case "12":
                enMonth = "December";
                break;
        }

        return enMonth;
    }
}
