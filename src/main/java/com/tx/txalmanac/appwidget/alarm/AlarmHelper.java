/*
 * Schedules a wake-up broadcast to a given receiver class at a wall-clock time.
 * scheduleWidgetUpdate builds the broadcast PendingIntent, cancels any alarm already holding it,
 * then hands it to setAlarm. setAlarm picks the most exact AlarmManager call the running SDK level
 * offers.
 */
package com.tx.txalmanac.appwidget.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Helper for alarm service
 */

public class AlarmHelper {
    public static int nextRequestCode = 0;

    public static void scheduleWidgetUpdate(Context context, long triggerAt, Class<?> cls) {
        Intent intent = new Intent();
        intent.setAction("com.txhl.widget.update");
        intent.setClass(context, cls);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeat calls for the same class resolve to
        // the same PendingIntent, so at most one such alarm per class is pending.
        PendingIntent widgetUpdate = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        cancelAlarm(context, widgetUpdate);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP reads triggerAt as wall-clock milliseconds and wakes the device when it
            // fires.
            setAlarm(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, widgetUpdate);
        }
    }

    public static void setAlarm(AlarmManager alarmManager, int type, long time, PendingIntent pendingIntent) {
        // Every failure, at any SDK level, is swallowed here, so a rejected alarm produces no
        // error and simply never fires.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(type, time, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    alarmManager.setExact(type, time, pendingIntent);
                } catch (Exception throwable) {
                    throwable.fillInStackTrace();
                    alarmManager.set(type, time, pendingIntent);
                }
            } else {
                alarmManager.set(type, time, pendingIntent);
            }
        } catch (Exception e) {
        }
    }

    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
