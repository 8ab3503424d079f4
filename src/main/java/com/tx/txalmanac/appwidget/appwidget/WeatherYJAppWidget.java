/*
 * Drives a home-screen weather widget from broadcasts. It keeps a self-renewing check alarm
 * aligned to whole minutes and asks AlarmHelper for a daily update at 00:01 the next day. It
 * routes those alarms, time/date changes and two tap actions into the shared WidgetManager
 * singleton. Every WidgetManager and SpUtils call is keyed by this class's simple name, so this
 * provider's state stays separate from WeatherYJAppWidget2's. onReceive handles custom actions
 * first and then passes every intent to super.onReceive, which dispatches standard widget
 * broadcasts to onUpdate and onDisabled.
 */
package com.tx.txalmanac.appwidget.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.dh.commonutilslib.DaemonUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.appwidget.alarm.AlarmHelper;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;
import com.tx.txalmanac.appwidget.enums.ActionEnum;
import com.tx.txalmanac.service.DaemonService;

import java.util.Calendar;

public class WeatherYJAppWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("dh","action:"+intent.getAction());
        // A standard update broadcast starts the daemon service if it is not running and re-arms
        // the check alarm; onUpdate itself runs afterwards, through super.onReceive.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            if (!DaemonUtils.isDaemonRunning()) {
                context.startService(new Intent(context, DaemonService.class));
            }
            //拆解创建定时器
            Intent alarmIntent = new Intent();
            alarmIntent.setAction("com.txhl.txalmanac_weatherwidget_CHECK");
            alarmIntent.setClass(context, WeatherYJAppWidget.class);
            // The cancel and the new alarm use PendingIntents built from the same action, explicit
            // component and request code 0, so they have the same PendingIntent identity and
            // re-arming does not add a second independent alarm.
            AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent1 = new Intent();
            intent1.setAction("com.txhl.txalmanac_weatherwidget_CHECK");
            intent1.setClass(context, WeatherYJAppWidget.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

            // The delay 60000 - currentTimeMillis % 60000 reaches the next whole wall-clock
            // minute: 45000 ms past a minute gives 15000 ms, and exactly on a minute gives a full
            // 60000. The delay is added to elapsedRealtime, and ELAPSED_REALTIME does not wake the
            // device, so a sleeping device takes the tick only once it wakes.
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Returning here also skips super.onReceive at the end, so onUpdate is not dispatched
            // for this broadcast.
            if (alarm == null) return;

            //对齐到下一个整分钟
            AlarmHelper.setAlarm(
                    alarm,
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (60000L - System.currentTimeMillis() % 60000L),
                    pi);

        } else if ("com.tx.txalmanac.weather_yj_launchapp".equals(intent.getAction())) {
            DaemonUtils.launchApp(context);
        } else if ("com.tx.txalmanac.weather_yj_openweather".equals(intent.getAction())) {
            // MainActivity becomes the root of a new task with WeatherActivity stacked on top, so
            // leaving the weather screen goes back to the main screen. FLAG_ACTIVITY_NEW_TASK is
            // needed because a receiver's Context is not an Activity.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Intent weatherIntent = new Intent(context, WeatherActivity.class);
            context.startActivities(new Intent[]{mainIntent, weatherIntent});
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) || Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            //时间现在或者时间改变 ，刷新当前日历信息到今天
            String dateType = getClass().getSimpleName();

            // Order: refresh, move the calendar to today, request data, then persist the date. The
            // daily update action below repeats the same sequence.
            WidgetManager.getInstance().refreshWidgets(dateType);

            WidgetManager.getInstance().moveMonth(dateType, ActionEnum.CALENDAR_TODAY.getType());

            WidgetManager.getInstance().requestDefaultUpdate(dateType);

            WidgetManager.getInstance().saveDate(dateType);

        }else if ("com.txhl.widget.update".equals(intent.getAction())) {
            final String dateType = getClass().getSimpleName();

            //刷新widget
            WidgetManager.getInstance().refreshWidgets(dateType);

            //移动日历到今天
            WidgetManager.getInstance().moveMonth(dateType, ActionEnum.CALENDAR_TODAY.getType());

            //更新日历数据
            WidgetManager.getInstance().requestDefaultUpdate(dateType);

            //保存当前年月日
            WidgetManager.getInstance().saveDate(dateType);

            //添加更新定时
            Calendar calendar = WidgetManager.getInstance().getCalendar(getClass().getSimpleName());
            // The next daily trigger is one day after the manager's calendar at 00:01:00; a
            // calendar at 15:30 gives 00:01:00 the following day, and add rolls over month and
            // year ends.
            Calendar ca = Calendar.getInstance();
            ca.setTime(calendar.getTime());
            ca.add(Calendar.DATE, 1);
            ca.set(Calendar.HOUR_OF_DAY, 0);
            ca.set(Calendar.MINUTE, 1);
            ca.set(Calendar.SECOND, 0);

            AlarmHelper.scheduleWidgetUpdate(context, ca.getTimeInMillis(), WeatherYJAppWidget.class);
        } else if ("com.txhl.txalmanac_weatherwidget_CHECK".equals(intent.getAction())
                ||"com.txhl.txalmanac_ACTION_UPDATE_WIDGET".equals(intent.getAction())) {
            //定时拉活
            String dateType = getClass().getSimpleName();
            // Runs on every check tick. The data request is throttled to one per 300000 ms (five
            // minutes), using a timestamp stored under the class name plus "weather". With the
            // last request at 12:00:00, a tick at 12:04:00 gives 240000 and skips; a tick at
            // exactly 12:05:00 gives 300000, which is not greater, so with minute-aligned ticks
            // the request usually comes a minute later.
            WidgetManager.getInstance().onRefresh(dateType);
            long updateTime =  SpUtils.getInstance().getLong(dateType+"weather");
            long currentTimeMillis = System.currentTimeMillis();
            if(currentTimeMillis-updateTime> 300000L){
                WidgetManager.getInstance().requestDefaultUpdate(dateType);
                // The timestamp is stored only when a request is made, so skipped ticks do not
                // push the next request back.
                SpUtils.getInstance().putLong(dateType+"weather",currentTimeMillis);
            }

            // 拉起服务
            if (!DaemonUtils.isDaemonRunning()) {
                context.startService(new Intent(context, DaemonService.class));
            }

            //拆解创建定时器
            Intent alarmIntent = new Intent();
            alarmIntent.setAction("com.txhl.txalmanac_weatherwidget_CHECK");
            alarmIntent.setClass(context, WeatherYJAppWidget.class);
            // Each tick arms the next one, so the per-minute chain continues only while ticks keep
            // arriving and the alarm service is available.
            AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent1 = new Intent();
            intent1.setAction("com.txhl.txalmanac_weatherwidget_CHECK");
            intent1.setClass(context, WeatherYJAppWidget.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarm == null) return;
            AlarmHelper.setAlarm(
                    alarm,
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (60000L - System.currentTimeMillis() % 60000L),
                    pi);
        }
        // The base provider dispatches standard widget actions to onUpdate, onDeleted, onEnabled,
        // onDisabled and onRestored; the custom actions above fall through it.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final String dateType = getClass().getSimpleName();

        // Passes the widget ids and manager under this class's key; the calls that follow receive
        // only that key.
        WidgetManager.getInstance().createPresenter(context, appWidgetIds, appWidgetManager, dateType);

        WidgetManager.getInstance().requestDefaultUpdate(dateType);

        WidgetManager.getInstance().saveDate(dateType);

        //添加更新定时
        Calendar calendar = WidgetManager.getInstance().getCalendar(getClass().getSimpleName());
        // Same next-day 00:01:00 computation as in the daily update branch.
        Calendar ca = Calendar.getInstance();
        ca.setTime(calendar.getTime());
        ca.add(Calendar.DATE, 1);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 1);
        ca.set(Calendar.SECOND, 0);

        AlarmHelper.scheduleWidgetUpdate(context, ca.getTimeInMillis(), WeatherYJAppWidget.class);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance of this provider is removed: it resets the calendar to
        // today, then requests cancellation of the daily update alarm and the check alarm.
        String dateType = getClass().getSimpleName();

        WidgetManager.getInstance().resetToToday(dateType);

        //删除定时
        Intent i = new Intent();
        i.setAction("com.txhl.widget.update");
        i.setClass(context, WeatherYJAppWidget.class);
        // The daily update action string is also used by WeatherYJAppWidget2, so only the explicit
        // component sets this PendingIntent apart from that provider's.
        AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.txhl.txalmanac_weatherwidget_CHECK");
        alarmIntent.setClass(context, WeatherYJAppWidget.class);
        AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

}
