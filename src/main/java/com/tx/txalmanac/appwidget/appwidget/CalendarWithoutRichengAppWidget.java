/*
 * Broadcast handler for the month calendar without schedules, built like the schedule variant but
 * with its own action names and a state key equal to this class's simple name. It handles month
 * moves, launching the app and the daily update. onUpdate creates the presenter, syncs and
 * fetches, and every update arms the next 00:01 alarm until onDisabled resets to today and cancels
 * it.
 */
package com.tx.txalmanac.appwidget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dh.commonutilslib.DaemonUtils;
import com.tx.txalmanac.appwidget.alarm.AlarmHelper;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;
import com.tx.txalmanac.appwidget.enums.ActionEnum;

import java.util.Calendar;

/**
 * 月历小部件（不含日程），由 CalendarWidgetPresenter 绘制。状态键为类名 "CalendarWithoutRichengAppWidget"
 */
public class CalendarWithoutRichengAppWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dateType = getClass().getSimpleName();
        // These action strings lack the rc_ prefix of the schedule widget's, so each provider
        // reacts only to its own taps.
        if ("com.tx.txalmanac.click_action".equals(action)) {
            //上个月、下个月、今天
            WidgetManager.getInstance().refreshWidgets(dateType);
            // A missing customExtras extra falls back to 0.
            WidgetManager.getInstance().moveMonth(dateType, intent.getIntExtra("customExtras", 0));
            WidgetManager.getInstance().syncDate(dateType);
            WidgetManager.getInstance().fetchData(dateType);
        } else if ("com.tx.txalmanac.launchapp".equals(action)) {
            DaemonUtils.launchApp(context);
        } else if ("com.txhl.widget.update".equals(action)) {
            //刷新到今天并更新数据
            WidgetManager.getInstance().refreshWidgets(dateType);
            WidgetManager.getInstance().moveMonth(dateType, ActionEnum.CALENDAR_TODAY.getType());
            WidgetManager.getInstance().requestDefaultUpdate(dateType);
            WidgetManager.getInstance().saveDate(dateType);
            // Re-arming on every daily run is what keeps the once-a-day refresh going.
            scheduleNextUpdate(context);
        }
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
        i.setClass(context, CalendarWithoutRichengAppWidget.class);
        // The cancel finds the alarm only if action, component and request code 0 equal those of
        // the scheduled broadcast.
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
        // Seconds are zeroed but milliseconds are not; at 23:59 on the 5th the result is 00:01 on
        // the 6th, two minutes away.
        ca.set(Calendar.SECOND, 0);
        AlarmHelper.scheduleWidgetUpdate(context, ca.getTimeInMillis(), CalendarWithoutRichengAppWidget.class);
    }
}
