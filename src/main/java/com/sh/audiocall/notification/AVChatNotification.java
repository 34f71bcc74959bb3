/*
 * Shows and removes one ongoing, low-importance notification for a running voice call. init must
 * run first: it stores the other party's name as the title and, on Android O and later, creates
 * the channel the notification is posted to. activeCallingNotification(true) posts it under a
 * fixed id, and a tap reopens AVChatActivity; false cancels it by the same id.
 */
package com.sh.audiocall.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sh.audiocall.R;
import com.sh.audiocall.activity.AVChatActivity;

/**
 * The "in a call" notification, shown while the call screen is in the background; a tap brings
 * the call screen back.
 */
public class AVChatNotification {
    private static final String CHANNEL_ID = "avchat_calling";
    /**
     * A fixed id, so each post replaces the last and cancel removes it.
     */
    private static final int CALLING_NOTIFY_ID = 111;

    private final Context context;
    private final NotificationManager notificationManager;
    private String displayName;

    public AVChatNotification(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** displayName: the other party of the call. */
    public void init(String displayName) {
        // A null name becomes an empty title.
        this.displayName = displayName == null ? "" : displayName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "语音通话", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void activeCallingNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        Intent intent = new Intent(context, AVChatActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle(displayName)
                .setContentText("正在进行语音通话")
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        notificationManager.notify(CALLING_NOTIFY_ID, builder.build());
    }
}
