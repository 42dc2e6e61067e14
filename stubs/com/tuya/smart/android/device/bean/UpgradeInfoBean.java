// Stand-in for the vendor's cloud SDK: a firmware update state, written from the app's calls only.
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {
    public String currentVersion;
    public String typeDesc;
    public int upgradeStatus;
    public String version;
    public String getCurrentVersion() { return currentVersion; }
    public String getTypeDesc() { return typeDesc; }
    public int getUpgradeStatus() { return upgradeStatus; }
    public String getVersion() { return version; }
}
