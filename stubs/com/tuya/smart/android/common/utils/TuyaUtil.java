// Stand-in for the vendor's cloud SDK: the country of the phone, written from the app's calls only.
package com.tuya.smart.android.common.utils;

import android.content.Context;

public class TuyaUtil {
    /** The country of the phone's locale, or the default when it has none. */
    public static String getCountryCode(Context context, String defaultCode) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() ? defaultCode : country;
    }
}
