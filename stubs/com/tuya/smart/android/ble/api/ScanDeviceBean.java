// Stand-in for the vendor's cloud SDK: a Bluetooth device found by a scan, written from the app's calls only.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    public String configType;
    public String productId;
    public String uuid;
    public String getConfigType() { return configType; }
    public String getProductId() { return productId; }
    public String getUuid() { return uuid; }
}
