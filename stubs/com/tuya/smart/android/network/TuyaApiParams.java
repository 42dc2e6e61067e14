// Stand-in for the vendor's cloud SDK: ApiParams whose session a caller may override, written from the app's
// calls only.
package com.tuya.smart.android.network;

import com.tuya.smart.android.base.ApiParams;

public class TuyaApiParams extends ApiParams {
    public TuyaApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
