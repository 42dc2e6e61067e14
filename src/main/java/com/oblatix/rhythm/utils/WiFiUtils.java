package com.oblatix.rhythm.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WiFiUtils {

    /**
     * The phone's address on the connected Wi-Fi as dotted text, or null when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        // Taken from the application context, so the manager is not tied to an activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // 0 means no address is assigned, for example when Wi-Fi is not connected.
        if (ip == 0) {
            return null;
        }
        // The int holds the address with its first byte lowest.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
