/*
 * Turns a URL's query into a key to value map: text after the first ? is split into pairs on & and
 * each pair on =. Null, blank or ?-less input yields an empty map; values are not decoded.
 */
package com.belbefen.ai.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    /**
     * 参数截取
     */
    public static Map<String, String> parse(String url) {
        Map<String, String> parms = new HashMap<>();
        if (url == null)
            return parms;
        url = url.trim();
        if (url.equals(""))
            return parms;
        String[] parts = url.split("\\?");
        if (parts.length < 2)
            return parms;
        String parmsStr = parts[1];
        String[] strings = parmsStr.split("&");
        for (String s : strings) {
            String[] param = s.split("=");
            // A pair without = maps to an empty string, a repeated key keeps its last value, and
            // a=b=c yields a mapped to b.
            parms.put(param[0], param.length > 1 ? param[1] : "");
        }
        return parms;
    }

}
