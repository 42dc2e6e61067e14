// Stand-in for the vendor's cloud SDK: a device offered for a group, written from the app's calls only.
package com.tuya.smart.sdk.bean;

public class GroupDeviceBean {
    public DeviceBean deviceBean;
    public String productId;
    public DeviceBean getDeviceBean() { return deviceBean; }
    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
