// Stand-in for the Baidu location SDK (com.baidu.location), a device-location stand-in: LocationClientOption, written from the app's calls.
package com.baidu.location;

/** How a LocationClient reports: once (scanSpan below 1000 ms) or every scanSpan ms; with the address or not. */
public class LocationClientOption {
    private int scanSpan;
    private boolean needAddress;

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public boolean isNeedAddress() { return needAddress; }
}
