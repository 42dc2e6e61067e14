// Stand-in for the vendor's cloud SDK: extra data of a condition, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.Map;

public class ConditionExtraInfoBean implements Serializable {
    public String geotitle;
    public Map<String,String> percent;
    public String tempUnit;
    public Map<String,Double> center;
    public String getGeotitle() { return geotitle; }
    public Map<String,String> getPercent() { return percent; }
    public void setPercent(Map<String,String> percent) { this.percent = percent; }
    public void setTempUnit(String tempUnit) { this.tempUnit = tempUnit; }
    public Map<String,Double> getCenter() { return center; }
}
