// Stand-in for the vendor's cloud SDK: an in-memory cache of values by key, written from the app's calls only.
package com.tuya.smart.android.common.utils;

import java.util.HashMap;
import java.util.Map;

public class TuyaCache {
    private static final TuyaCache INSTANCE = new TuyaCache();
    private final Map<String, Object> values = new HashMap<>();

    public static TuyaCache getInstance() {
        return INSTANCE;
    }

    public Object getKey(String key) {
        return values.get(key);
    }

    public void putKey(String key, Object value) {
        values.put(key, value);
    }
}
