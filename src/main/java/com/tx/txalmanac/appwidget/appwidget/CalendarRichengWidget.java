/*
 * Turns broadcasts for the month calendar with schedules into calls on the WidgetManager
 * singleton, always keyed by this class's simple name so its month and data stay apart from the
 * other widgets. onUpdate creates the presenter for the given widget ids, then syncs the date and
 * fetches data. The daily update jumps back to today and arms the next one for 00:01, a chain that
 * onDisabled breaks by cancelling the alarm.
 */
package com.tx.txalmanac.appwidget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dh.commonutilslib.DaemonUtils;
import com.tx.txalmanac.activity.AddScheduleActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.appwidget.alarm.AlarmHelper;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;
import com.tx.txalmanac.appwidget.enums.ActionEnum;

import java.util.Calendar;

/**
 * 月历 + 今日日程小部件，由 CalendarWidgetRenderer 绘制。状态键为类名 "CalendarRichengWidget"
 */
public class CalendarRichengWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dateType = getClass().getSimpleName();
        if ("com.tx.txalmanac.rc_click_action".equals(action)) {
            //上个月、下个月、今天
            WidgetManager.getInstance().refreshWidgets(dateType);
            // Month arrows and the today button share this action; the step comes from the
            // customExtras extra, 0 when absent, and the date is then synced and data fetched for
            // the new month.
            WidgetManager.getInstance().moveMonth(dateType, intent.getIntExtra("customExtras", 0));
            WidgetManager.getInstance().syncDate(dateType);
            WidgetManager.getInstance().fetchData(dateType);
        } else if ("com.tx.txalmanac.rc_click_add".equals(action)) {
            //添加日程
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Both activities start as one back stack, AddScheduleActivity on top of MainActivity;
            // NEW_TASK is required because a receiver's Context is not an Activity.
            context.startActivities(new Intent[]{mainIntent, new Intent(context, AddScheduleActivity.class)});
        } else if ("com.tx.txalmanac.rc_launchapp".equals(action)) {
            DaemonUtils.launchApp(context);
        } else if ("com.tx.txalmanac.w_rc_add_remind".equals(action)) {
            //日程有变化，重新加载当前月份与今日日程
            WidgetManager.getInstance().refreshWidgets(dateType);
            // Schedules changed elsewhere: the shown month is kept and only its data reloaded.
            WidgetManager.getInstance().syncDate(dateType);
            WidgetManager.getInstance().fetchData(dateType);
        } else if ("com.txhl.widget.update".equals(action)) {
            //刷新到今天并更新数据
            WidgetManager.getInstance().refreshWidgets(dateType);
            WidgetManager.getInstance().moveMonth(dateType, ActionEnum.CALENDAR_TODAY.getType());
            WidgetManager.getInstance().requestDefaultUpdate(dateType);
            // After moving to today's month and requesting the update, the date is saved and the
            // next daily alarm armed, so each run schedules the following one.
            WidgetManager.getInstance().saveDate(dateType);
            scheduleNextUpdate(context);
        }
        // The base class dispatches the standard widget broadcasts to onUpdate and onDisabled; the
        // custom actions above pass through it unhandled.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String dateType = getClass().getSimpleName();
        WidgetManager.getInstance().createPresenter(context, appWidgetIds, appWidgetManager, dateType);
        WidgetManager.getInstance().syncDate(dateType);
        WidgetManager.getInstance().fetchData(dateType);
        scheduleNextUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetManager.getInstance().resetToToday(getClass().getSimpleName());
        Intent i = new Intent();
        i.setAction("com.txhl.widget.update");
        i.setClass(context, CalendarRichengWidget.class);
        // AlarmManager cancels only an alarm whose PendingIntent matches this one in action,
        // component and request code 0; extras are not compared.
        AlarmHelper.cancelAlarm(context, PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * 次日 00:01 再次刷新
     */
    private void scheduleNextUpdate(Context context) {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, 1);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 1);
        // Example: at 15:30 on 31 January, adding one day gives 1 February, then 00:01:00 is set;
        // milliseconds keep their current value.
        ca.set(Calendar.SECOND, 0);
        AlarmHelper.scheduleWidgetUpdate(context, ca.getTimeInMillis(), CalendarRichengWidget.class);
    }
}
