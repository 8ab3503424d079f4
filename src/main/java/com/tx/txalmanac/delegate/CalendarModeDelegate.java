/*
 * Drives the month-view section of the calendar fragment. initView limits the month view, listens
 * for taps and loads the fragment's current date. Every refresh updates the title text and asks a
 * CalendarDataPresenter for that day, and its reply fills the lunar, era, festival and
 * suitable/avoid views. A tap writes the picked day in place into the fragment's Calendar object,
 * which this delegate also keeps. The presenter exists from onCreate to onDestroy, so onCreate
 * must run before initView.
 */
package com.tx.txalmanac.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.JieRiJieQiActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.enums.SwitchShowType;
import com.tx.txalmanac.fragment.CalendarFragment;
import com.tx.txalmanac.presenter.CalendarDataPresenter;
import com.tx.txalmanac.presenter.CalendarView2;

import java.util.Calendar;

/**
 * 万年历部分：月历、农历、纪年、节日和当天宜忌
 */
public class CalendarModeDelegate implements CalendarView.OnDateSelectedListener, CalendarView2 {

    private CalendarFragment fragment;
    private CalendarDataPresenter model;
    private Calendar calendar;

    public CalendarModeDelegate(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        model = new CalendarDataPresenter();
        model.attachView(this);
    }

    public void initView(View view) {
        // Limits the month view to January 1901 through December 2098.
        fragment.mCalendarView.setRange(1901, 1, 2098, 12);
        fragment.mCalendarView.setOnDateSelectedListener(this);
        // Scrolls to the fragment's date at start so the month view and the text agree.
        refreshDate(fragment.calendar, true);
    }

    public void setCalendar(Calendar calendar) {
        refreshDate(calendar, true);
    }

    /**
     * month of the month view is 1-based; scrollCalendar moves the month view to the date.
     */
    public void refreshDate(Calendar calendar, boolean scrollCalendar) {
        // Keeps the same Calendar object, so later onHiddenChanged and onActivityResult reload
        // whatever date it holds then.
        this.calendar = calendar;
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        if (scrollCalendar) {
            fragment.mCalendarView.scrollToCalendar(y, m, d);
        }
        fragment.mTvAlmanacTime.setText(y + "年" + m + "月" + d + "日");
        model.loadDayCalendar(y, m, d);
    }

    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar selected, boolean isClick, int lineIndex, int lineColumn) {
        // Selections that are not clicks are ignored, so only taps reload the day.
        if (isClick) {
            // The view's month is 1-based and java.util.Calendar's is 0-based, so a tap in March
            // gives 3 and is stored as 2.
            fragment.calendar.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
            // Passes false because the month view already shows the tapped date.
            refreshDate(fragment.calendar, false);
        }
    }

    @Override
    public void showCalendar(CalendarBean bean) {
        fragment.mTvNongliMonthDay.setText("农历" + bean.getNongliMonthDay());
        fragment.mTvJinian.setText(bean.getYearGZ() + "年 " + bean.getMonthGZ() + "月 " + bean.getDayGZ() + "日");
        // 节日优先，没有节日时显示节气
        String jieri = bean.getJieriList() != null && bean.getJieriList().size() > 0
                ? TextUtils.join(" ", bean.getJieriList()) : bean.getSolarTerm();
        // A null or empty result from both sources hides the festival row.
        if (TextUtils.isEmpty(jieri)) {
            ViewVisibilityUtils.hide(fragment.mLayoutJieri);
        } else {
            fragment.mTvJieri.setText(jieri);
            ViewVisibilityUtils.show(fragment.mLayoutJieri);
        }
        showItems(fragment.mLayoutYi, bean.getYiArr());
        showItems(fragment.mLayoutJi, bean.getJiArr());
    }

    private void showItems(android.view.ViewGroup group, String[] items) {
        // Old entries are cleared first, so a null array leaves the group empty rather than
        // keeping the previous day's items.
        group.removeAllViews();
        if (items == null) {
            return;
        }
        for (String item : items) {
            TextView textView = new TextView(fragment.context);
            textView.setText(item);
            textView.setTextColor(fragment.getResources().getColor(R.color.color_333333));
            // Converts 14sp to pixels and sets the size in px, which matches a 14sp setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(fragment.context, 14.0F));
            group.addView(textView);
        }
    }

    @Override
    public void showYunshi(YunshiBean bean) {
    }

    @Override
    public void showError(int errorCode, String message) {
        ToastUtils.show(fragment.context, message);
    }

    @Override
    public void detachView() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alarm_add:
            case R.id.tv_no_data:
            case R.id.tv_alarm_date:
            case R.id.tv_alarm_week:
            case R.id.layout_item_alarm:
                // All five alarm-related views open the same reminder list screen.
                fragment.startActivity(new Intent(fragment.context, RemindMainListActivity.class));
                break;
            case R.id.tv_calendar_jieri:
                fragment.startActivity(new Intent(fragment.context, JieRiJieQiActivity.class));
                break;
        }
    }

    public void onDestroy() {
        model.detachView();
    }

    /**
     * Back from a started screen while the calendar is shown: the day is loaded again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int showType) {
        // Reloads only when calendar mode is the one shown and the started screen returned OK;
        // other results are ignored.
        if (showType == SwitchShowType.CALENDAR.getType() && resultCode == Activity.RESULT_OK) {
            // Reloads the stored date without moving the month view.
            refreshDate(calendar, false);
        }
    }

    public void onResume() {
    }

    /**
     * Only called when the page shows again; the shown day is loaded again.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // calendar is first set by the refresh in initView, so this relies on initView having
            // run.
            refreshDate(calendar, false);
        }
    }
}
