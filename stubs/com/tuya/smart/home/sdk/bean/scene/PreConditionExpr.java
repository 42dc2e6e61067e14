// Stand-in for the vendor's cloud SDK: the expression of a PreCondition, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class PreConditionExpr implements Serializable {
    public String start;
    public String end;
    public String loops;
    public String timeInterval;
    public String timeZoneId;
    public String cityId;
    public String cityName;
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getEnd() { return end; }
    public void setEnd(String end) { this.end = end; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getTimeInterval() { return timeInterval; }
    public void setTimeInterval(String timeInterval) { this.timeInterval = timeInterval; }
    public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
}
