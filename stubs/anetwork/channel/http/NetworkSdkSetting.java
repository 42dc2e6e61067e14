// Stand-in for the network channel's setup that came with the push service (anetwork.channel), a download stand-in: NetworkSdkSetting, written from the app's calls.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {
    public static void init(Context context) {
        // DownloadManager needs no setup: it downloads with the platform's own HTTP client.
    }
}
