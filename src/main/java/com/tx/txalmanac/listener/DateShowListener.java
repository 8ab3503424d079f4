/*
 * Four callbacks, each carrying the Calendar the page should show; onJieriSelected also passes the
 * festival's name.
 */
package com.tx.txalmanac.listener;

import java.util.Calendar;

/**
 * 日历页要显示的日期：普通日期、农历、节日、某个节日（带名称）
 */
public interface DateShowListener {

    void onCalendarChanged(Calendar calendar);

    void onLunarSelected(Calendar calendar);

    void onFestivalSelected(Calendar calendar);

    void onJieriSelected(Calendar calendar, String name);
}
