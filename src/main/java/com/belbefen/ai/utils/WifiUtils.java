/*
 * Reads the state of the device's Wi-Fi link through the platform WifiManager and
 * ConnectivityManager, and stores or reads back a Wi-Fi name and password through
 * SharedPreferencesHelper. The instance methods use the manager and connection info captured by
 * the constructor, so an instance has to be built before calling them. The static methods take a
 * Context or go straight to preferences and need no instance.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiUtils {

    /**
     * Static although the constructor sets them: each new instance replaces both values for every
     * instance, and the connection info is a snapshot taken at construction that later calls do
     * not refresh.
     */
    private static WifiManager mWifiManager;
    private static WifiInfo mWifiInfo;

    public WifiUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    //是否为5GWifi,true:5G,false:2.4G
    public boolean isWifi5G() {
        int freq = 0;
        // Above API level 21 the connection info gives the frequency directly; otherwise it is
        // looked up among the latest scan results by network name.
        if (Build.VERSION.SDK_INT > 21) {
            freq = mWifiInfo.getFrequency();
        } else {
            String ssid = mWifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Drops the first and last characters, the quotes around the SSID, so a quoted
                // Home becomes Home before the comparison; the first match wins and no match
                // leaves freq at 0.
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResultList = mWifiManager.getScanResults();
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.equals(ssid)) {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        // The open range 4900 to 5900 MHz counts as 5 GHz: 5180 gives true, while 2437 or an
        // unmatched 0 gives false.
        if (freq > 4900 && freq < 5900) {
            // The device is working on 5GHz.
            return true;
        } else {
            return false;
        }
    }

    public int obtainWifiInfo() {
        float level = 0;
        if (mWifiInfo.getBSSID() != null) {
            //信号强度
            level = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 5);
            //连接速度
            mWifiInfo.getLinkSpeed();
            //Wifi名称
            mWifiInfo.getSSID();
        }
        // calculateSignalLevel with 5 levels yields 0 to 4, so the result is 0, 20, 40, 60 or 80;
        // without a BSSID it stays 0.
        return  (int) (level / 5 * 100);
    }

    /**
     * 检测连接的wifi
     *
     * @param context 上下文
     * @return true, 表示有连接WIFI
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * 检测WIFI信号等级：未连接WIFI返回-1；信号强度在-70dBm到0之间返回1，否则返回2
     */
    public static int checkWifiState(Context context) {
        if (!isWifiConnect(context)) {
            return -1;
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi();
            // Example: -55 dBm gives 1, -80 gives 2, and a reading of 0 or above also gives 2.
            return rssi > -70 && rssi < 0 ? 1 : 2;
        }
    }

    public static void saveCurrentWiFiConfig(String ssid, String password) {
        SharedPreferencesHelper.getInstance().putString("wifiName", ssid);
        SharedPreferencesHelper.getInstance().putString("wifiPassword", password);
    }

    public static String getSavedSSID() {
        return SharedPreferencesHelper.getInstance().getString("wifiName", "");
    }

    public static String getSavedWiFiPassword() {
        return SharedPreferencesHelper.getInstance().getString("wifiPassword", "");
    }

    public static boolean haveWiFiConfig() {
        // False only when both the saved name and the saved password are empty; a saved name with
        // an empty password still counts.
        if (getSavedSSID().isEmpty() && getSavedWiFiPassword().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
