// Stand-in for the vendor's cloud SDK: the name, version and posted data of a cloud call, written from the
// app's calls only.
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {
    private final String apiName;
    private final Map<String, Object> postData = new HashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        // The version is dropped in this stub, while the SDK sends it with the call.
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    /** The session that the call runs in: the current user's. */
    public String getSession() {
        return null;
    }
}
