/*
 * Arms a daily inexact alarm that broadcasts to AlarmReceiver, and supplies the notification
 * manager the receiver posts through. The alarm is identified by its pending intent's request
 * code. On Android 8 and later, the channel id must exist before a notification on it can be
 * shown, which is why the manager is handed out only after the channel is created.
 */
package com.garberia.mahadevstatus.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.garberia.mahadevstatus.R;

public class NotificationHelper {
    /** The request code of the alarm and of the notification's intent, and the notification id. */
    public static final int ALARM_TYPE_RTC = 100;
    private static final String CHANNEL_ID = "CH_ID_MAHADEV_STATUS";

    /**
     * Sets a repeating alarm, about once a day on elapsed real time, that AlarmReceiver gets.
     * Setting it again replaces the earlier one.
     */
    public static void scheduleRepeatingElapsedNotification(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT with the same request code returns a matching pending intent, and
        // that match is what lets a new schedule replace the old one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so a firing due during sleep waits for the
        // next wake. The first firing comes one day after scheduling.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * Returns the notification manager, with the channel that AlarmReceiver posts on created on
     * Android 8 and later.
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does nothing, so calling this before each
            // notification only repeats a no-op.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }
}
