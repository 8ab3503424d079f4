/*
 * Drives the almanac section of the calendar fragment. Each refresh writes the chosen date into
 * the fragment's title text and asks a CalendarDataPresenter for that day, which answers through
 * showCalendar or showError. The presenter is created and attached in onCreate and detached in
 * onDestroy, so onCreate must run before any date is set. showJieri stores a festival name that
 * showCalendar appends once the day's data returns.
 */
package com.tx.txalmanac.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.fragment.CalendarFragment;
import com.tx.txalmanac.presenter.CalendarDataPresenter;
import com.tx.txalmanac.presenter.CalendarView2;

import java.util.Calendar;

/**
 * 黄历部分：所选日期的农历、干支纪年，以及选中的节日名称
 */
public class AlmanacModeDelegate implements CalendarView2 {

    private CalendarFragment fragment;
    private CalendarDataPresenter model;
    private Calendar calendar;
    // 从节日进入时显示的节日名称
    private String jieriName;

    public AlmanacModeDelegate(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        model = new CalendarDataPresenter();
        model.attachView(this);
    }

    public void initView(View view) {
    }

    public void setCalendar(Calendar calendar) {
        refreshDate(calendar);
    }

    /**
     * Month is shown and loaded 1-based, so a Calendar.MONTH value of 0 becomes 1.
     */
    public void refreshDate(Calendar calendar) {
        this.calendar = calendar;
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        fragment.mTvAlmanacTime.setText(y + "年" + m + "月" + d + "日");
        model.loadDayCalendar(y, m, d);
    }

    public void showLunar(Calendar calendar) {
        // Clears any earlier festival name so it is not appended to a day reached another way;
        // showFestival does the same.
        jieriName = null;
        refreshDate(calendar);
    }

    public void showFestival(Calendar calendar) {
        jieriName = null;
        refreshDate(calendar);
    }

    public void showJieri(Calendar calendar, String name) {
        jieriName = name;
        refreshDate(calendar);
    }

    @Override
    public void showCalendar(CalendarBean bean) {
        // jieriName is read when the answer arrives, not when the request was made, so a later
        // showJieri before the reply changes which name is shown.
        String text = "农历" + bean.getNongliMonthDay() + " " + bean.getYearGZ() + "年 " + bean.getMonthGZ() + "月 " + bean.getDayGZ() + "日";
        if (!TextUtils.isEmpty(jieriName)) {
            text = text + " " + jieriName;
        }
        fragment.mTvNongli.setText(text);
    }

    @Override
    public void showYunshi(YunshiBean bean) {
    }

    @Override
    public void showError(int errorCode, String message) {
        // An error only shows a toast with the message; the date text set earlier stays on screen.
        ToastUtils.show(fragment.context, message);
    }

    @Override
    public void detachView() {
    }

    /**
     * None of the fragment's bound clicks belongs to the almanac part.
     */
    public void onClick(View v) {
    }

    /**
     * Pairs with onCreate; model is null until onCreate has run.
     */
    public void onDestroy() {
        model.detachView();
    }

    /**
     * The almanac part starts no screen for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int showType) {
    }
}
