/*
 * Drives a month-calendar home-screen widget through a single RemoteViews built from the
 * calendar_view_month layout. The constructor restores the shown month from a stored "yyyy-MM-dd
 * HH:mm" string, builds a 42-entry table of cell view ids and attaches click broadcasts.
 * Afterwards, setDays paints the month title and day grid, and setEvents fills up to three of
 * today's schedule rows. handleAction only moves the shown month and pushes nothing, so new days
 * must come through setDays before the change appears. Every method writes into the same views
 * object, and each push to AppWidgetManager sends everything set on it so far.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.model.CellViewIds;
import com.tx.txalmanac.appwidget.appwidget.CalendarRichengWidget;
import com.tx.txalmanac.appwidget.enums.ActionEnum;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarWidgetRenderer extends DefaultWidgetPresenter {

    private Context context;
    /**
     * Ids of the widget instances; every render loops over them, and each click intent carries the
     * whole array as EXTRA_APPWIDGET_IDS.
     */
    private int[] widgetIds;
    /**
     * Day models in display order; index i is painted into cellIds.get(i). It is null until
     * setDays runs, and while it is null bindCalendarGrid paints only the title.
     */
    private List<Calendar> days;
    /**
     * Number of week rows to show. The value 6 makes row_day_6 visible and any other value hides
     * it. weekCount * 7 is the number of cells the grid loop visits.
     */
    private int weekCount;
    /**
     * Filled once by initCellIds with 42 entries, which is six rows of seven cells.
     */
    private List<CellViewIds> cellIds = new ArrayList<>();
    /**
     * The one RemoteViews every method writes into. Values persist between calls, so a later push
     * still carries earlier text, visibility and click bindings.
     */
    private RemoteViews views;
    private AppWidgetManager appWidgetManager;
    /**
     * Month shown by the widget. updateMonthTitle compares only its year and month, and
     * handleAction shifts or resets it.
     */
    private java.util.Calendar chooseCalendar;

    /**
     * Order matters here: views must exist before bindClickIntents writes into it, and
     * chooseCalendar must be set before that method calls updateMonthTitle. choiseCalendarKey
     * names a SpUtils entry; an empty or absent value leaves the current time as the shown month.
     */
    public CalendarWidgetRenderer(Context context, int[] widgetIds, AppWidgetManager appWidgetManager,
                                  String choiseCalendarKey) {
        this.context = context;
        this.widgetIds = widgetIds;
        this.appWidgetManager = appWidgetManager;
        // RemoteViews only records setter calls against calendar_view_month in this package; they
        // are applied by the widget host when pushed.
        this.views = new RemoteViews(context.getPackageName(), R.layout.calendar_view_month);
        chooseCalendar = java.util.Calendar.getInstance();
        String value = SpUtils.getInstance().getString(choiseCalendarKey);
        if (!TextUtils.isEmpty(value)) {
            // The stored text must match the "yyyy-MM-dd HH:mm" pattern, since the parsed Date is
            // passed straight into chooseCalendar.
            Date cacheDate = DateUtils.parseDate(value, "yyyy-MM-dd HH:mm");
            chooseCalendar.setTime(cacheDate);
        }
        // Runs before any grid paint because bindCalendarGrid looks up cellIds by cell position.
        initCellIds();
        bindClickIntents();
    }

    @Override
    public void setDays(List<Calendar> days, int weekCount) {
        this.days = days;
        this.weekCount = weekCount;
        bindCalendarGrid();
    }

    @Override
    public void setEvents(List events) {
        for (int widgetId : widgetIds) {
            // Null and empty lists take the same path: the heading has no count, the first row
            // shows a placeholder, the other two rows are hidden, and the push targets only this
            // widgetId.
            if (events == null || events.size() == 0) { //当天日程为0
                views.setTextViewText(R.id.tv_today_count, "今日日程");
                views.setViewVisibility(R.id.tv_item_1, View.VISIBLE);
                views.setTextViewText(R.id.tv_item_1, "今日未添加日程");
                views.setViewVisibility(R.id.tv_item_2, View.GONE);
                views.setViewVisibility(R.id.tv_item_3, View.GONE);
                appWidgetManager.updateAppWidget(widgetId, views);
            } else {
                int count = 0;
                // count is min(size, 3). For example, with 5 events the heading reads 今日日程(5) but
                // only three rows are filled.
                if (events.size() > 3) {
                    count = 3;
                } else {
                    count = events.size();
                }
                views.setTextViewText(R.id.tv_today_count, String.format("今日日程(%d)", events.size()));
                // Each branch sets all three visibilities because views keeps the previous
                // render's state, so rows shown last time would otherwise stay visible.
                if (count == 1) {
                    views.setViewVisibility(R.id.tv_item_1, View.VISIBLE);
                    views.setViewVisibility(R.id.tv_item_2, View.GONE);
                    views.setViewVisibility(R.id.tv_item_3, View.GONE);
                    bindFirstItem(events);
                } else if (count == 2) {
                    views.setViewVisibility(R.id.tv_item_1, View.VISIBLE);
                    views.setViewVisibility(R.id.tv_item_2, View.VISIBLE);
                    views.setViewVisibility(R.id.tv_item_3, View.GONE);
                    bindFirstItem(events);
                    bindSecondItem(events);
                } else if (count == 3) {
                    views.setViewVisibility(R.id.tv_item_1, View.VISIBLE);
                    views.setViewVisibility(R.id.tv_item_2, View.VISIBLE);
                    views.setViewVisibility(R.id.tv_item_3, View.VISIBLE);
                    bindFirstItem(events);
                    bindSecondItem(events);
                    bindThirdItem(events);
                }

                // Pushing by ComponentName updates every instance of the CalendarRichengWidget
                // provider, not only the current widgetId.
                ComponentName thisWidget = new ComponentName(context,
                        CalendarRichengWidget.class);
                appWidgetManager.updateAppWidget(thisWidget, views);
            }
        }
    }

    /**
     * Called only when the list has at least one element. getDeclaredMethod finds only methods
     * declared on the element's own runtime class, not inherited ones. getTitle must return a
     * String and getRemindTime a Long of milliseconds, which is formatted with "HH:mm". The row
     * then reads like "08:30 Meeting". If a caught exception occurs, it is printed and tv_item_1
     * keeps whatever text it had before.
     */
    private void bindFirstItem(List events) {
        Object dbs = events.get(0);
        Class cls = dbs.getClass();
        try {
            Method getTitle = cls.getDeclaredMethod("getTitle");
            String title = (String) getTitle.invoke(dbs);
            LogUtils.log("dh", "title:" + title);
            Method getRemindTimeMethod = cls.getDeclaredMethod("getRemindTime");
            Long remindTime = (Long) getRemindTimeMethod.invoke(dbs);
            String remindTimeStr = DateUtils.formatDate(remindTime, "HH:mm");
            views.setTextViewText(R.id.tv_item_1, remindTimeStr + " " + title);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as bindFirstItem, for element 1 into tv_item_2. setEvents calls it only when
     * there are at least two events.
     */
    private void bindSecondItem(List events) {
        Object dbs = events.get(1);
        Class cls = dbs.getClass();
        try {
            Method getTitle = cls.getDeclaredMethod("getTitle");
            String title = (String) getTitle.invoke(dbs);
            LogUtils.log("dh", "title:" + title);
            Method getRemindTimeMethod = cls.getDeclaredMethod("getRemindTime");
            Long remindTime = (Long) getRemindTimeMethod.invoke(dbs);
            String remindTimeStr = DateUtils.formatDate(remindTime, "HH:mm");
            views.setTextViewText(R.id.tv_item_2, remindTimeStr + " " + title);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup for element 2 into tv_item_3. setEvents calls it only when count reaches 3, so
     * the list has at least three elements.
     */
    private void bindThirdItem(List events) {
        Object dbs = events.get(2);
        Class cls = dbs.getClass();
        try {
            Method getTitle = cls.getDeclaredMethod("getTitle");
            String title = (String) getTitle.invoke(dbs);
            LogUtils.log("dh", "title:" + title);
            Method getRemindTimeMethod = cls.getDeclaredMethod("getRemindTime");
            Long remindTime = (Long) getRemindTimeMethod.invoke(dbs);
            String remindTimeStr = DateUtils.formatDate(remindTime, "HH:mm");
            views.setTextViewText(R.id.tv_item_3, remindTimeStr + " " + title);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Paints the title, sixth-row visibility and day cells, then pushes to all provider instances
     * through ComponentName. Nothing inside the loop depends on widgetId, so each pass repeats the
     * same work.
     */
    private void bindCalendarGrid() {
        for (int widgetId : widgetIds) {
            updateMonthTitle();
            if (this.days != null) {
                // Five-row months hide the sixth row entirely, so cells 36 to 42 are not visible
                // even if they hold old values.
                if (this.weekCount == 6) {
                    views.setViewVisibility(R.id.row_day_6, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.row_day_6, View.GONE);
                }
                int xx = this.days.size();
                // Worked example: with weekCount 5 the loop visits i = 0..34 and paints
                // days.get(i) into cellIds.get(i), which covers views day_1 through day_35.
                // DayCellRenderer.renderDay writes each cell's views.
                for (int i = 0; i < this.weekCount * 7; i++) {
                    if (i > xx - 1) {
                        return;
                    }
                    Calendar day = days.get(i);
                    DayCellRenderer.renderDay(context, this.cellIds.get(i), day, views);
                }
            }
            ComponentName thisWidget = new ComponentName(context,
                    CalendarRichengWidget.class);
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
    }

    /**
     * Writes "yyyy年MM月" for the shown month into tv_date. It then shows either the week label or
     * the back-to-today view, depending on whether that month is the current one. Only year and
     * month are compared, so any day inside the current month counts as current.
     */
    private void updateMonthTitle() {
        String dateStr = DateUtils.formatDate(chooseCalendar.getTimeInMillis(), "yyyy年MM月");
        views.setTextViewText(R.id.tv_date, dateStr);
        int currentYear = chooseCalendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Both sides add it, so the equality test does
        // not depend on it.
        int currentMonth = chooseCalendar.get(java.util.Calendar.MONTH) + 1;
        java.util.Calendar cccc = java.util.Calendar.getInstance();
        int yyyy = cccc.get(java.util.Calendar.YEAR);
        int mm = cccc.get(java.util.Calendar.MONTH) + 1;
        if (currentYear == yyyy && currentMonth == mm) {
            //是本月
            views.setViewVisibility(R.id.tv_today, View.VISIBLE);
            views.setViewVisibility(R.id.tv_today_query, View.GONE);
            // The second element of getWeekInfo's result is displayed followed by 周. It is
            // computed from chooseCalendar, not from a fresh clock reading.
            long[] arr = DateUtils.getWeekInfo(chooseCalendar.getTimeInMillis(), currentYear);
            String week = String.valueOf(arr[1]);
            views.setTextViewText(R.id.tv_today, String.format("%s周", week));
        } else {
            // When another month is shown, the week label is swapped for tv_today_query. Its click
            // sends CALENDAR_TODAY, which is bound in bindClickIntents.
            views.setViewVisibility(R.id.tv_today, View.GONE);
            views.setViewVisibility(R.id.tv_today_query, View.VISIBLE);
        }
    }

    /**
     * Wires the header arrows, the today view, the add button and the grid rows to broadcasts
     * aimed at CalendarRichengWidget. Each loop pass rebuilds the same intents and pushes to one
     * widgetId.
     */
    private void bindClickIntents() {
        for (int widgetId : widgetIds) {
            // Refreshes the title first, so the initial push already shows the month name
            // alongside the click bindings.
            updateMonthTitle();
            //绑定点击事件
            Intent leftIntent = new Intent(context, CalendarRichengWidget.class);
            // Left, right and today share this action and differ only in the customExtras value,
            // which carries the ActionEnum type the receiver switches on.
            leftIntent.setAction("com.tx.txalmanac.rc_click_action");
            leftIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            leftIntent.putExtra("customExtras", ActionEnum.CALENDAR_LEFT.getType());
            // Request codes 1, 2 and 3 keep these three PendingIntents separate. PendingIntent
            // matching ignores extras, so with a shared code FLAG_UPDATE_CURRENT would leave all
            // three carrying the last customExtras.
            PendingIntent pendingLeftIntent = PendingIntent.getBroadcast
                    (context, 1, leftIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.iv_left, pendingLeftIntent);

            Intent rightIntent = new Intent(context, CalendarRichengWidget.class);
            rightIntent.setAction("com.tx.txalmanac.rc_click_action");
            rightIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            rightIntent.putExtra("customExtras", ActionEnum.CALENDAR_RIGHT.getType());
            PendingIntent pendingRightIntent = PendingIntent.getBroadcast
                    (context, 2, rightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.iv_right, pendingRightIntent);

            Intent todayIntent = new Intent(context, CalendarRichengWidget.class);
            todayIntent.setAction("com.tx.txalmanac.rc_click_action");
            todayIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            todayIntent.putExtra("customExtras", ActionEnum.CALENDAR_TODAY.getType());
            PendingIntent pendingTodayIntent = PendingIntent.getBroadcast
                    (context, 3, todayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_today_query, pendingTodayIntent);

            Intent addRichengIntent = new Intent(context, CalendarRichengWidget.class);
            // Uses its own action and no customExtras, so the receiver can tell it apart without
            // an ActionEnum value. Request code 4 keeps it separate from the others.
            addRichengIntent.setAction("com.tx.txalmanac.rc_click_add");
            addRichengIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            PendingIntent pendingAddrichengIntent = PendingIntent.getBroadcast
                    (context, 4, addRichengIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.iv_add, pendingAddrichengIntent);

            Intent launchIntent = new Intent(context, CalendarRichengWidget.class);
            launchIntent.setAction("com.tx.txalmanac.rc_launchapp");
            launchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            // A single PendingIntent with request code 0 serves all six week rows and tv_day_riri,
            // so a tap anywhere in the grid sends the same launch broadcast.
            PendingIntent pendingLaunchIntent = PendingIntent.getBroadcast
                    (context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //点击打开App
            views.setOnClickPendingIntent(R.id.row_day_1, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.row_day_2, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.row_day_3, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.row_day_4, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.row_day_5, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.row_day_6, pendingLaunchIntent);
            views.setOnClickPendingIntent(R.id.tv_day_riri, pendingLaunchIntent);

            // Pushes by widgetId, whereas the grid path and the non-empty event path push by
            // ComponentName.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Maps cell position to view ids. Entry i holds day_{i+1}, tv_nl_{i+1} and rl_day_{i+1}, plus
     * tv_jieri_{i+1} as the festival view, except entry 0, which uses tv_jieri with no suffix. The
     * order of the add calls defines the cell order, so reordering them would paint days into the
     * wrong cells.
     */
    private void initCellIds() {
        CellViewIds cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_1);
        cellViewIds.setLunarViewId(R.id.tv_nl_1);
        cellViewIds.setCellLayoutId(R.id.rl_day_1);
        // The first cell's festival view id has no numeric suffix, unlike the other 41.
        cellViewIds.setFestivalViewId(R.id.tv_jieri);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_2);
        cellViewIds.setLunarViewId(R.id.tv_nl_2);
        cellViewIds.setCellLayoutId(R.id.rl_day_2);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_2);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_3);
        cellViewIds.setLunarViewId(R.id.tv_nl_3);
        cellViewIds.setCellLayoutId(R.id.rl_day_3);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_3);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_4);
        cellViewIds.setLunarViewId(R.id.tv_nl_4);
        cellViewIds.setCellLayoutId(R.id.rl_day_4);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_4);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_5);
        cellViewIds.setLunarViewId(R.id.tv_nl_5);
        cellViewIds.setCellLayoutId(R.id.rl_day_5);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_5);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_6);
        cellViewIds.setLunarViewId(R.id.tv_nl_6);
        cellViewIds.setCellLayoutId(R.id.rl_day_6);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_6);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_7);
        cellViewIds.setLunarViewId(R.id.tv_nl_7);
        cellViewIds.setCellLayoutId(R.id.rl_day_7);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_7);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_8);
        cellViewIds.setLunarViewId(R.id.tv_nl_8);
        cellViewIds.setCellLayoutId(R.id.rl_day_8);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_8);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_9);
        cellViewIds.setLunarViewId(R.id.tv_nl_9);
        cellViewIds.setCellLayoutId(R.id.rl_day_9);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_9);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_10);
        cellViewIds.setLunarViewId(R.id.tv_nl_10);
        cellViewIds.setCellLayoutId(R.id.rl_day_10);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_10);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_11);
        cellViewIds.setLunarViewId(R.id.tv_nl_11);
        cellViewIds.setCellLayoutId(R.id.rl_day_11);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_11);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_12);
        cellViewIds.setLunarViewId(R.id.tv_nl_12);
        cellViewIds.setCellLayoutId(R.id.rl_day_12);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_12);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_13);
        cellViewIds.setLunarViewId(R.id.tv_nl_13);
        cellViewIds.setCellLayoutId(R.id.rl_day_13);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_13);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_14);
        cellViewIds.setLunarViewId(R.id.tv_nl_14);
        cellViewIds.setCellLayoutId(R.id.rl_day_14);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_14);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_15);
        cellViewIds.setLunarViewId(R.id.tv_nl_15);
        cellViewIds.setCellLayoutId(R.id.rl_day_15);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_15);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_16);
        cellViewIds.setLunarViewId(R.id.tv_nl_16);
        cellViewIds.setCellLayoutId(R.id.rl_day_16);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_16);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_17);
        cellViewIds.setLunarViewId(R.id.tv_nl_17);
        cellViewIds.setCellLayoutId(R.id.rl_day_17);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_17);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_18);
        cellViewIds.setLunarViewId(R.id.tv_nl_18);
        cellViewIds.setCellLayoutId(R.id.rl_day_18);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_18);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_19);
        cellViewIds.setLunarViewId(R.id.tv_nl_19);
        cellViewIds.setCellLayoutId(R.id.rl_day_19);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_19);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_20);
        cellViewIds.setLunarViewId(R.id.tv_nl_20);
        cellViewIds.setCellLayoutId(R.id.rl_day_20);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_20);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_21);
        cellViewIds.setLunarViewId(R.id.tv_nl_21);
        cellViewIds.setCellLayoutId(R.id.rl_day_21);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_21);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_22);
        cellViewIds.setLunarViewId(R.id.tv_nl_22);
        cellViewIds.setCellLayoutId(R.id.rl_day_22);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_22);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_23);
        cellViewIds.setLunarViewId(R.id.tv_nl_23);
        cellViewIds.setCellLayoutId(R.id.rl_day_23);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_23);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_24);
        cellViewIds.setLunarViewId(R.id.tv_nl_24);
        cellViewIds.setCellLayoutId(R.id.rl_day_24);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_24);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_25);
        cellViewIds.setLunarViewId(R.id.tv_nl_25);
        cellViewIds.setCellLayoutId(R.id.rl_day_25);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_25);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_26);
        cellViewIds.setLunarViewId(R.id.tv_nl_26);
        cellViewIds.setCellLayoutId(R.id.rl_day_26);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_26);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_27);
        cellViewIds.setLunarViewId(R.id.tv_nl_27);
        cellViewIds.setCellLayoutId(R.id.rl_day_27);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_27);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_28);
        cellViewIds.setLunarViewId(R.id.tv_nl_28);
        cellViewIds.setCellLayoutId(R.id.rl_day_28);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_28);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_29);
        cellViewIds.setLunarViewId(R.id.tv_nl_29);
        cellViewIds.setCellLayoutId(R.id.rl_day_29);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_29);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_30);
        cellViewIds.setLunarViewId(R.id.tv_nl_30);
        cellViewIds.setCellLayoutId(R.id.rl_day_30);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_30);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_31);
        cellViewIds.setLunarViewId(R.id.tv_nl_31);
        cellViewIds.setCellLayoutId(R.id.rl_day_31);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_31);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_32);
        cellViewIds.setLunarViewId(R.id.tv_nl_32);
        cellViewIds.setCellLayoutId(R.id.rl_day_32);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_32);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_33);
        cellViewIds.setLunarViewId(R.id.tv_nl_33);
        cellViewIds.setCellLayoutId(R.id.rl_day_33);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_33);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_34);
        cellViewIds.setLunarViewId(R.id.tv_nl_34);
        cellViewIds.setCellLayoutId(R.id.rl_day_34);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_34);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_35);
        cellViewIds.setLunarViewId(R.id.tv_nl_35);
        cellViewIds.setCellLayoutId(R.id.rl_day_35);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_35);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_36);
        cellViewIds.setLunarViewId(R.id.tv_nl_36);
        cellViewIds.setCellLayoutId(R.id.rl_day_36);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_36);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_37);
        cellViewIds.setLunarViewId(R.id.tv_nl_37);
        cellViewIds.setCellLayoutId(R.id.rl_day_37);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_37);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_38);
        cellViewIds.setLunarViewId(R.id.tv_nl_38);
        cellViewIds.setCellLayoutId(R.id.rl_day_38);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_38);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_39);
        cellViewIds.setLunarViewId(R.id.tv_nl_39);
        cellViewIds.setCellLayoutId(R.id.rl_day_39);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_39);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_40);
        cellViewIds.setLunarViewId(R.id.tv_nl_40);
        cellViewIds.setCellLayoutId(R.id.rl_day_40);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_40);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        cellViewIds.setDayViewId(R.id.day_41);
        cellViewIds.setLunarViewId(R.id.tv_nl_41);
        cellViewIds.setCellLayoutId(R.id.rl_day_41);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_41);
        cellIds.add(cellViewIds);

        cellViewIds = new CellViewIds();
        // The 42nd and last entry, completing six rows of seven. A seventh row would need seven
        // more entries before weekCount 7 could be used.
        cellViewIds.setDayViewId(R.id.day_42);
        cellViewIds.setLunarViewId(R.id.tv_nl_42);
        cellViewIds.setCellLayoutId(R.id.rl_day_42);
        cellViewIds.setFestivalViewId(R.id.tv_jieri_42);
        cellIds.add(cellViewIds);
    }

    @Override
    public void handleAction(int actionType) {
        LogUtils.log("dh", "setChooseCalendar mChooseCalendar == null:" + (chooseCalendar == null));
        if (chooseCalendar == null) {
            chooseCalendar = java.util.Calendar.getInstance();
        }
        if (actionType == ActionEnum.CALENDAR_LEFT.getType()) {
            chooseCalendar.add(java.util.Calendar.MONTH, -1);
        } else if (actionType == ActionEnum.CALENDAR_RIGHT.getType()) {
            chooseCalendar.add(java.util.Calendar.MONTH, 1);
        } else if (actionType == ActionEnum.CALENDAR_TODAY.getType()) {
            // Replaces the instance with a fresh one at the current time rather than adjusting the
            // old one, which also drops any day or time carried over from the stored value.
            chooseCalendar = java.util.Calendar.getInstance();
        }
    }

    @Override
    public java.util.Calendar getCalendar() {
        return chooseCalendar;
    }
}
