/*
 * Handles connectivity broadcasts by sorting the current network into one of three codes (none,
 * Wi-Fi or mobile). It stores that code in the static netStatus, where other code can read it
 * without a reference to the receiver. Each broadcast then posts an RxBean with code 1001 on
 * RxBus: "not_net" when no network is usable, and "isAvailable" otherwise.
 */
package com.belbefen.ai.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belbefen.ai.bean.RxBean;
import com.belbefen.ai.utils.RxBus;

public class NetBroadCastReceiver extends BroadcastReceiver {
    public final static int NET_STATUS_IN_AVAILABLE = 0;
    public final static int NET_STATUS_WIFI = 1;
    public final static int NET_STATUS_MOBILE = 2;
//    NetStatus:0--"不可获取"
//    NetStatus:1--"WIFI提供网络"
//    NetStatus:2--"Mobile提供网络"

    public static int netStatus = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gsm = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // With no active network, the code checks each transport's own info, mobile first; a link
        // that is still connecting counts as available.
        if (info == null) {
            if (gsm != null && (gsm.isConnected() || gsm.isConnectedOrConnecting())) {
                netStatus = NET_STATUS_MOBILE;
            } else if (wifi != null && (wifi.isConnected() || wifi.isConnectedOrConnecting())) {
                netStatus = NET_STATUS_WIFI;
            } else {
                netStatus = NET_STATUS_IN_AVAILABLE;
            }
        } else {
            boolean isAvailable = info.isConnected() ||
                    info.isConnectedOrConnecting();
            if (isAvailable) {
                // With a usable active network, mobile wins if it is connected or connecting. Any
                // other active network is recorded as Wi-Fi, whatever its actual transport.
                if (gsm != null) {
                    if (gsm.isConnected() || gsm.isConnectedOrConnecting()) {
                        netStatus = NET_STATUS_MOBILE;
                    } else {
                        netStatus = NET_STATUS_WIFI;
                    }
                } else {
                    // No mobile radio, so the active connection is not mobile
                    netStatus = NET_STATUS_WIFI;
                }
            } else {
                netStatus = NET_STATUS_IN_AVAILABLE;
            }
        }


        // Mobile and Wi-Fi post the same payload, so subscribers can only tell "no network" from
        // "some network".
        if (netStatus == NET_STATUS_IN_AVAILABLE) {
            RxBus.getInstance().post(new RxBean(1001, "not_net"));
        } else if (netStatus == NET_STATUS_MOBILE) {
            RxBus.getInstance().post(new RxBean(1001, "isAvailable"));
        } else {
            RxBus.getInstance().post(new RxBean(1001, "isAvailable"));
        }
    }


}
