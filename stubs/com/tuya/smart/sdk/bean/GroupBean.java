// Stand-in for the vendor's cloud SDK: a group of devices, written from the app's calls only.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupBean implements Serializable {
    public long id;
    public String name;
    public String productId;
    public String iconUrl;
    public String localKey;
    public Map<String,Object> dps = new java.util.LinkedHashMap<>();
    public List<DeviceBean> deviceBeans = new ArrayList<>();
    public int displayOrder;
    public boolean isOnline;
    public boolean share;
    public long getId() { return id; }
    public String getName() { return name; }
    public String getProductId() { return productId; }
    public String getIconUrl() { return iconUrl; }
    public String getLocalKey() { return localKey; }
    public Map<String,Object> getDps() { return dps; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public int getDisplayOrder() { return displayOrder; }
    public boolean getIsOnline() { return isOnline; }
    public boolean isShare() { return share; }
}
