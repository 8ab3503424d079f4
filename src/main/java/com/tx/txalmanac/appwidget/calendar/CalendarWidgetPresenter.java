/*
 * Drives a month-grid home-screen calendar widget through one shared RemoteViews built from the
 * appwidget_calendar layout. The constructor picks the starting date from a saved "yyyy-MM-dd
 * HH:mm" string or the current time, maps 42 layout cells into dayCells, then pushes the header
 * and the click broadcasts to each id in widgetIds. handleAction only moves currentCalendar by a
 * month or back to now. The grid is drawn when setDays supplies the day list and row count, which
 * updateDayCells renders cell by cell and pushes to all instances of
 * CalendarWithoutRichengAppWidget. Clicks come back as broadcasts to that provider, carrying the
 * widget ids and an ActionEnum type code.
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
import com.dh.commonutilslib.SpUtils;
import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.CalendarWithoutRichengAppWidget;
import com.tx.txalmanac.appwidget.bean.CellViewIds;
import com.tx.txalmanac.appwidget.enums.ActionEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarWidgetPresenter extends DefaultWidgetPresenter {
    /**
     * Cell view ids in grid order, filled once by buildDayCells with 42 entries (six rows of
     * seven); entry i is drawn with days.get(i).
     */
    private List<CellViewIds> dayCells = new ArrayList<>();
    /**
     * Ids of the widget instances this presenter refreshes; also put into every click intent as
     * the appWidgetIds extra.
     */
    private int[] widgetIds;
    private AppWidgetManager appWidgetManager;
    /**
     * A single RemoteViews that every update step mutates and then pushes as a whole, so header,
     * click intents and cells all end up on the same object.
     */
    private RemoteViews views;
    private Context context;
    /**
     * Date whose month is shown; moved by handleAction and read by updateHeader for the title and
     * the week label.
     */
    private java.util.Calendar currentCalendar;

    /**
     * Last grid passed to setDays, in display order; null until then, in which case updateDayCells
     * only refreshes the header.
     */
    private List<com.haibin.calendarview.Calendar> days;
    /**
     * Number of week rows to draw, seven cells each; a value of 6 also shows fl_bottom.
     */
    private int rowCount;

    /**
     * dateFlag is the SpUtils key of a saved date; when that value is missing or empty the widget
     * opens on the current time. The cells are mapped before refreshWidgets runs, and the day grid
     * itself stays undrawn until setDays is called.
     */
    public CalendarWidgetPresenter(Context context, int[] widgetIds, AppWidgetManager appWidgetManager, String dateFlag) {
        this.context = context;
        this.widgetIds = widgetIds;
        this.appWidgetManager = appWidgetManager;
        views = new RemoteViews(context.getPackageName(), R.layout.appwidget_calendar);
        currentCalendar = java.util.Calendar.getInstance();
        String dateTimeStr = SpUtils.getInstance().getString(dateFlag);
        if(!TextUtils.isEmpty(dateTimeStr)){
            Date date = DateUtils.parseDate(dateTimeStr,"yyyy-MM-dd HH:mm");
            currentCalendar.setTime(date);
        }
        buildDayCells();
        refreshWidgets();
    }

    @Override
    public void handleAction(int action) {
        // Falls back to the current time if no date is held, so every branch below has an instance
        // to move.
        if (currentCalendar == null)
            currentCalendar = java.util.Calendar.getInstance();

        // Month steps use Calendar.add, which keeps the day of month where it exists and clamps it
        // otherwise: March 31 minus one month gives February 28, or 29 in a leap year. A code
        // matching none of the three actions leaves the date unchanged, and nothing is redrawn in
        // this method.
        if (action == ActionEnum.CALENDAR_LEFT.getType()) { //切换月份
            currentCalendar.add(java.util.Calendar.MONTH, -1);
        } else if (action == ActionEnum.CALENDAR_RIGHT.getType()) {
            currentCalendar.add(java.util.Calendar.MONTH, 1);
        } else if (action == ActionEnum.CALENDAR_TODAY.getType()) {
            // Today replaces the instance instead of resetting its time, so a Calendar returned
            // earlier by getCalendar no longer follows the widget.
            currentCalendar = java.util.Calendar.getInstance();
        }
    }

    @Override
    public java.util.Calendar getCalendar() {
        if (currentCalendar == null)
            currentCalendar = java.util.Calendar.getInstance();
        // Returns the live field, not a copy: a caller that changes it changes the month the
        // widget shows next.
        return currentCalendar;
    }

    /**
     * Stores the grid and redraws at once; days is read in order, one entry per cell from the
     * top-left, so it needs rowCount * 7 entries to fill every drawn cell.
     */
    @Override
    public void setDays(List<com.haibin.calendarview.Calendar> days, int rowCount) {
        this.days = days;
        this.rowCount = rowCount;
        updateDayCells();
    }

    private void updateDayCells() {
        // The loop variable is not read: each pass rebuilds the same shared views and sends them
        // to all instances of the provider by ComponentName.
        for (int appWidgetId : widgetIds) {
            updateHeader();

            if (days != null) {
                // Only rowCount == 6 shows fl_bottom. Example: rowCount 5 draws cells 0 to 34 and
                // hides it, rowCount 6 draws cells 0 to 41, the whole of dayCells.
                if (rowCount == 6) {
                    this.views.setViewVisibility(R.id.fl_bottom, View.VISIBLE);
                } else {
                    this.views.setViewVisibility(R.id.fl_bottom, View.GONE);
                }
                int dateCount = days.size();
                // dayCells holds 42 entries, so rowCount must not exceed 6 or the lookup below
                // runs past its end.
                for (int index = 0; index < rowCount * 7; index++) {
                    // When days holds fewer than rowCount * 7 entries, this return leaves the
                    // whole method at the first missing index, before the updateAppWidget call
                    // below.
                    if (index > dateCount - 1)
                        return;
                    Calendar curDay = days.get(index);
                    // Pairs the i-th day with the i-th cell's view ids; the drawing itself is done
                    // by DayCellRenderer on the shared views.
                    DayCellRenderer.renderDay(context, dayCells.get(index), curDay, this.views);
                }
            }
            // Unlike refreshWidgets, which updates by id, this updates every placed instance of
            // CalendarWithoutRichengAppWidget.
            appWidgetManager.updateAppWidget(
                    new ComponentName(context, CalendarWithoutRichengAppWidget.class), views
            );
        }
    }

    /**
     * 刷新头部布局
     */
    private void updateHeader() {
        // The pattern gives a four-digit year and a two-digit month, followed by the Chinese year
        // and month characters.
        String title = DateUtils.formatDate(currentCalendar.getTimeInMillis(), "yyyy年MM月");
        views.setTextViewText(R.id.tv_month, title);
        int curYear = currentCalendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; both months are shifted the same way, so the
        // comparison below is unaffected.
        int curMonth = currentCalendar.get(java.util.Calendar.MONTH) + 1;

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int thisYear = calendar.get(java.util.Calendar.YEAR);
        int thisMonth = calendar.get(java.util.Calendar.MONTH) + 1;

        // The week label shows only while the displayed month is the real current month; stepping
        // to any other month hides it.
        if (curYear == thisYear && curMonth == thisMonth) {
            views.setViewVisibility(R.id.week_year, View.VISIBLE);
            // The label uses the second element of the array DateUtils returns for the shown date
            // within curYear, followed by the 周 suffix.
            long[] week = DateUtils.getWeekOfYear(currentCalendar.getTimeInMillis(), curYear);
            views.setTextViewText(R.id.week_year, String.format("%s周", String.valueOf(week[1])));
        } else {
            views.setViewVisibility(R.id.week_year, View.GONE);
        }


    }

    /**
     * Pushes header and click intents to each id separately; it leaves the day cells alone, which
     * only updateDayCells draws.
     */
    private void refreshWidgets() {
        for (int appWidgetId : widgetIds) {
            updateHeader();

            bindClickIntents();
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The three button intents share target, action and data and differ only in extras, which
     * Android ignores when matching PendingIntents; the distinct request codes 1, 2 and 3 keep
     * them apart. With one shared code, FLAG_UPDATE_CURRENT would overwrite the extras and every
     * button would send the last action type.
     */
    private void bindClickIntents() {
        //日历-上个月
        Intent intent1 = new Intent(context, CalendarWithoutRichengAppWidget.class);
        intent1.setAction("com.tx.txalmanac.click_action");
        // customExtras below carries the ActionEnum type code that tells the receiver which button
        // was pressed.
        intent1.putExtra("appWidgetIds", widgetIds);
        intent1.putExtra("customExtras", ActionEnum.CALENDAR_LEFT.getType());//上个月
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_pre, pendingIntent1);

        //日历-下个月
        Intent intent2 = new Intent(context, CalendarWithoutRichengAppWidget.class);
        intent2.setAction("com.tx.txalmanac.click_action");
        intent2.putExtra("appWidgetIds", widgetIds);
        intent2.putExtra("customExtras", ActionEnum.CALENDAR_RIGHT.getType());//下个月
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_next, pendingIntent2);

        //日历-今天
        Intent intent3 = new Intent(context, CalendarWithoutRichengAppWidget.class);
        intent3.setAction("com.tx.txalmanac.click_action");
        intent3.putExtra("appWidgetIds", widgetIds);
        intent3.putExtra("customExtras", ActionEnum.CALENDAR_TODAY.getType());//今天
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, 3, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_today, pendingIntent3);

        //触发打开app
        Intent launchIntent = new Intent(context, CalendarWithoutRichengAppWidget.class);
        launchIntent.setAction("com.tx.txalmanac.launchapp");
        launchIntent.putExtra("appWidgetIds", widgetIds);
        // Request code 0 and its own action keep the launch intent apart from the three button
        // intents.
        PendingIntent launchPendingIntent = PendingIntent.getBroadcast(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same launch broadcast covers the five row containers and fl_bottom, so a tap
        // anywhere on the grid body sends launchapp instead of a per-day action.
        views.setOnClickPendingIntent(R.id.ll_row_1, launchPendingIntent);
        views.setOnClickPendingIntent(R.id.ll_row_2, launchPendingIntent);
        views.setOnClickPendingIntent(R.id.ll_row_3, launchPendingIntent);
        views.setOnClickPendingIntent(R.id.ll_row_4, launchPendingIntent);
        views.setOnClickPendingIntent(R.id.ll_row_5, launchPendingIntent);
        views.setOnClickPendingIntent(R.id.fl_bottom, launchPendingIntent);


    }

    /**
     * Maps the layout's 42 cells in reading order, btn_1 to btn_42, each with its text, sub text
     * and mark view. The list index is the grid position, seven per row, so moving a block moves
     * where the matching day is drawn.
     */
    private void buildDayCells() {
        CellViewIds dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_1);
        dayCell.setTextId(R.id.cellTv_1);
        dayCell.setSubTextId(R.id.cellTv_1_sub);
        dayCell.setMarkId(R.id.cellTv_1_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_2);
        dayCell.setTextId(R.id.cellTv_2);
        dayCell.setSubTextId(R.id.cellTv_2_sub);
        dayCell.setMarkId(R.id.cellTv_2_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_3);
        dayCell.setTextId(R.id.cellTv_3);
        dayCell.setSubTextId(R.id.cellTv_3_sub);
        dayCell.setMarkId(R.id.cellTv_3_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_4);
        dayCell.setTextId(R.id.cellTv_4);
        dayCell.setSubTextId(R.id.cellTv_4_sub);
        dayCell.setMarkId(R.id.cellTv_4_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_5);
        dayCell.setTextId(R.id.cellTv_5);
        dayCell.setSubTextId(R.id.cellTv_5_sub);
        dayCell.setMarkId(R.id.cellTv_5_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_6);
        dayCell.setTextId(R.id.cellTv_6);
        dayCell.setSubTextId(R.id.cellTv_6_sub);
        dayCell.setMarkId(R.id.cellTv_6_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_7);
        dayCell.setTextId(R.id.cellTv_7);
        dayCell.setSubTextId(R.id.cellTv_7_sub);
        dayCell.setMarkId(R.id.cellTv_7_mark);
        this.dayCells.add(dayCell);


        // Second row begins here, list entries 7 to 13.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_8);
        dayCell.setTextId(R.id.cellTv_8);
        dayCell.setSubTextId(R.id.cellTv_8_sub);
        dayCell.setMarkId(R.id.cellTv_8_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_9);
        dayCell.setTextId(R.id.cellTv_9);
        dayCell.setSubTextId(R.id.cellTv_9_sub);
        dayCell.setMarkId(R.id.cellTv_9_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_10);
        dayCell.setTextId(R.id.cellTv_10);
        dayCell.setSubTextId(R.id.cellTv_10_sub);
        dayCell.setMarkId(R.id.cellTv_10_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_11);
        dayCell.setTextId(R.id.cellTv_11);
        dayCell.setSubTextId(R.id.cellTv_11_sub);
        dayCell.setMarkId(R.id.cellTv_11_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_12);
        dayCell.setTextId(R.id.cellTv_12);
        dayCell.setSubTextId(R.id.cellTv_12_sub);
        dayCell.setMarkId(R.id.cellTv_12_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_13);
        dayCell.setTextId(R.id.cellTv_13);
        dayCell.setSubTextId(R.id.cellTv_13_sub);
        dayCell.setMarkId(R.id.cellTv_13_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_14);
        dayCell.setTextId(R.id.cellTv_14);
        dayCell.setSubTextId(R.id.cellTv_14_sub);
        dayCell.setMarkId(R.id.cellTv_14_mark);
        this.dayCells.add(dayCell);


        // Third row begins here, list entries 14 to 20.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_15);
        dayCell.setTextId(R.id.cellTv_15);
        dayCell.setSubTextId(R.id.cellTv_15_sub);
        dayCell.setMarkId(R.id.cellTv_15_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_16);
        dayCell.setTextId(R.id.cellTv_16);
        dayCell.setSubTextId(R.id.cellTv_16_sub);
        dayCell.setMarkId(R.id.cellTv_16_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_17);
        dayCell.setTextId(R.id.cellTv_17);
        dayCell.setSubTextId(R.id.cellTv_17_sub);
        dayCell.setMarkId(R.id.cellTv_17_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_18);
        dayCell.setTextId(R.id.cellTv_18);
        dayCell.setSubTextId(R.id.cellTv_18_sub);
        dayCell.setMarkId(R.id.cellTv_18_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_19);
        dayCell.setTextId(R.id.cellTv_19);
        dayCell.setSubTextId(R.id.cellTv_19_sub);
        dayCell.setMarkId(R.id.cellTv_19_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_20);
        dayCell.setTextId(R.id.cellTv_20);
        dayCell.setSubTextId(R.id.cellTv_20_sub);
        dayCell.setMarkId(R.id.cellTv_20_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_21);
        dayCell.setTextId(R.id.cellTv_21);
        dayCell.setSubTextId(R.id.cellTv_21_sub);
        dayCell.setMarkId(R.id.cellTv_21_mark);
        this.dayCells.add(dayCell);


        // Fourth row begins here, list entries 21 to 27.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_22);
        dayCell.setTextId(R.id.cellTv_22);
        dayCell.setSubTextId(R.id.cellTv_22_sub);
        dayCell.setMarkId(R.id.cellTv_22_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_23);
        dayCell.setTextId(R.id.cellTv_23);
        dayCell.setSubTextId(R.id.cellTv_23_sub);
        dayCell.setMarkId(R.id.cellTv_23_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_24);
        dayCell.setTextId(R.id.cellTv_24);
        dayCell.setSubTextId(R.id.cellTv_24_sub);
        dayCell.setMarkId(R.id.cellTv_24_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_25);
        dayCell.setTextId(R.id.cellTv_25);
        dayCell.setSubTextId(R.id.cellTv_25_sub);
        dayCell.setMarkId(R.id.cellTv_25_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_26);
        dayCell.setTextId(R.id.cellTv_26);
        dayCell.setSubTextId(R.id.cellTv_26_sub);
        dayCell.setMarkId(R.id.cellTv_26_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_27);
        dayCell.setTextId(R.id.cellTv_27);
        dayCell.setSubTextId(R.id.cellTv_27_sub);
        dayCell.setMarkId(R.id.cellTv_27_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_28);
        dayCell.setTextId(R.id.cellTv_28);
        dayCell.setSubTextId(R.id.cellTv_28_sub);
        dayCell.setMarkId(R.id.cellTv_28_mark);
        this.dayCells.add(dayCell);


        // Fifth row begins here, list entries 28 to 34, the last row drawn when rowCount is 5.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_29);
        dayCell.setTextId(R.id.cellTv_29);
        dayCell.setSubTextId(R.id.cellTv_29_sub);
        dayCell.setMarkId(R.id.cellTv_29_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_30);
        dayCell.setTextId(R.id.cellTv_30);
        dayCell.setSubTextId(R.id.cellTv_30_sub);
        dayCell.setMarkId(R.id.cellTv_30_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_31);
        dayCell.setTextId(R.id.cellTv_31);
        dayCell.setSubTextId(R.id.cellTv_31_sub);
        dayCell.setMarkId(R.id.cellTv_31_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_32);
        dayCell.setTextId(R.id.cellTv_32);
        dayCell.setSubTextId(R.id.cellTv_32_sub);
        dayCell.setMarkId(R.id.cellTv_32_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_33);
        dayCell.setTextId(R.id.cellTv_33);
        dayCell.setSubTextId(R.id.cellTv_33_sub);
        dayCell.setMarkId(R.id.cellTv_33_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_34);
        dayCell.setTextId(R.id.cellTv_34);
        dayCell.setSubTextId(R.id.cellTv_34_sub);
        dayCell.setMarkId(R.id.cellTv_34_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_35);
        dayCell.setTextId(R.id.cellTv_35);
        dayCell.setSubTextId(R.id.cellTv_35_sub);
        dayCell.setMarkId(R.id.cellTv_35_mark);
        this.dayCells.add(dayCell);


        // Sixth row begins here, list entries 35 to 41, drawn only when rowCount is 6.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_36);
        dayCell.setTextId(R.id.cellTv_36);
        dayCell.setSubTextId(R.id.cellTv_36_sub);
        dayCell.setMarkId(R.id.cellTv_36_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_37);
        dayCell.setTextId(R.id.cellTv_37);
        dayCell.setSubTextId(R.id.cellTv_37_sub);
        dayCell.setMarkId(R.id.cellTv_37_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_38);
        dayCell.setTextId(R.id.cellTv_38);
        dayCell.setSubTextId(R.id.cellTv_38_sub);
        dayCell.setMarkId(R.id.cellTv_38_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_39);
        dayCell.setTextId(R.id.cellTv_39);
        dayCell.setSubTextId(R.id.cellTv_39_sub);
        dayCell.setMarkId(R.id.cellTv_39_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_40);
        dayCell.setTextId(R.id.cellTv_40);
        dayCell.setSubTextId(R.id.cellTv_40_sub);
        dayCell.setMarkId(R.id.cellTv_40_mark);
        this.dayCells.add(dayCell);

        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_41);
        dayCell.setTextId(R.id.cellTv_41);
        dayCell.setSubTextId(R.id.cellTv_41_sub);
        dayCell.setMarkId(R.id.cellTv_41_mark);
        this.dayCells.add(dayCell);

        // Entry 41, the final cell; the list is complete only after this add, so buildDayCells
        // must finish before any call to updateDayCells.
        dayCell = new CellViewIds();
        dayCell.setCellId(R.id.btn_42);
        dayCell.setTextId(R.id.cellTv_42);
        dayCell.setSubTextId(R.id.cellTv_42_sub);
        dayCell.setMarkId(R.id.cellTv_42_mark);
        this.dayCells.add(dayCell);
    }


}
