/*
 * Keeps the current home id in memory for the family bundle service; setting the home and shifting
 * the family both overwrite one field, ignoring the key.
 */
package com.belbefen.ai.utils;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    private long mHomeId;

    @Override
    public long getCurrentHomeId() {
        return mHomeId;
    }


    @Override
    public void setCurrentHomeId(long homeId) {
        mHomeId = homeId;
    }

    @Override
    public void shiftCurrentFamily(long homeId,String key) {
        mHomeId = homeId;
    }
}
