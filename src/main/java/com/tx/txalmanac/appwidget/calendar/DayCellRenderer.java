/*
 * Fills one day cell of a widget calendar grid, held in a RemoteViews, from a calendar-view
 * Calendar entry. It sets the day number, a lunar label cut to at most four characters, the today
 * background, the text colors and the scheme marker. Color depends on two checks: whether the day
 * lies in the shown month, and whether its lunar label is a solar term or festival. The same rules
 * run whether or not the day is today.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.appwidget.bean.DayCellViews;

public class DayCellRenderer {

    /**
     * Only records changes on remoteView; the widget shows them once the RemoteViews is passed to
     * an AppWidgetManager update. The cell's view ids come from cell, so one RemoteViews can hold
     * many cells rendered by repeated calls. getLunar() is dereferenced, so a null lunar string
     * throws.
     */
    public static void renderDay(Context cxt, DayCellViews cell, Calendar calendar,
                                 RemoteViews remoteView) {
        String lunar = calendar.getLunar();
        // The two branches differ only in the today background's visibility; every other step is
        // repeated word for word, so a change to text, color or marker logic must be made in both.
        if (calendar.isCurrentDay()) {
            remoteView.setViewVisibility(cell.getTodayBgId(), View.VISIBLE);
            remoteView.setTextViewText(cell.getDayTextId(), String.valueOf(calendar.getDay()));
            // Labels longer than four characters keep their first four: a six-character label
            // shows its first four, while a three-character one is kept whole.
            if (lunar.length() <= 4) {
                remoteView.setTextViewText(cell.getLunarTextId(), lunar);
            } else {
                remoteView.setTextViewText(cell.getLunarTextId(), lunar.substring(0, 4));
            }

            if (calendar.isCurrentMonth()) { // 本月的日期，节气和节日另用颜色
                remoteView.setTextColor(cell.getDayTextId(), cxt.getResources().getColor(2131099879));
                remoteView.setTextColor(cell.getSchemeId(), cxt.getResources().getColor(2131099807));
                // A solar term or festival takes the scheme marker's color, so it stands out from
                // plain lunar text, which shares the day number's color.
                if (calendar.isShowJieQi() || calendar.isShowJieRi()) {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099807));
                } else {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099879));
                }
            } else {
                remoteView.setTextColor(cell.getDayTextId(), cxt.getResources().getColor(2131099751));
                remoteView.setTextColor(cell.getSchemeId(), cxt.getResources().getColor(2131099752));
                if (calendar.isShowJieQi() || calendar.isShowJieRi()) {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099752));
                } else {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099751));
                }
            }

            // Both states are written so the marker never carries over from whatever the cell
            // showed before.
            if (calendar.hasScheme()) {
                remoteView.setViewVisibility(cell.getSchemeId(), View.VISIBLE);
            } else {
                remoteView.setViewVisibility(cell.getSchemeId(), View.GONE);
            }

        } else {
            remoteView.setViewVisibility(cell.getTodayBgId(), View.GONE);
            remoteView.setTextViewText(cell.getDayTextId(), String.valueOf(calendar.getDay()));
            if (lunar.length() <= 4) {
                remoteView.setTextViewText(cell.getLunarTextId(), lunar);
            } else {
                remoteView.setTextViewText(cell.getLunarTextId(), lunar.substring(0, 4));
            }

            if (calendar.isCurrentMonth()) { // 本月的日期，节气和节日另用颜色
                remoteView.setTextColor(cell.getDayTextId(), cxt.getResources().getColor(2131099879));
                remoteView.setTextColor(cell.getSchemeId(), cxt.getResources().getColor(2131099807));
                if (calendar.isShowJieQi() || calendar.isShowJieRi()) {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099807));
                } else {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099879));
                }
            } else {
                remoteView.setTextColor(cell.getDayTextId(), cxt.getResources().getColor(2131099751));
                remoteView.setTextColor(cell.getSchemeId(), cxt.getResources().getColor(2131099752));
                if (calendar.isShowJieQi() || calendar.isShowJieRi()) {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099752));
                } else {
                    remoteView.setTextColor(cell.getLunarTextId(), cxt.getResources().getColor(2131099751));
                }
            }

            if (calendar.hasScheme()) {
                remoteView.setViewVisibility(cell.getSchemeId(), View.VISIBLE);
            } else {
                remoteView.setViewVisibility(cell.getSchemeId(), View.GONE);
            }
        }
    }
}
