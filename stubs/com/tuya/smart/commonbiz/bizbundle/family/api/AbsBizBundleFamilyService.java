// Stand-in for the vendor's cloud SDK: the service that holds the current home, implemented by the app;
// written from the app's calls only.
package com.tuya.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {
    public abstract long getCurrentHomeId();

    public abstract void setCurrentHomeId(long homeId);

    public abstract void shiftCurrentFamily(long homeId, String key);
}
