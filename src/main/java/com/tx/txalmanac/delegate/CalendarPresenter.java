/*
 * Connects the month calendar widget in Calendar2Fragment with CalendarDataPresenter. A date
 * arrives by a click on the widget, by an activity result, or from the fragment's selectedDate at
 * setup. Each path stores year, month and day, updates the header and the today button, and asks
 * the model for that day's data. The model answers through the CalendarView2 callbacks, which pass
 * results to the fragment and keep the yi and ji arrays for the dialogs. init must run before
 * setupView or any loading call, because it creates the model.
 */
package com.tx.txalmanac.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.RemindMainListActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.dialog.AlmanacYJDialog;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.header.DirectionListener;
import com.tx.txalmanac.presenter.CalendarDataPresenter;
import com.tx.txalmanac.presenter.CalendarView2;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.Date;

public class CalendarPresenter implements CalendarView.OnDateSelectedListener, DirectionListener, CalendarView2 {

	private Calendar2Fragment fragment;
	private CalendarDataPresenter model;
	private boolean loaded = false;
	private int selectedIndex = 0;

	/**
	 * Last shown date, with month from 1 to 12; applyDate reads these fields rather than
	 * fragment.selectedDate, so they must be set before setDate runs.
	 */
	private int year, month, day;
	/**
	 * Filled by showCalendar; until the model has answered they are null, and the dialogs receive
	 * null content.
	 */
	private String[] yiArr, jiArr;

	public CalendarPresenter(Calendar2Fragment fragment) {
		this.fragment = fragment;
	}

	public void init(Bundle savedInstanceState) {
		model = new CalendarDataPresenter();
		// The model reports back through this object's CalendarView2 methods.
		model.attachView(this);
	}

	public void setupView(View view) {
		fragment.mCalendarView.setOnDateSelectedListener(this);
		fragment.mCalendarView.setOnDateChangeListener(new MonthViewPager.OnDateChangeListener() {
			@Override
			public void onYearChange(int year) {

			}

			@Override
			public void onDateChange(int year, int month, int day) {

			}
		});
		fragment.mCalendarView.setRange(1901, 1, 2098, 12);// 设置可滑动的日历年月范围

		// With no selected date nothing is shown or loaded here; otherwise the fields are set from
		// it, and showCalendarDate scrolls the widget and loads that day, with the zero-based
		// Calendar.MONTH stored one higher.
		if (fragment.selectedDate != null) {
			this.year = fragment.selectedDate.get(java.util.Calendar.YEAR);
			this.month = fragment.selectedDate.get(java.util.Calendar.MONTH) + 1;
			this.day = fragment.selectedDate.get(java.util.Calendar.DATE);
			showCalendarDate(fragment.selectedDate, true);
		}
	}

	public void loadYunshi(User user) {
		model.fetchYunshi(user);
	}

	/**
	 * Writes the 1-based month back as zero-based (12 becomes 11) into the fragment's
	 * selectedDate, which must be non-null, then loads data for the year, month and day fields
	 * rather than these arguments; both callers set the fields first through updateDateHeader.
	 */
	public void setDate(int year, int month, int day) {
		fragment.selectedDate.set(java.util.Calendar.YEAR, year);
		fragment.selectedDate.set(java.util.Calendar.MONTH, month - 1);
		fragment.selectedDate.set(java.util.Calendar.DATE, day);
		applyDate();
	}

	private void applyDate() {
		model.loadDayCalendar(year, month, day);
	}

	@Override
	public void detachView() {

	}

	@Override
	public void showYunshi(YunshiBean yunshi) {
		// Both result callbacks dismiss the loading dialog first, so it closes whether the request
		// succeeds or fails.
		LoadingDialogUtils.dismiss();
		if (fragment != null)
			fragment.updateYunshi(yunshi);
	}

	@Override
	public void showError(int code, String msg) {
		LoadingDialogUtils.dismiss();
		ToastUtils.show(fragment.context, msg);
	}

	@Override
	public void showCalendar(CalendarBean calendarBean) {
		// Kept for onViewClick, which shows them in the yi and ji dialogs.
		yiArr = calendarBean.getYiArr();
		jiArr = calendarBean.getJiArr();
		fragment.updateCalendar(calendarBean);
	}

	public void updateDateHeader(int year, int month, int day, String ganzhi) {
		this.year = year;
		this.month = month;
		this.day = day;
		// Only year and month appear in the header: the year followed by 年, then the 1-based month
		// followed by 月.
		fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$d月", year, month));
	}

	@Override
	public void onDateSelected(Calendar calendar, boolean isClick, int lineIndex, int lineColumn) {
		// Only user clicks are handled; selections raised any other way change nothing here.
		if (isClick) {
			int year = calendar.getYear();
			int month = calendar.getMonth();
			int day = calendar.getDay();

			java.util.Calendar currentCal = java.util.Calendar.getInstance();
			int currentYear = currentCal.get(java.util.Calendar.YEAR);
			int currentMonth = currentCal.get(java.util.Calendar.MONTH) + 1;// 获取的月份是从0开始的，所以需要 +1
			int currentDay = currentCal.get(java.util.Calendar.DATE);

			// The today button is hidden only when the clicked day equals the current system date.
			if (currentYear == year && currentMonth == month && currentDay == day) {
				fragment.hideTodayButton();
			} else {
				fragment.showTodayButton();
			}

			String ganzhi = AlmanacUtils.getGanzhi(year, month, day);
			updateDateHeader(year, month, day, ganzhi);
			setDate(year, month, day);
			fragment.showDayDetail(year, month, day);
		}
	}

	/**
	 * 用于弹出 onActivityResult 来接收进来的数据，然后进行处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 12 returns a java.util.Date under "date"; request 11, started by onClose,
		// returns year, month and day as decimal strings. Both branches replace the fragment's
		// selectedDate, scroll the list back to the top and show the date with the widget scrolled
		// to it.
		if (requestCode == 12 && resultCode == Activity.RESULT_OK) {// 选择日期后接收的数据
			if(data!=null) {
				Date date = (Date) data.getSerializableExtra("date");
				java.util.Calendar c = java.util.Calendar.getInstance();
				c.setTime(date);
				fragment.selectedDate = c;
				showCalendarDate(c, true);
				fragment.mLv.scrollTo(0,0);
			}
		} else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String mYear = data.getStringExtra("year");
				String mMonth = data.getStringExtra("month");
				String mDay = data.getStringExtra("day");
				year = Integer.valueOf(mYear);
				month = Integer.valueOf(mMonth);
				day = Integer.valueOf(mDay);
				// 更新日期
				java.util.Calendar calendar = java.util.Calendar.getInstance();
				// Calendar.getInstance keeps the current time of day and only the date is
				// replaced; a returned month of "3" becomes index 2.
				calendar.set(year, month - 1, day);
				fragment.selectedDate = calendar;
				fragment.mLv.scrollTo(0,0);
				// 刷新界面数据
				showCalendarDate(calendar, true);
			}
		}

	}

	/**
	 * 对日历页面进行跳转操作，年、月、日
	 *
	 * @param scrollCalendar true表示直接跳转到相应日期
	 */
	public void showCalendarDate(java.util.Calendar calendar, boolean scrollCalendar) {
		int y = calendar.get(java.util.Calendar.YEAR);
		int m = calendar.get(java.util.Calendar.MONTH) + 1;
		int d = calendar.get(java.util.Calendar.DATE);

		java.util.Calendar currentCal = java.util.Calendar.getInstance();
		int currentYear = currentCal.get(java.util.Calendar.YEAR);
		int currentMonth = currentCal.get(java.util.Calendar.MONTH) + 1;// 获取的月份是从0开始的，所以需要 +1
		int currentDay = currentCal.get(java.util.Calendar.DATE);

		if (currentYear == y && currentMonth == m && currentDay == d) {
			fragment.hideTodayButton();
		} else {
			fragment.showTodayButton();
		}

		// When false the widget stays where it is, and only the header and the loaded data follow
		// the date.
		if (scrollCalendar) {
			fragment.mCalendarView.scrollToCalendar(y, m, d);
		}
		String ganzhi = AlmanacUtils.getGanzhi(y, m, d);
		updateDateHeader(y, m, d, ganzhi);
		// updateDateHeader must run before setDate, because setDate loads data from the fields it
		// sets.
		setDate(y,m,d);
	}

	/**
	 * event for yiji header view
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.cv_week_days:
				fragment.startActivity(new Intent(fragment.context, RemindMainListActivity.class));
				break;
			case R.id.tv_yi:
				// The arrays hold whatever the last showCalendar delivered, so the dialog shows
				// the most recently loaded day.
				showYiJiDialog(yiArr, "green", "今日宜");
				break;
			case R.id.tv_ji:
				showYiJiDialog(jiArr, "red", "今日忌");
				break;
		}
	}

	/**
	 * 通过事件回调显示具体的宜忌内容对应的 dialog
	 */
	public void showYiJiDialog(String[] strs, String color, String title) {
		AlmanacYJDialog dialog = new AlmanacYJDialog(fragment.context);
		dialog.setThemeColor(color);
		// Closing the dialog calls onClose on this presenter.
		dialog.setListener(this);
		dialog.setContent(strs, title);
		dialog.show();
	}

	@Override
	public void onClose() {
		// Request code 11 matches the branch of onActivityResult that reads year, month and day
		// strings.
		fragment.startActivityForResult(new Intent(fragment.context, YiJiCategoryActivity.class), 11);
	}

	@Override
	public void onDirectionSelected(AlmanacLocalData.DataBean.ShenFangweiBean direction) {
	}
}
