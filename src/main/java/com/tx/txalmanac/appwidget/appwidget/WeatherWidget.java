/*
 * Drives the weather widget with two alarm chains: a daily update at 00:01, and a CHECK3 broadcast
 * at each whole minute that scheduleCheck re-arms every time it fires. A CHECK3 always refreshes
 * the views, but asks for new weather only if more than five minutes have passed since the time
 * stored in SpUtils under this class's simple name plus "weather". A system APPWIDGET_UPDATE
 * starts the minute chain, onUpdate creates the presenter and requests data, and onDisabled
 * cancels both alarms.
 */
package com.tx.txalmanac.appwidget.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.dh.commonutilslib.DaemonUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.appwidget.alarm.AlarmHelper;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;
import com.tx.txalmanac.service.DaemonService;

import java.util.Calendar;

/**
 * 天气 + 四日预报小部件，由 WeatherWidgetUpdater 绘制。每分钟一次 CHECK3 定时刷新，天气数据最多五分钟请求一次
 */
public class WeatherWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dateType = getClass().getSimpleName();
        // This branch runs before super.onReceive, which then calls onUpdate for the same
        // broadcast when it carries widget ids.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            startDaemon(context);
            scheduleCheck(context);
        } else if ("com.tx.txalmanac.weather_openweather".equals(action)) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivities(new Intent[]{mainIntent, new Intent(context, WeatherActivity.class)});
        } else if ("com.txhl.widget.update".equals(action)) {
            WidgetManager.getInstance().refreshWidgets(dateType);
            WidgetManager.getInstance().requestDefaultUpdate(dateType);
            // Stamping now makes the next CHECK3 wait five minutes before requesting weather
            // again.
            SpUtils.getInstance().putLong(dateType + "weather", System.currentTimeMillis());
            scheduleNextUpdate(context);
        } else if ("com.txhl.txalmanac_weatherwidget_CHECK3".equals(action)) {
            //定时刷新
            WidgetManager.getInstance().refreshWidgets(dateType);
            WidgetManager.getInstance().onRefresh(dateType);
            long currentTimeMillis = System.currentTimeMillis();
            // 300000 ms is five minutes: with the last stamp at 10:00:00, a check at 10:04:00
            // gives 240000 and no request; at 10:06:00 it gives 360000, so weather is requested
            // and the stamp moves.
            if (currentTimeMillis - SpUtils.getInstance().getLong(dateType + "weather") > 300000L) {
                WidgetManager.getInstance().requestDefaultUpdate(dateType);
                SpUtils.getInstance().putLong(dateType + "weather", currentTimeMillis);
            }
            startDaemon(context);
            scheduleCheck(context);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String dateType = getClass().getSimpleName();
        WidgetManager.getInstance().createPresenter(context, appWidgetIds, appWidgetManager, dateType);
        WidgetManager.getInstance().requestDefaultUpdate(dateType);
        scheduleNextUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        Intent i = new Intent();
        i.setAction("com.txhl.widget.update");
        i.setClass(context, WeatherWidget.class);
        AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
        // The minute alarm is cancelled too; otherwise each CHECK3 would keep re-arming itself
        // with no widget left.
        AlarmHelper.cancelAlarm(context, checkIntent(context));
    }

    /**
     * API 26 起后台不能直接启动服务
     */
    private void startDaemon(Context context) {
        // Nothing is started on API 26 and later; below that the service starts only when it is
        // not already running.
        if (Build.VERSION.SDK_INT < 26 && !DaemonUtils.isDaemonRunning()) {
            context.startService(new Intent(context, DaemonService.class));
        }
    }

    private PendingIntent checkIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.txhl.txalmanac_weatherwidget_CHECK3");
        intent.setClass(context, WeatherWidget.class);
        // Request code 0 with the same action and class gives an equal PendingIntent on each call,
        // which lets cancelAlarm find the alarm set earlier.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 下一个整分钟发出 CHECK3（同一 PendingIntent，先取消再设置，只保留一条定时链）
     */
    private void scheduleCheck(Context context) {
        PendingIntent pi = checkIntent(context);
        AlarmHelper.cancelAlarm(context, pi);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            // Delay to the next whole wall-clock minute: at 12:00:42.500, currentTimeMillis %
            // 60000 is 42500, so 17500 ms is added to elapsedRealtime, the clock ELAPSED_REALTIME
            // counts on. Exactly on a minute the delay is a full 60000. This alarm type does not
            // wake the device, so a sleeping phone gets the tick late.
            AlarmHelper.setAlarm(alarm, AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (60000L - System.currentTimeMillis() % 60000L), pi);
        }
    }

    /**
     * 次日 00:01 再次刷新
     */
    private void scheduleNextUpdate(Context context) {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, 1);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 1);
        ca.set(Calendar.SECOND, 0);
        AlarmHelper.scheduleWidgetUpdate(context, ca.getTimeInMillis(), WeatherWidget.class);
    }
}
