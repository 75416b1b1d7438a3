/*
 * Reschedules the repeating notification alarm through NotificationHelper whenever this receiver
 * gets any broadcast, regardless of its intent.
 */
package com.garberia.mahadevstatus.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.scheduleRepeatingElapsedNotification(context);
    }
}
