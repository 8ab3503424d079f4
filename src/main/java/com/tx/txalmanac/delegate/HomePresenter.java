/*
 * Drives the home fragment's ViewPager, where each page is one day and the position counts days
 * from AlmanacUtils' base calendar. setupView wires the pager, computes the start position from
 * selectedDate, shows a loading dialog and asks HomeModel for data; HomeModel answers through the
 * ShichenView callbacks, and showProgress then jumps the pager to that page. Each page selection
 * updates the header texts at once and defers the refresh of the hour and almanac-config modules
 * to refreshShichenItems, run when scrolling goes idle or by a one-second PendingRefreshTask. init
 * must precede setupView, and setModuleItems must precede any refresh.
 */
package com.tx.txalmanac.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.dialog.AlmanacPengzuDialog;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.header.DirectionListener;
import com.tx.txalmanac.presenter.HomeModel;
import com.tx.txalmanac.presenter.ShichenView;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.view.viewpager.ViewPagerScroller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HomePresenter implements DirectionListener, ShichenView {

	/**
	 * Date of the page last shown, with month from 1 to 12; showDate compares against it to skip
	 * repeated scroll requests, and the 二十八星宿 click handler reads it.
	 */
	int year, month, day;
	HomeFragment fragment;
	HomeModel almanacPresenter;
	private List<BaseCSItem> csItems = new ArrayList<>();

	AlmanacAdapter3 adapter;
	Handler handler = new Handler();
	/**
	 * Position of the most recently selected page; PendingRefreshTask compares it with the
	 * position it was scheduled for.
	 */
	int pageIndex = 0;
	private List<ModuleItem> moduleItems;
	/**
	 * A new task is created each time a delayed refresh is scheduled.
	 */
	PendingRefreshTask refreshTask;
	/**
	 * True from a page selection until scrolling goes idle; a pending task refreshes only while it
	 * is still true, since otherwise the idle callback has already refreshed.
	 */
	boolean pageSettled = false;
	/**
	 * Keeps more than one delayed refresh from being queued; PendingRefreshTask.run clears it.
	 */
	boolean refreshScheduled = false;


	public HomePresenter(HomeFragment homeFragment){
		this.fragment = homeFragment;
	}

	public AlmanacAdapter3 getAdapter() {
		return adapter;
	}

	public void init(Bundle savedInstanceState){
		almanacPresenter = new HomeModel();
		almanacPresenter.attachView(this);
		refreshTask = new PendingRefreshTask(this);
	}

	//二十八星宿
	private void showPengzuDialog(List<AlmanacSelectedResult.YiBean> contents, String title) {
		// The theme is red for a weekend or for a day with a special-day text from AlmanacUtils,
		// and green otherwise; closing the dialog leads to onClose and YiJiCategoryActivity with
		// request 11.
		AlmanacPengzuDialog dialog = new AlmanacPengzuDialog(fragment.getContext());
		dialog.setListener(new DirectionListener() {
			@Override
			public void onClose() {
				HomePresenter.this.onClose();
			}

			@Override
			public void onDirectionSelected(AlmanacLocalData.DataBean.ShenFangweiBean direction) {
			}
		});
		int year = fragment.selectedDate.get(Calendar.YEAR);
		int month = fragment.selectedDate.get(Calendar.MONTH) + 1;// 获取的月份是从0开始的，所以需要 +1
		int day = fragment.selectedDate.get(Calendar.DATE);

		int dayOfWeek = fragment.selectedDate.get(Calendar.DAY_OF_WEEK);
		String color;
		if (DateUtils.isWeekend(dayOfWeek)) {
			color = "red";
		} else {
			String str = AlmanacUtils.getSpecialDay(year, month, day);
			if (!TextUtils.isEmpty(str)) {
				color = "red";// 农历中的特殊日有颜色显示，所以设置为红色
			} else {
				color = "green";// 农历中没有特殊日，所以设置为绿色。
			}
		}
		dialog.setThemeColor(color);
		dialog.showYiList(contents, title);
		dialog.show();
	}


	// ======================init====================
	// 设置 viewpager 所有需要添加到日历中的控件，然后监听其刷新事件等
	public void setupView(View root) {

		fragment.tvGanzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value from getXingsuIndex is reduced by one before the list lookup, so a
				// value of 1 selects the first entry.
				AlmanacLocalData.DataBean.XingsuBean xingsu =
						AlmanacDataManager.getInstance().getLocalData().getData().
								getXingsu().get(AlmanacDataManager.getXingsuIndex(year, month, day) - 1);
				List<AlmanacSelectedResult.YiBean> contents = new ArrayList<>();
				AlmanacSelectedResult.YiBean yi = new AlmanacSelectedResult.YiBean();
				// The first character of the name followed by 宿, then the full name in brackets.
				yi.setName(String.format("%1$s宿(%2$s)", xingsu.getName().substring(0, 1), xingsu.getName()));
				// split drops the 。 separators and any trailing empty pieces, so the loop puts
				// them back: a shiju of "A。B。" becomes A。, a newline, then B。, followed by a
				// newline and the explanation.
				String[] proverb = xingsu.getShiju().split("。");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < proverb.length; i++) {
					sb.append(proverb[i]).append("。");
					//如果不是最后一个数组元素，那么就在添加一个回车
					if (i != proverb.length - 1)
						sb.append("\n");
				}
				sb.append("\n").append(xingsu.getExplain());
				yi.setValue(sb.toString());
				contents.add(yi);
				showPengzuDialog(contents, "二十八星宿");
			}
		});

		ViewPagerScroller scroller = new ViewPagerScroller(fragment.context);
		scroller.setScrollDuration(500);// 设置viewPager的缓慢划动动画
		scroller.attachTo(fragment.viewPager);
		// Captured once here, so the today check in onPageSelected compares against the moment
		// setupView ran, not the moment a page is selected.
		Calendar cs = Calendar.getInstance();
		adapter = new AlmanacAdapter3(fragment.context, this);


		fragment.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// refreshShichenItems reads the adapter's selected position, so it is updated
				// before anything else.
				if (adapter != null) adapter.setSelectedPosition(position);
				// 根据position获取相应的日期
				Calendar selectedCalendar = AlmanacUtils.getCalendarByPosition(position);
				fragment.selectedDate = selectedCalendar;
				fragment.refreshSolarTerm();
				year = selectedCalendar.get(Calendar.YEAR);
				month = selectedCalendar.get(Calendar.MONTH) + 1;
				day = selectedCalendar.get(Calendar.DATE);
				fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$d月", year, month));

				// 更新日历中的年月日，和农历时间，基本信息信息等
				//农历时间
				String[] temps = AlmanacUtils.getLunarTexts(year, month, day);

				String yue = AlmanacUtils.getMonthGanzhi(year, month, day);
				String ri = AlmanacUtils.getDayGanzhi(year, month, day);
				String nian = AlmanacUtils.getYearGanzhi(year, month, day);
				String monday = String.format("%1$s/%2$s年/%3$s月/%4$s日",
						temps[1], nian, yue, ri);
				fragment.tvLunarDate.setText(monday);
				//星期和农历月
				long[] weekAndMonth = DateUtils.getWeekAndMonth(fragment.selectedDate.getTimeInMillis(), year);
				fragment.tvWeekday.setText(String.valueOf(weekAndMonth[0]));
				fragment.tvLunarMonth.setText(String.valueOf(weekAndMonth[1]));

				//该日期的星宿
				AlmanacLocalData.DataBean.XingsuBean xingsu =
						AlmanacDataManager.getInstance().getLocalData().getData().
								getXingsu().get(AlmanacDataManager.getXingsuIndex(year, month, day) - 1);

				fragment.tvGanzhi.setText(xingsu.getName().substring(0, 1) + "宿");
				//判断是否是当天
				boolean today = CalendarUtils.isSameDay(cs, selectedCalendar);
				fragment.setTodayViewVisible(today);


				// 1秒后若仍停在该页，则刷新页面数据
				pageSettled = true;
				pageIndex = position;
				// Example: after reaching page 100 and then page 101 within the second, no second
				// task is queued; the task for 100 finds pageIndex 101 and does nothing, and the
				// idle callback refreshes 101 instead.
				if (!refreshScheduled) {
					refreshScheduled = true;
					refreshTask = new PendingRefreshTask(HomePresenter.this);
					refreshTask.setPendingIndex(position);
					handler.postDelayed(refreshTask, 1000);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				//当状态为0的时候，动画执行结束，此时才加载
				if (state == ViewPager.SCROLL_STATE_IDLE){
					pageSettled = false;
					refreshShichenItems(false);
				}
			}
		});
		Calendar baseCal = AlmanacUtils.getBaseCalendar();
		// Whole days between the base calendar and the selected date; integer division drops any
		// part of a day, so 2.5 days in milliseconds gives page 2.
		int position = (int) ((fragment.selectedDate.getTimeInMillis() - baseCal.getTimeInMillis()) / AlmanacUtils.getDayMillis());
		if (adapter != null) adapter.setSelectedPosition(position);
		fragment.viewPager.setAdapter(adapter);
		// Dismissed in showProgress, which also moves the pager to this position once the model
		// has loaded.
		LoadingDialogUtils.show(fragment.context);
		almanacPresenter.loadAlmanacData(position, adapter.getAlmanacDataByPosition());
	}

	/**
	 * With reload false, only data already cached in the adapter for the selected position is
	 * shown; with reload true, a missing entry is requested from HomeModel, whose answer comes
	 * back through showShichen or showDetail. moduleItems must be set first, because the loop
	 * iterates it.
	 */
	void refreshShichenItems(boolean reload) {
		for (ModuleItem moduleItem : moduleItems) {
			if (moduleItem.getModuleType() == 1) {// 时辰模块
				int currentPosition = adapter.getSelectedPosition();
				ShichenJXBean shichenBean = adapter.getShichenByPosition().get(currentPosition);
				if (shichenBean != null) {//获取到时辰数据,更新时辰视图
					Calendar calendar = Calendar.getInstance();
					Calendar currentCal = AlmanacUtils.getCalendarByPosition(currentPosition);
					if (AlmanacUtils.isSameDay(calendar, currentCal)) {
						// getShichenIndex's result is shifted down by one, with 0 wrapping to 11,
						// so 3 becomes 2 and 0 becomes 11; days other than today use position 0.
						int shichenPos = CalendarUtils.getShichenIndex(calendar.get(Calendar.HOUR_OF_DAY));
						shichenPos = shichenPos == 0 ? 11 : shichenPos - 1;
						shichenBean.setShichenPosition(shichenPos);
					} else {
						shichenBean.setShichenPosition(0);
					}
					fragment.refreshShichen(shichenBean);
				} else if (reload) {//未获取到时辰数据，异步请求
					// The adapter is checked again after 200 ms, and the model is asked only if
					// the entry is still missing; the request uses the fragment's selectedDate
					// with the current page position.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int currentPosition2 = adapter.getSelectedPosition();
							ShichenJXBean shichenBean2 = adapter.getShichenByPosition().get(currentPosition2);
							if (shichenBean2 == null) {
								int year = fragment.selectedDate.get(Calendar.YEAR);
								int month = fragment.selectedDate.get(Calendar.MONTH) + 1;
								int day = fragment.selectedDate.get(Calendar.DATE);
								almanacPresenter.loadShichen(year, month, day, currentPosition2);
							} else {
								Calendar calendar2 = Calendar.getInstance();
								Calendar currentCal2 = AlmanacUtils.getCalendarByPosition(currentPosition2);
								if (AlmanacUtils.isSameDay(calendar2, currentCal2)) {
									int shichenPos2 = CalendarUtils.getShichenIndex(calendar2.get(Calendar.HOUR_OF_DAY));
									shichenPos2 = shichenPos2 == 0 ? 11 : shichenPos2 - 1;
									shichenBean2.setShichenPosition(shichenPos2);
								} else {
									shichenBean2.setShichenPosition(0);
								}
								fragment.refreshShichen(shichenBean2);
							}
						}
					}, 200);
				}
			} else if (moduleItem.getModuleType() == 5) {// 黄历配置模块
				int currentPosition = adapter.getSelectedPosition();
				AlmanacInfo almanacInfo = adapter.getWuxingByPosition().get(currentPosition);
				if (almanacInfo != null) {
					//获取到黄历配置数据,更新黄历吉凶配置信息，并刷新
					fragment.refreshAlmanacConfig(almanacInfo);
				} else if (reload) {//未获取到配置数据，异步请求
					// break leaves the whole loop, so modules after this one are not refreshed
					// either.
					if (adapter.getSelectedPosition() == -1) {
						break;
					}
					almanacPresenter.loadAlmanacInfo(fragment.selectedDate);
				}
			}
		}
	}

	public void setModuleItems(List<ModuleItem> moduleItems) {
		this.moduleItems = moduleItems;
	}

	/**
	 * Same as showDate with smooth true and no duplicate check.
	 */
	public void setDate(Calendar cal) {
		showDate(cal, true, false);
	}

	public void setDate(Calendar cal, boolean smooth) {
		showDate(cal, smooth, false);
	}

	/**
	 * With isScroll true, a date equal to the stored one returns at once. Smooth true moves the
	 * pager without animation and relies on the page-change listener for the refresh; false
	 * refreshes the modules directly with reload.
	 */
	public void showDate(Calendar cal, boolean smooth, boolean isScroll) {
		int Selectedyear = cal.get(Calendar.YEAR);
		int Selectedmonth = cal.get(Calendar.MONTH) + 1;
		int Selectedday = cal.get(Calendar.DATE);
		if (isScroll && Selectedyear == year && month == Selectedmonth && day == Selectedday) return;
		int position = AlmanacUtils.getPosition(cal);
		if (adapter != null) adapter.setSelectedPosition(position);
		if (smooth)
			fragment.viewPager.setCurrentItem(position, false);
		else {
			refreshShichenItems(true);
		}
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH) + 1;
		this.day = cal.get(Calendar.DATE);
		fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$s月", year, month));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 11 comes from onClose and returns year, month and day as decimal strings.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String mYear = data.getStringExtra("year");
				String mMonth = data.getStringExtra("month");
				String mDay = data.getStringExtra("day");
				year = Integer.valueOf(mYear);
				month = Integer.valueOf(mMonth);
				day = Integer.valueOf(mDay);
				// 更新日期
				final Calendar calendar = Calendar.getInstance();
				// Only the date is set and the time of day stays at the current time; a month of
				// "3" becomes index 2.
				calendar.set(year, month - 1, day);
				fragment.scrollY = 0;
				fragment.mRv.scrollToPosition(0);
				fragment.selectedDate = calendar;
				fragment.refreshSolarTerm();
				if (adapter != null) adapter.setSelectedPosition(AlmanacUtils.getPosition(calendar));
				// The modules refresh at once for the new position; 200 ms later setDate moves the
				// pager there, and the fragment's list redraws its first item.
				refreshShichenItems(true);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setDate(calendar);
						fragment.adapter.notifyItemChanged(0);
					}
				}, 200);
			}
		}
	}

	@Override
	public void detachView() {

	}

	@Override
	public void showList(List<BaseCSItem> csItems) {
		// The existing list is cleared and refilled, so the same list instance is kept.
		this.csItems.clear();
		this.csItems.addAll(csItems);
	}

	@Override
	public void showError(int type, String msg) {

	}

	@Override
	public void showProgress(int position) {
		// Called once HomeModel has loaded the almanac data for position: the loading dialog from
		// setupView closes and the pager jumps to that page.
		almanacPresenter.loadCsItems("78", "5");
		LoadingDialogUtils.dismiss();
		fragment.viewPager.setCurrentItem(position, false);
	}

	@Override
	public void showDetail(AlmanacInfo almanacInfo) {
		fragment.refreshAlmanacConfig(almanacInfo);
	}

	@Override
	public void showShichen(ShichenJXBean shichenBean, int dayPosition) {
		fragment.refreshShichen(shichenBean);
	}

	@Override
	public void onClose() {
		fragment.startActivityForResult(new Intent(fragment.context, YiJiCategoryActivity.class), 11);
	}

	@Override
	public void onDirectionSelected(AlmanacLocalData.DataBean.ShenFangweiBean direction) {
		// Opens the compass screen for the selected date and the chosen direction.
		CompassActivity.start(fragment.context, fragment.selectedDate, direction);
	}

	/**
	 * Removing every callback drops the waiting PendingRefreshTask and the 200 ms posts, so none
	 * of them runs after destruction; the model is then cancelled and the adapter released.
	 */
	public void onDestroy() {
		// 关闭请求
		handler.removeCallbacksAndMessages(null);
		if (almanacPresenter != null) almanacPresenter.cancel();
		if (adapter != null) {
			adapter.release();
			Map<Integer, View> views = adapter.getActiveViews();
			// Each active page view whose tag is an AlmanacAdapter3.ViewHolder is recycled; views
			// with other tags are left as they are.
			for (Map.Entry<Integer, View> item : views.entrySet()) {
				View view = views.get(item.getKey());
				Object tag = view.getTag();
				if (tag instanceof AlmanacAdapter3.ViewHolder) {
					((AlmanacAdapter3.ViewHolder) (tag)).recycle();
				}
			}
		}
	}
}
