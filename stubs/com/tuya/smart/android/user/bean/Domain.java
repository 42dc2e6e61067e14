// Stand-in for the vendor's cloud SDK: the region of an account, written from the app's calls only.
package com.tuya.smart.android.user.bean;

import java.io.Serializable;

public class Domain implements Serializable {
    public String regionCode;
    public String getRegionCode() { return regionCode; }
}
