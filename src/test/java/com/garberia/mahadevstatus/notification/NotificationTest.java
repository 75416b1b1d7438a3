/*
 * Tests the daily notification path under Robolectric: one test calls AlarmReceiver.onReceive
 * directly and checks the one notification posted to the shadowed NotificationManager, and the
 * other sends a boot broadcast and checks the alarm it leaves in the shadowed AlarmManager.
 * Robolectric resets the application and its system services for each test, so the two tests share
 * no posted notifications or alarms.
 */
package com.garberia.mahadevstatus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.UI.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPostsAPairedStatusNotificationThatOpensTheStart() {
        AlarmReceiver receiver = new AlarmReceiver();
        // The manager is read right after this call with no looper idling, so the test needs
        // onReceive to post the notification before it returns.
        receiver.onReceive(context, new Intent(context, AlarmReceiver.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("CH_ID_MAHADEV_STATUS", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("CH_ID_MAHADEV_STATUS"));
        // Title and text must come from the same pos index of the receiver's two lists, which is
        // what "paired" means here.
        assertEquals(receiver.titleList.get(receiver.pos), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(receiver.textList.get(receiver.pos), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_notification, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // The shadow returns the Intent that the PendingIntent wraps, so the test can check where
        // a tap leads without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void bootSchedulesTheDailyAlarmForAlarmReceiver() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery on the main looper, and idling runs the receiver
        // before the alarm is read.
        ShadowLooper.idleMainLooper();

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This is null when nothing was scheduled, so a missing alarm fails below with a
        // NullPointerException rather than an assertion message.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // INTERVAL_DAY is 86,400,000 ms, and a one-shot alarm would give 0 here.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    }
}
