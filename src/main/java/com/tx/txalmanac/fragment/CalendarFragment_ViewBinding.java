/*
 * Connects a CalendarFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id, writes it into the fragment's fields, and attaches click listeners
 * that all forward to the fragment's single onClick method. The base binding's constructor runs
 * first. This class keeps the target and a private reference to each clickable view, because
 * unbind needs them later to detach the listeners. unbind reverses the work in a fixed order: it
 * clears the target reference, nulls every field it set on the fragment, removes the twelve
 * listeners and then lets the base binding release its own part.
 */
package com.tx.txalmanac.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.NoScrollGridView;
import com.tx.txalmanac.view.PullToDownLayout;
import com.tx.txalmanac.view.XingzuoCardLayout;
import com.tx.txalmanac.view.nestedtouch.StickyNestedLayout3;

/**
 * An instance serves one binding of one fragment view; after unbind it holds no target and cannot
 * be reused.
 */
public class CalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here is how unbind
   * detects a second call.
   */
  private CalendarFragment target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener later.
   * The ones for layout_yi, layout_ji, tv_all, tv_marry, tv_open and tv_house have no field on the
   * fragment at all.
   */
  private View mainLeftRiliView;

  private View ivRightView;

  private View noAlarmView;

  private View alarmItemView;

  private View almanacChooseTimeView;

  private View weatherView;

  private View yiView;

  private View jiView;

  private View allView;

  private View marryView;

  private View openView;

  private View houseView;

  /**
   * source is the root view searched for every id. Every lookup below is required, so a layout
   * missing any of these ids makes construction throw IllegalStateException, and the description
   * string such as "field 'mTvNongli'" is what that message names.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    // The base binding is set up before any of this class's fields are assigned.
    super(target, source);

    this.target = target;

    // Scratch holder for each view that gets a click handler, so the same instance can be stored,
    // cast and wired without a second lookup.
    View view;
    // findRequiredViewAsType also casts to the given class and throws if the view found has
    // another type, e.g. if tv_nongli were an ImageView instead of a TextView.
    target.mTvNongli = Utils.findRequiredViewAsType(source, R.id.tv_nongli, "field 'mTvNongli'", TextView.class);
    target.mTvNongliMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_calendar_nongli, "field 'mTvNongliMonthDay'", TextView.class);
    target.mTvJinian = Utils.findRequiredViewAsType(source, R.id.tv_calendar_jinian, "field 'mTvJinian'", TextView.class);
    target.mLayoutJi = Utils.findRequiredViewAsType(source, R.id.viewGroup_limitRow_ji, "field 'mLayoutJi'", MyViewGroupLimitRow.class);
    target.mLayoutYi = Utils.findRequiredViewAsType(source, R.id.viewGroup_limitRow_yi, "field 'mLayoutYi'", MyViewGroupLimitRow.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // Plain findRequiredView returns an untyped View, used where the fragment field needs nothing
    // more specific.
    target.mLayoutZongheScore = Utils.findRequiredView(source, R.id.layout_zonghe_score, "field 'mLayoutZongheScore'");
    target.mTvZongheScore = Utils.findRequiredViewAsType(source, R.id.tv_zonghe_score, "field 'mTvZongheScore'", TextView.class);
    target.mTvLove = Utils.findRequiredViewAsType(source, R.id.tv_love_title, "field 'mTvLove'", TextView.class);
    target.mTvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune_title, "field 'mTvFortune'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'mTvWork'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_headth_title, "field 'mTvHealth'", TextView.class);
    target.mPbLove = Utils.findRequiredViewAsType(source, R.id.progressbar_love, "field 'mPbLove'", ProgressBar.class);
    target.mPbHealth = Utils.findRequiredViewAsType(source, R.id.progressbar_heath, "field 'mPbHealth'", ProgressBar.class);
    target.mPbFortune = Utils.findRequiredViewAsType(source, R.id.progressbar_fortune, "field 'mPbFortune'", ProgressBar.class);
    target.mPbWork = Utils.findRequiredViewAsType(source, R.id.progressbar_work, "field 'mPbWork'", ProgressBar.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_lucky_number, "field 'mTvNumber'", TextView.class);
    target.mTvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'mTvXingzuo'", TextView.class);
    target.mXingzuoCardLayout = Utils.findRequiredViewAsType(source, R.id.xingzuoCardLayout, "field 'mXingzuoCardLayout'", XingzuoCardLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPagerZX = Utils.findRequiredViewAsType(source, R.id.viewPager_zx, "field 'mViewPagerZX'", ViewPager.class);
    target.mStickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickNavLayout, "field 'mStickyNavLayout'", StickyNestedLayout3.class);
    target.mContainerLayout = Utils.findRequiredView(source, R.id.stickyHeadView, "field 'mContainerLayout'");
    target.mLayoutJieri = Utils.findRequiredView(source, R.id.layout_calendar_jieri, "field 'mLayoutJieri'");
    target.mTvJieri = Utils.findRequiredViewAsType(source, R.id.tv_calendar_jieri, "field 'mTvJieri'", TextView.class);
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mTvMidTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_mid, "field 'mTvMidTitle'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_main, "field 'mViewLine'");
    // For views that carry both a field and a click handler, the lookup description names both
    // uses, so an error for a missing id reports both.
    view = Utils.findRequiredView(source, R.id.layout_main_left_rili, "field 'mLayoutMainLeftRili' and method 'onClick'");
    target.mLayoutMainLeftRili = view;
    mainLeftRiliView = view;
    // DebouncingOnClickListener filters taps that arrive in rapid succession, so a double tap does
    // not run onClick twice. All twelve listeners in this constructor forward to the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the captured constructor parameter, not this.target, so the call would still
        // reach the fragment after unbind nulls the field; that is why unbind also detaches every
        // listener.
        target.onClick(v);
      }
    });
    target.mTvMainLeftRili = Utils.findRequiredViewAsType(source, R.id.tv_main_left_rili, "field 'mTvMainLeftRili'", TextView.class);
    target.mIvMainLeftRili = Utils.findRequiredViewAsType(source, R.id.iv_main_left_rili, "field 'mIvMainLeftRili'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_right, "field 'mIvRight' and method 'onClick'");
    // The view was already found once for the listener, so castView only checks and casts it to
    // ImageView instead of searching the tree again.
    target.mIvRight = Utils.castView(view, R.id.iv_main_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    view = Utils.findRequiredView(source, R.id.layout_no_alarm, "field 'mLayoutNoAlarm' and method 'onClick'");
    target.mLayoutNoAlarm = view;
    noAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNoRemind = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_alarm, "field 'mLayoutAlarmItem' and method 'onClick'");
    target.mLayoutAlarmItem = view;
    alarmItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_alarm_date, "field 'mTvDateTitle'", TextView.class);
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tv_alarm_week, "field 'mTvDel'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mViewLineRemind = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLineRemind'");
    target.mLayoutAlmanac = Utils.findRequiredView(source, R.id.layout_almanac, "field 'mLayoutAlmanac'");
    target.mLayoutCalendar = Utils.findRequiredView(source, R.id.layout_calendar, "field 'mLayoutCalendar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.gridView_bottom, "field 'noScrollGridView'", NoScrollGridView.class);
    target.mView = Utils.findRequiredView(source, R.id.layout_placeholder, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.layout_almanac_choose_time, "field 'mAlmanacLayoutChooseTime' and method 'onClick'");
    target.mAlmanacLayoutChooseTime = view;
    almanacChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAlmanacTime = Utils.findRequiredViewAsType(source, R.id.tv_header_time, "field 'mTvAlmanacTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_weather, "field 'mLayoutWeather' and method 'onClick'");
    target.mLayoutWeather = view;
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temperature, "field 'mTvWeatherTemp'", TextView.class);
    target.mTvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'mTvWeatherCity'", TextView.class);
    target.mPullToDownLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mPullToDownLayout'", PullToDownLayout.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    // From here on the views have only a click handler: the fragment gets no field for them, and
    // the private field is the sole reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_yi, "method 'onClick'");
    yiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ji, "method 'onClick'");
    jiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marry, "method 'onClick'");
    marryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClick'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house, "method 'onClick'");
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases every reference this binding created, so the fragment no longer points at its old
   * views; it may be called at most once per binding.
   */
  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second call finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it before the rest of the work means any later call reports the bindings as
    // cleared, even if a step below fails.
    this.target = null;

    // Nulls exactly the fragment fields the constructor assigned; views bound only for clicks have
    // no fragment field and are handled below.
    target.mTvNongli = null;
    target.mTvNongliMonthDay = null;
    target.mTvJinian = null;
    target.mLayoutJi = null;
    target.mLayoutYi = null;
    target.mCalendarView = null;
    target.mLayoutZongheScore = null;
    target.mTvZongheScore = null;
    target.mTvLove = null;
    target.mTvFortune = null;
    target.mTvWork = null;
    target.mTvHealth = null;
    target.mPbLove = null;
    target.mPbHealth = null;
    target.mPbFortune = null;
    target.mPbWork = null;
    target.mTvWarn = null;
    target.mTvColor = null;
    target.mTvNumber = null;
    target.mTvXingzuo = null;
    target.mXingzuoCardLayout = null;
    target.mTabLayout = null;
    target.mViewPagerZX = null;
    target.mStickyNavLayout = null;
    target.mContainerLayout = null;
    target.mLayoutJieri = null;
    target.mTvJieri = null;
    target.mLayoutHeader = null;
    target.mTvMidTitle = null;
    target.mViewLine = null;
    target.mLayoutMainLeftRili = null;
    target.mTvMainLeftRili = null;
    target.mIvMainLeftRili = null;
    target.mIvRight = null;
    target.mViewStatusBarPlace = null;
    target.mLayoutNoAlarm = null;
    target.mTvNoRemind = null;
    target.mLayoutAlarmItem = null;
    target.mTvDateTitle = null;
    target.mTvDel = null;
    target.mTvContent = null;
    target.mViewLineRemind = null;
    target.mLayoutAlmanac = null;
    target.mLayoutCalendar = null;
    target.mViewPager = null;
    target.noScrollGridView = null;
    target.mView = null;
    target.mAlmanacLayoutChooseTime = null;
    target.mTvAlmanacTime = null;
    target.mLayoutWeather = null;
    target.mTvWeatherTemp = null;
    target.mTvWeatherCity = null;
    target.mPullToDownLayout = null;
    target.mLayoutContainer = null;

    // Detaching each listener drops the anonymous class that captured the fragment, so the views
    // no longer hold a path back to it. These calls dereference each field without a null check,
    // so they rely on the constructor having completed.
    mainLeftRiliView.setOnClickListener(null);
    mainLeftRiliView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    noAlarmView.setOnClickListener(null);
    noAlarmView = null;
    alarmItemView.setOnClickListener(null);
    alarmItemView = null;
    almanacChooseTimeView.setOnClickListener(null);
    almanacChooseTimeView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    yiView.setOnClickListener(null);
    yiView = null;
    jiView.setOnClickListener(null);
    jiView = null;
    allView.setOnClickListener(null);
    allView = null;
    marryView.setOnClickListener(null);
    marryView = null;
    openView.setOnClickListener(null);
    openView = null;
    houseView.setOnClickListener(null);
    houseView = null;

    // The base binding is released last, the reverse of the constructor, where it was set up
    // first.
    super.unbind();
  }
}
