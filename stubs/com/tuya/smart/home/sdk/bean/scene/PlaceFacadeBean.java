// Stand-in for the vendor's cloud SDK: a city, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * Serializable city record with getters and setters, except that pinyin has a getter only.
 */
public class PlaceFacadeBean implements Serializable {
    public String area;
    public String city;
    public long cityId;
    public String pinyin;
    public String province;
    public boolean choose;
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public long getCityId() { return cityId; }
    public void setCityId(long cityId) { this.cityId = cityId; }
    public String getPinyin() { return pinyin; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
