/*
 * Builds notifications on one low-importance channel, creating that channel on API 26 and up the
 * first time it is found missing.
 */
package com.qq.reader.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    public static final String CHANNEL_ID = "reader";

    /** A notification builder on the reader's channel, which it creates when needed. */
    public static NotificationCompat.Builder createBuilder(Context context) {
        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only a missing channel is created; an existing one is left with whatever settings it
            // now has.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "阅读", NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
