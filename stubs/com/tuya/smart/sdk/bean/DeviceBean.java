// Stand-in for the vendor's cloud SDK: a device and its data points, written from the app's calls only.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;
import java.util.Map;

public class DeviceBean implements Serializable {
    public String devId;
    public String name;
    public String productId;
    public String iconUrl;
    public String localKey;
    public String mac;
    public String uuid;
    public String timezoneId;
    public String parentId;
    public String verSw;
    public String appRnVersion;
    public String runtimeEnv;
    public Map<String,Object> dps;
    public Boolean isOnline;
    public Boolean isShare;
    public int displayOrder;
    public ProductBean productBean;
    public int switchDp;
    public Map<String,Object> skills;
    public long time;
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getLocalKey() { return localKey; }
    public String getMac() { return mac; }
    public String getUuid() { return uuid; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getVerSw() { return verSw; }
    public String getAppRnVersion() { return appRnVersion; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public Map<String,Object> getDps() { return dps; }
    public void setDps(Map<String,Object> dps) { this.dps = dps; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }
    public int getDisplayOrder() { return displayOrder; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    public Map<String,Object> getSkills() { return skills; }
    public void setSkills(Map<String,Object> skills) { this.skills = skills; }
    public long getTime() { return time; }
}
