/*
 * A started service that reads the "UmengMsg" extra, parses it as JSON and, while notices are
 * enabled, posts one notification built from its "body" object. It then stops itself for that
 * start. Parse and post errors are caught and printed, so the stop still happens.
 */
package com.belbefen.ai.um.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import org.json.JSONObject;

/**
 * Shows a push message that UmengNotificationService hands on ("UmengMsg", the message JSON, whose
 * "body" holds title, text and ticker) as a notification. Tapping it opens the Help tab of MainAct with the message text ("push", "msg").
 */
public class MyNotificationService extends Service {
    /**
     * Channel id used for every notification; on Android 8.0 and later the channel is created on
     * each message, which does no harm once it exists.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, an empty message or a disabled switch posts nothing but still reaches
        // stopSelf.
        try {
            String message = intent == null ? null : intent.getStringExtra("UmengMsg");
            // The Me tab's notice switch turns the notifications off.
            if (!TextUtils.isEmpty(message) && SharedPreferencesHelper.getInstance().getBoolean("notice", true)) {
                showNotification(new JSONObject(message).optJSONObject("body"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // messages are each handled.
        stopSelf(startId);
        // Not sticky: if the service is killed it is not restarted, and a message it had not
        // posted is dropped.
        return START_NOT_STICKY;
    }

    private void showNotification(JSONObject body) {
        // A message without a "body" object shows nothing.
        if (body == null) {
            return;
        }
        String title = body.optString("title");
        String text = body.optString("text");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(this, MainAct.class)
                .putExtra("push", true)
                .putExtra("msg", text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The millisecond clock cut to an int serves as both notification id and request code, so
        // each message gets its own notification and its own PendingIntent extras instead of
        // replacing the previous one.
        int id = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes the extras if a request code ever repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                .setContentText(text)
                .setTicker(body.optString("ticker"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
