// Stand-in for the vendor's cloud SDK: a user that a device is shared with, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class SharedUserInfoBean implements Serializable {
    public String iconUrl;
    public long memeberId;
    public String remarkName;
    public String userName;
    public String mobile;
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public long getMemeberId() { return memeberId; }
    public void setMemeberId(long memeberId) { this.memeberId = memeberId; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
