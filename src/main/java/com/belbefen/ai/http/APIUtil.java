/*
 * Signs request parameters for the app's HTTP API. getEncryptionMap adds a timestamp, the saved
 * language (default "zh") and the current user's uid when a user is present. It copies the map
 * into key order with sortMapByKey, joins each key and value, appends the secret, upper-cases the
 * whole string and hashes it with MD5. The hash is stored as "sign" in the same map it was given,
 * which is also the map returned.
 */
package com.belbefen.ai.http;

import com.belbefen.ai.utils.MD5Utils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class APIUtil {
    public static Map<String, Object> getEncryptionMap(Map<String, Object> map) {
        map.put("t", System.currentTimeMillis());
        map.put("lang", SharedPreferencesHelper.getInstance().getString("language", "zh"));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) map.put("uid", user.getUid());

        StringBuilder sb = new StringBuilder();
        // The sorted copy is taken before appKey is added; e.g. {t=5, lang=en} concatenates in key
        // order as "langent5".
        Map<String, Object> map2 = sortMapByKey(map);
        // appKey is added after sorting, so it is not part of the signed string
        map.put("appKey", "YOUR_APP_KEY");
        for (String s : map2.keySet()) {
            sb.append(s);
            sb.append(map2.get(s));
        }
        MD5Utils.md5((sb.toString() + "YOUR_APP_SECRET").toUpperCase());
        map.put("sign", MD5Utils.md5((sb.toString() + "YOUR_APP_SECRET").toUpperCase()));
        return map;
    }

    /**
     * Returns null for a null or empty map; otherwise returns a new TreeMap whose keys are in
     * ascending String order.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Object> sortMap = new TreeMap<>(new APIUtil.MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String key1, String key2) {
            return key1.compareTo(key2);
        }
    }
}
