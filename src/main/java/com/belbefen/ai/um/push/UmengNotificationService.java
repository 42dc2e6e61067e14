/*
 * Forwards each received push to MyNotificationService, passing the incoming intent's "body" text
 * on as the "UmengMsg" extra through startService.
 */
package com.belbefen.ai.um.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        Intent intent1 = new Intent();
        intent1.setClass(context, MyNotificationService.class);
        intent1.putExtra("UmengMsg", message);
        context.startService(intent1);
    }
}
