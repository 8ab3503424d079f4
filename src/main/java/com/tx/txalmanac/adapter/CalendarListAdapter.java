/*
 * Feeds the home-screen ListView with four to six rows: an optional 待办 list, an optional reminder
 * list, the almanac card for one day, the user card, a fortune tab strip, and one fortune card for
 * the chosen tab. Callers push state through the setters and then refresh the list. getCount and
 * getItemViewType work out the row layout from which of daibanList and alarmList are non-empty and
 * from selectedTab. getView inflates a layout and caches a holder per view type on first use, then
 * rebinds on every call. refreshCalendar, refreshDaibanTab and updateAdVisibility patch a row that
 * is on screen without a full notify.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.InputInfoActivity;
import com.tx.txalmanac.activity.UserCreateActivity;
import com.tx.txalmanac.activity.YunshiActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.header.CalendarItemListener;
import com.tx.txalmanac.header.IndexListener;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.header.TwoIntListener;
import com.tx.txalmanac.utils.FontManager;
import com.tx.txalmanac.utils.SolarTermUtils;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.view.MonthYsView;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.QushiView;
import com.tx.txalmanac.view.TabLayout;
import com.tx.txalmanac.view.WeekYsView;
import com.tx.txalmanac.view.YsRoundView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarListAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType. The ids run from 0 to 8, and getViewTypeCount
     * returns 9, so each id is below the count, as ListView requires.
     */
    private final int TYPE_REMIND = 0;
    private final int TYPE_USER = 1;
    private final int TYPE_TAB = 2;
    private final int TYPE_TODAY = 3;
    private final int TYPE_TOMORROW = 4;
    private final int TYPE_WEEK = 5;
    private final int TYPE_MONTH = 6;
    private final int TYPE_DAIBAN = 8;
    private final int TYPE_CALENDAR = 7;

    private LayoutInflater inflater;
    Context context;
    Fragment fragment;
    private ListView listView;
    /**
     * Set by setTopAd. When non-null its image fills iconB on the calendar card, and a tap on
     * iconB opens it.
     */
    BaseCSItem topAdItem;
    /**
     * Shown in the calendar card's dividerC area unless adShownToday is true.
     */
    BaseCSItem bottomAdItem;
    /**
     * Receives taps on the calendar card's dividerA, dividerB and week line, and receives
     * AlarmSlot results from the 待办 list.
     */
    CalendarItemListener itemClickListener;
    private AlarmListener remindListener;
    CalendarBean calendar;
    /**
     * Reminders for the reminder row. After setAlarms it holds none of the type-7 alarms with
     * daiban_show 1, because those are moved to daibanList.
     */
    List<AlarmBean> alarmList;
    /**
     * The type-7 alarms with daiban_show 1 taken out of alarmList. When non-empty it adds the 待办
     * row at position 0.
     */
    List<AlarmBean> daibanList;
    TwoIntListener switchListener;
    /**
     * Null hides the user block (dividerC), which is also the view that carries the user card's
     * tap.
     */
    User user = null;
    /**
     * Fortune data. While it is null, every fortune card shows the current date, sample chart
     * values and question marks in the dimmed colour.
     */
    private YunshiBean yunshi;

    /**
     * Picks the card after the tab row: 0 today, 1 tomorrow, 2 week, 3 month. It is written by the
     * tab row's listener or by setType.
     */
    int selectedTab = 0;
    private final int levelNone = 0;
    private final int levelLow = 1;
    private final int levelMid = 2;
    private final int levelHigh = 3;

    /**
     * Sub-tab choice per fortune card (0, 1 or 2), written by the tabToday, tabTomorrow and
     * tabWeek buttons wired in bindYsViews. bindYunshiCard reads dayTab and tomorrowTab to choose
     * the trend list and the visible panels.
     */
    int dayTab = 0;
    int tomorrowTab = 0;
    int weekTab = 3;
    int monthTab = 0;

    /**
     * While adPending is true and the ad has not been dismissed today, the first close tap opens
     * the bottom ad instead of hiding it. Once adShownToday is true, the ad stays hidden, and
     * setBottomAd restores that state from the saved date.
     */
    boolean adPending = true;
    boolean adShownToday = false;

    /**
     * context is the fragment's activity, so the fragment must be attached when the adapter is
     * built. listView is kept for the in-place refresh helpers.
     */
    public CalendarListAdapter(Fragment fragment, ListView listView) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.listView = listView;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    public void setCalendarItemListener(CalendarItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAlarmListener(AlarmListener listener) {
        this.remindListener = listener;
    }

    public void setTopAd(BaseCSItem item) {
        this.topAdItem = item;
    }

    /**
     * Compares today's yyyyMMdd string with the one the close tap saved under calendar_ad_show. A
     * match keeps the ad hidden for the rest of the day and leaves adPending as it was. Any other
     * value, including nothing saved, clears adShownToday and arms adPending again.
     */
    public void setBottomAd(BaseCSItem item) {
        this.bottomAdItem = item;
        String lastShow = SpUtils.getInstance().getString("calendar_ad_show");
        String today = DateUtils.formatNow("yyyyMMdd");
        if (today.equals(lastShow)) {
            adShownToday = true;
        } else {
            adShownToday = false;
            adPending = true;
        }
    }

    public void setCalendar(CalendarBean calendar) {
        this.calendar = calendar;
    }

    /**
     * Refills the adapter's own lists rather than replacing them, so the list objects stay the
     * same across calls. Null or empty input leaves both lists empty but non-null.
     */
    public void setAlarms(List<AlarmBean> alarmList) {
        if (this.alarmList == null) {
            this.alarmList = new ArrayList<>();
        } else {
            this.alarmList.clear();
        }
        if (alarmList != null && alarmList.size() != 0) {
            this.alarmList.addAll(alarmList);
        } else {
            this.alarmList.clear();
        }
        // daibanList is rebuilt from scratch on each call, so alarms moved on an earlier call are
        // not kept.
        if (daibanList == null) {
            daibanList = new ArrayList<>();
        } else {
            daibanList.clear();
        }
        // 首页显示的待办移入 daibanList
        if (this.alarmList != null && this.alarmList.size() > 0) {
            int i = 0;
            // i advances only when nothing is removed, because remove(i) shifts the next element
            // into slot i. Example: [7 shown, 7 shown, 3] removes at i 0 twice, then keeps the 3
            // and moves i to 1, which ends the loop.
            while (i < this.alarmList.size()) {
                AlarmBean alarm = this.alarmList.get(i);
                if (alarm.getType() == 7 && alarm.getDaiban_show() == 1) {
                    daibanList.add(alarm);
                    this.alarmList.remove(i);
                } else {
                    i += 1;
                }
            }
        }
    }

    public void setYunshi(YunshiBean yunshi) {
        this.yunshi = yunshi;
    }

    /**
     * Changes the type of the last row, so the caller must notify for the list to rebuild with the
     * new card.
     */
    public void setType(int mod) {
        selectedTab = mod;
    }

    public void setTwoIntListener(TwoIntListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Works in two passes. The first switch either inflates a layout for type and wires its
     * listeners once per new view, or takes the cached holder from a recycled view's tag. The
     * second switch binds the current state into that holder on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the first switch, only the holder that matches type is non-null.
        RecyclerHolder recyclerHolder = null;
        QushiCalendarHolder qushiHolder = null;
        WeekCalendarHolder weekHolder = null;
        MonthCalendarHolder monthHolder = null;
        LimitRowHolder calendarHolder = null;
        TabLayoutHolder tabHolder = null;
        IconRowHolder userHolder = null;
        // Read once so both switches agree. ListView hands back only a convertView that was built
        // for this same type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_REMIND:
                    recyclerHolder = new RecyclerHolder();
                    convertView = inflater.inflate(R.layout.item_home_recycler, null);
                    recyclerHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview);
                    recyclerHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // Nested scrolling is off so the inner list moves with the outer ListView
                    // instead of scrolling on its own.
                    recyclerHolder.recyclerView.setNestedScrollingEnabled(false);
                    convertView.setTag(recyclerHolder);
                    break;
                case TYPE_DAIBAN:
                    recyclerHolder = new RecyclerHolder();
                    convertView = inflater.inflate(R.layout.item_home_daiban, null);
                    recyclerHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.daibanRecyclerview);
                    recyclerHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerHolder.recyclerView.setNestedScrollingEnabled(false);
                    convertView.setTag(recyclerHolder);
                    break;
                case TYPE_USER:
                    userHolder = new IconRowHolder();
                    convertView = inflater.inflate(R.layout.item_ts_user, null);
                    userHolder.iconLeft = (ImageView) convertView.findViewById(R.id.iv_left);
                    userHolder.textA = (TextView) convertView.findViewById(R.id.iconLeftTv);
                    userHolder.textB = (TextView) convertView.findViewById(R.id.textTv);
                    userHolder.iconMid = (ImageView) convertView.findViewById(R.id.iv_sex);
                    userHolder.textC = (TextView) convertView.findViewById(R.id.subtitle);
                    userHolder.dividerA = convertView.findViewById(R.id.divider_a);
                    userHolder.dividerB = convertView.findViewById(R.id.divider_b);
                    userHolder.dividerC = convertView.findViewById(R.id.divider_c);
                    userHolder.iconRight = (ImageView) convertView.findViewById(R.id.iv_right);
                    userHolder.iconFar = (ImageView) convertView.findViewById(R.id.iv_far);
                    // The tap opens InputInfoActivity, with arguments 0 and 41, when the user is
                    // the unselected one named 测试. Otherwise it opens UserCreateActivity with the
                    // current user. user is read at tap time, so later setUser calls take effect
                    // without re-inflating.
                    userHolder.dividerC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (user != null && "测试".equals(user.getUsername()) && !user.isSelected()) {
                                InputInfoActivity.start(fragment, 0, 41);
                            } else {
                                UserCreateActivity.start(fragment, user);
                            }
                        }
                    });
                    // Layout changes made once at inflation: iconRight is shown, dividerA is
                    // removed, and dividerB is fixed at 75dp, converted to pixels for the screen
                    // density.
                    ViewUtils.visible(userHolder.iconRight);
                    ViewUtils.gone(userHolder.dividerA);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userHolder.dividerB.getLayoutParams();
                    params.height = DensityUtils.dp2px(context, 75.0F);
                    userHolder.dividerB.setLayoutParams(params);
                    convertView.setTag(userHolder);
                    break;
                case TYPE_CALENDAR:
                    calendarHolder = new LimitRowHolder();
                    convertView = inflater.inflate(R.layout.item_home_calendar, null);
                    calendarHolder.subtitleText = (TextView) convertView.findViewById(R.id.calendar_subtitle);
                    calendarHolder.limitRow = (MyViewGroupLimitRow) convertView.findViewById(R.id.limit_ll);
                    calendarHolder.valueText = (TextView) convertView.findViewById(R.id.value);
                    calendarHolder.titleText = (TextView) convertView.findViewById(R.id.title);
                    // The title uses FontManager's typeface, set once per inflated card.
                    calendarHolder.titleText.setTypeface(FontManager.getInstance().getTypeface(context));
                    calendarHolder.dividerA = convertView.findViewById(R.id.tv_yi);
                    calendarHolder.labelA = (TextView) convertView.findViewById(R.id.label_a);
                    calendarHolder.dividerB = convertView.findViewById(R.id.tv_ji);
                    calendarHolder.labelB = (TextView) convertView.findViewById(R.id.label_b);
                    calendarHolder.extraText = (TextView) convertView.findViewById(R.id.calendar_extra);
                    calendarHolder.dividerC = convertView.findViewById(R.id.calendar_divider_c);
                    calendarHolder.dividerD = convertView.findViewById(R.id.divider_d);
                    calendarHolder.labelC = (TextView) convertView.findViewById(R.id.label_c);
                    calendarHolder.iconA = (ImageView) convertView.findViewById(R.id.icon_a);
                    calendarHolder.iconB = (ImageView) convertView.findViewById(R.id.icon_b);
                    // Reads the solar-term name and date that bindCalendarCard stored as tags on
                    // extraText. When SolarTermUtils.getIndex returns 0 nothing opens. Otherwise
                    // the page address uses the first four characters of the date and the index,
                    // so the date must be at least four characters long.
                    calendarHolder.extraText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String jq = (String) v.getTag(R.id.jq);
                            String time = (String) v.getTag(R.id.time);
                            int index = SolarTermUtils.getIndex(jq);
                            if (index != 0) {
                                String url = String.format("https://h5.calendar.example/huangli/jieqi/%s-%s.html", time.substring(0, 4), String.valueOf(index));
                                WebParamsConfig webParamsConfig = new WebParamsConfig();
                                webParamsConfig.setShowHeader(false);
                                webParamsConfig.setUrl(UrlUtils.buildUrl(context, url, 32));
                                webParamsConfig.setNeedShowBottomNav(false);
                                webParamsConfig.setTitle("示例日历");
                                webParamsConfig.setShareSubtitle("示例日历");
                                webParamsConfig.setShowShare(true);
                                webParamsConfig.setShowHeader(true);
                                webParamsConfig.setFrom("txhl_jieqi_detail");
                                UrlDispatcher.openWebPage(context, webParamsConfig);
                            }
                        }
                    });
                    // topAdItem is read at tap time and null-checked, so the tap does nothing when
                    // no top ad is set.
                    calendarHolder.iconB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (topAdItem != null) {
                                UrlDispatcher.openItem(context, topAdItem);
                            }
                        }
                    });
                    // The bottom ad opens only while bottomAdItem is set. bindCalendarCard hides
                    // this view when it is not.
                    calendarHolder.dividerC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomAdItem != null) {
                                UrlDispatcher.openItem(context, bottomAdItem);
                            }
                        }
                    });
                    // 日历关闭广告
                    calendarHolder.dividerD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap while adPending is true and the ad is not yet dismissed today
                            // only opens the ad and clears adPending. The tap after that hides the
                            // ad, saves today's date so setBottomAd keeps it hidden, and patches
                            // the visible row.
                            if (adPending && !adShownToday) {
                                adPending = false;
                                UrlDispatcher.openItem(context, bottomAdItem);
                            } else {
                                adShownToday = true;
                                // Holds the adapter position that getView stored when it bound
                                // this card. updateAdVisibility turns it into a list position.
                                int position = (int) v.getTag();
                                updateAdVisibility(position);
                                SpUtils.getInstance().putString("calendar_ad_show", DateUtils.formatNow("yyyyMMdd"));
                            }
                        }
                    });
                    // dividerA, dividerB and the week line forward taps as onItemClick with the
                    // current calendar; the listener tells them apart by view id. With no listener
                    // set, nothing happens.
                    convertView.findViewById(R.id.cv_week_days).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, calendar);
                            }
                        }
                    });
                    calendarHolder.dividerA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, calendar);
                            }
                        }
                    });
                    calendarHolder.dividerB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, calendar);
                            }
                        }
                    });
                    convertView.setTag(calendarHolder);
                    break;
                case TYPE_TAB:
                    tabHolder = new TabLayoutHolder();
                    convertView = inflater.inflate(R.layout.ys_tab_other, null);
                    tabHolder.tabLayout = (TabLayout) convertView.findViewById(R.id.tab_layout);
                    // Four titles in tab order. The index the TabLayout reports equals the
                    // selectedTab value that each title stands for.
                    String[] strings = {"今日运势", "明日运势", "每周运势", "本月运势"};
                    List<TabBean> listTitle = new ArrayList<>();
                    for (String string : strings) {
                        TabBean tabBean = new TabBean();
                        tabBean.setTitle(string);
                        listTitle.add(tabBean);
                    }
                    tabHolder.tabLayout.setTabs(listTitle);
                    tabHolder.tabLayout.setOnTabSelectedListener(new IndexListener() {
                        @Override
                        public void onIndexSelected(int index) {
                            // Indices 0 to 3 become selectedTab. Any other index leaves
                            // selectedTab unchanged but still notifies and reports.
                            switch (index) {
                                case 0:
                                    selectedTab = 0;
                                    break;
                                case 1:
                                    selectedTab = 1;
                                    break;
                                case 2:
                                    selectedTab = 2;
                                    break;
                                case 3:
                                    selectedTab = 3;
                                    break;
                                default:
                                    break;
                            }
                            // The last row's view type depends on selectedTab, so a full notify is
                            // needed to swap the fortune card.
                            notifyDataSetChanged();
                            if (switchListener != null) {
                                // The first number sent is the tab row's own position, as laid out
                                // in getItemViewType: 2 with neither list shown, 3 with exactly
                                // one, 4 with both. Example: reminders only, daibanList empty
                                // gives onIntsChanged(3, index).
                                if (daibanList == null || daibanList.size() == 0) {
                                    if (alarmList == null || alarmList.size() == 0) {
                                        switchListener.onIntsChanged(2, index);
                                    } else {
                                        if (daibanList != null && daibanList.size() != 0) {
                                            if (alarmList != null && alarmList.size() != 0) {
                                                switchListener.onIntsChanged(4, index);
                                            } else {
                                                switchListener.onIntsChanged(3, index);
                                            }
                                        } else {
                                            switchListener.onIntsChanged(3, index);
                                        }
                                    }
                                } else {
                                    if (daibanList != null && daibanList.size() != 0) {
                                        if (alarmList != null && alarmList.size() != 0) {
                                            switchListener.onIntsChanged(4, index);
                                        } else {
                                            switchListener.onIntsChanged(3, index);
                                        }
                                    } else {
                                        switchListener.onIntsChanged(3, index);
                                    }
                                }
                            }
                        }
                    });
                    convertView.setTag(tabHolder);
                    break;
                case TYPE_TODAY:
                    qushiHolder = new QushiCalendarHolder();
                    convertView = inflater.inflate(R.layout.item_ts_qushi, null);
                    qushiHolder.qushiView = (QushiView) convertView.findViewById(R.id.qushiView);
                    // Index 0 ties this card's sub-tab buttons to dayTab.
                    bindYsViews(qushiHolder, convertView, 0);
                    // Opens YunshiActivity with the current user and a position extra of 0. The
                    // tomorrow, week and month cards pass 1, 2 and 3.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YunshiActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    });
                    convertView.setTag(qushiHolder);
                    break;
                case TYPE_TOMORROW:
                    qushiHolder = new QushiCalendarHolder();
                    convertView = inflater.inflate(R.layout.item_ts_qushi, null);
                    qushiHolder.qushiView = (QushiView) convertView.findViewById(R.id.qushiView);
                    // Index 1 ties this card's sub-tab buttons to tomorrowTab. It shares the today
                    // card's layout and holder class.
                    bindYsViews(qushiHolder, convertView, 1);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YunshiActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("position", 1);
                            context.startActivity(intent);
                        }
                    });
                    convertView.setTag(qushiHolder);
                    break;
                case TYPE_WEEK:
                    weekHolder = new WeekCalendarHolder();
                    convertView = inflater.inflate(R.layout.item_ts_weekly, null);
                    weekHolder.weekView = (WeekYsView) convertView.findViewById(R.id.weekView);
                    // Index 2 makes this card's sub-tab buttons write weekTab.
                    bindYsViews(weekHolder, convertView, 2);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YunshiActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("position", 2);
                            context.startActivity(intent);
                        }
                    });
                    convertView.setTag(weekHolder);
                    break;
                case TYPE_MONTH:
                    monthHolder = new MonthCalendarHolder();
                    convertView = inflater.inflate(R.layout.item_ts_monthly, null);
                    monthHolder.monthView = (MonthYsView) convertView.findViewById(R.id.monthView);
                    // Index 3 makes this card's sub-tab buttons write monthTab.
                    bindYsViews(monthHolder, convertView, 3);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YunshiActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("position", 3);
                            context.startActivity(intent);
                        }
                    });
                    convertView.setTag(monthHolder);
                    break;
            }
        } else {
            // A recycled view already carries the holder set at inflation, and the cast matches
            // because ListView reuses views per type.
            switch (type) {
                case TYPE_REMIND:
                    recyclerHolder = (RecyclerHolder) convertView.getTag();
                    break;
                case TYPE_DAIBAN:
                    recyclerHolder = (RecyclerHolder) convertView.getTag();
                    break;
                case TYPE_CALENDAR:
                    calendarHolder = (LimitRowHolder) convertView.getTag();
                    break;
                case TYPE_TODAY:
                    qushiHolder = (QushiCalendarHolder) convertView.getTag();
                    break;
                case TYPE_TOMORROW:
                    qushiHolder = (QushiCalendarHolder) convertView.getTag();
                    break;
                case TYPE_WEEK:
                    weekHolder = (WeekCalendarHolder) convertView.getTag();
                    break;
                case TYPE_MONTH:
                    monthHolder = (MonthCalendarHolder) convertView.getTag();
                    break;
                case TYPE_TAB:
                    tabHolder = (TabLayoutHolder) convertView.getTag();
                    break;
                case TYPE_USER:
                    userHolder = (IconRowHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_REMIND:
                // The inner adapter is created and set up once per row view. After that it only
                // receives the current list and a notify.
                if (recyclerHolder.recyclerView.getAdapter() != null) {
                    RemindHomeListAdapter remindListAdapter = (RemindHomeListAdapter) recyclerHolder.recyclerView.getAdapter();
                    remindListAdapter.setAlarms(this.alarmList);
                    remindListAdapter.notifyDataSetChanged();
                } else {
                    RemindHomeListAdapter remindListAdapter = new RemindHomeListAdapter(context);
                    remindListAdapter.setItemListener(remindListener);
                    remindListAdapter.setDisplayMode(2);
                    remindListAdapter.setAlarms(this.alarmList);
                    recyclerHolder.recyclerView.setAdapter(remindListAdapter);
                }
                break;
            case TYPE_DAIBAN:
                if (recyclerHolder.recyclerView.getAdapter() != null) {
                    DaibanHomeListAdapter daibanListAdapter = (DaibanHomeListAdapter) recyclerHolder.recyclerView.getAdapter();
                    daibanListAdapter.setAlarms(this.daibanList);
                    daibanListAdapter.notifyDataSetChanged();
                } else {
                    DaibanHomeListAdapter daibanListAdapter = new DaibanHomeListAdapter(context);
                    daibanListAdapter.setAlarms(this.daibanList);
                    daibanListAdapter.setRecyclerView(recyclerHolder.recyclerView);
                    // Events from the inner 待办 list: code 1 passes its AlarmSlot to
                    // itemClickListener.onResult, and code 3 notifies this adapter so the row
                    // count and types are recomputed. Other codes are ignored.
                    daibanListAdapter.setListener(new ObjectListener() {
                        @Override
                        public void onObjectChanged(int index, Object obj) {
                            if (index == 1) {
                                if (itemClickListener != null) {
                                    itemClickListener.onResult((AlarmSlot) obj);
                                }
                            } else if (index == 3) {
                                notifyDataSetChanged();
                            }
                        }
                    });
                    recyclerHolder.recyclerView.setAdapter(daibanListAdapter);
                }
                break;
            case TYPE_USER:
                // No user: the whole user block is hidden, and the other views in the holder keep
                // what they showed before.
                if (user == null) {
                    ViewUtils.gone(userHolder.dividerC);
                } else {
                    // iconFar shows only while the user is not selected.
                    if (!user.isSelected()) {
                        ViewUtils.visible(userHolder.iconFar);
                    } else {
                        ViewUtils.gone(userHolder.iconFar);
                    }
                    ViewUtils.visible(userHolder.dividerC);
                    userHolder.textB.setText(user.getUsername());
                    // The first character of the name is used as avatar text, so the username must
                    // be non-empty here.
                    userHolder.textA.setText(user.getUsername().substring(0, 1));

                    userHolder.textC.setText(DateUtils.format(user.getTime(), "yyyy年MM月dd日 HH时"));
                    // Gender 1 shows the male icon. Any other value shows the female icon.
                    if (1 == user.getGender()) {
                        userHolder.iconMid.setImageResource(R.mipmap.txhl_male);
                    } else {
                        userHolder.iconMid.setImageResource(R.mipmap.txhl_female);
                    }
                    userHolder.iconLeft.setImageResource(R.drawable.txhl_ts_yuanxing);
                }
                break;
            case TYPE_CALENDAR:
                // Without a calendar, the card is returned with the content it already had, and
                // its close-tap position is not set.
                if (calendar == null) {
                    return convertView;
                }
                // Stores this position for the close tap, which passes it to updateAdVisibility.
                calendarHolder.dividerD.setTag(position);
                bindCalendarCard(calendarHolder);
                break;
            case TYPE_TAB:
                // Re-selects the tab so that a rebuilt or recycled tab row shows selectedTab.
                // Values outside 0 to 3 select nothing.
                if (selectedTab == 0) {
                    tabHolder.tabLayout.selectTab(0);
                } else if (selectedTab == 1) {
                    tabHolder.tabLayout.selectTab(1);
                } else if (selectedTab == 2) {
                    tabHolder.tabLayout.selectTab(2);
                } else if (selectedTab == 3) {
                    tabHolder.tabLayout.selectTab(3);
                }
                break;
            case TYPE_TODAY:
                // The same holder type serves both cards. The flag picks the tomorrow data, date
                // and sub-tab state.
                bindYunshiCard(qushiHolder, false);
                break;
            case TYPE_TOMORROW:
                bindYunshiCard(qushiHolder, true);
                break;
            case TYPE_WEEK:
                // Week card without data: a dimmed ring with the default avatar, today's date,
                // fixed sample chart values 45, 80 and 75, and question marks for the scores.
                if (yunshi == null) {
                    weekHolder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_background_units));
                    ViewUtils.gone(weekHolder.ysGroup);
                    // This local Calendar hides the calendar field within the block, and the field
                    // is left untouched.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months start at 0, so the month read here is increased by 1 for
                    // display.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);
                    String timeString = String.format("运势时间：%1$d年%2$d月%3$d日", year, month, date);
                    weekHolder.dateText.setText(timeString);
                    weekHolder.ysRoundView.setScoreWithIcon(0, "整体运势", R.mipmap.txhl_ts_default_avatar);
                    weekHolder.weekView.setValues(45, 80, 75);
                    bindYsTexts(weekHolder, "爱情运势：", "事业运势：", "财富运势：", "", "", "");
                } else {
                    weekHolder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_accent));
                    ViewUtils.gone(weekHolder.ysGroup);
                    // With data: the period runs from the week's start string to its end string,
                    // and each score is shown with the 分 suffix.
                    String timeString = String.format("运势时间：%1$s~%2$s", yunshi.getWeek().getStart(), yunshi.getWeek().getEnd());
                    weekHolder.dateText.setText(timeString);
                    weekHolder.ysRoundView.setScore(yunshi.getWeek().getAll().getFen(), "整体运势");
                    weekHolder.weekView.setValues(yunshi.getWeek().getShiye().getFen(), yunshi.getWeek().getGanqing().getFen(), yunshi.getWeek().getCaiyun().getFen());
                    bindYsTexts(weekHolder, "爱情运势：", "事业运势：", "财富运势：",
                            yunshi.getWeek().getGanqing().getFen() + "分", yunshi.getWeek().getShiye().getFen() + "分", yunshi.getWeek().getCaiyun().getFen() + "分");
                }
                break;
            case TYPE_MONTH:
                if (yunshi == null) {
                    monthHolder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_background_units));
                    ViewUtils.gone(monthHolder.ysGroup);
                    // Also a local Calendar that hides the field. Only the current date is read
                    // from it.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);
                    String timeString = String.format("运势时间：%1$d年%2$d月%3$d日（当天）", year, month, date);
                    monthHolder.dateText.setText(timeString);
                    monthHolder.ysRoundView.setScoreWithIcon(0, "整体运势", R.mipmap.txhl_ts_default_avatar);
                    // Month card without data: fixed sample values 30, 77 and 55, and the date is
                    // marked as the current day.
                    monthHolder.monthView.setValues(30, 77, 55);
                    bindYsTexts(monthHolder, "爱情运势：", "事业运势：", "财富运势：", "", "", "");
                } else {
                    monthHolder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_accent));
                    ViewUtils.gone(monthHolder.ysGroup);
                    // The month period is shown exactly as the month string arrives in the data.
                    String timeString = String.format("运势时间：%1$s", yunshi.getMonth().getMonth());
                    monthHolder.dateText.setText(timeString);
                    monthHolder.ysRoundView.setScore(yunshi.getMonth().getFen(), "整体运势");
                    monthHolder.monthView.setValues(yunshi.getMonth().getShiye().getFen(), yunshi.getMonth().getGangqing().getFen(), yunshi.getMonth().getCaiyun().getFen());
                    bindYsTexts(monthHolder, "爱情运势：", "事业运势：", "财富运势：",
                            yunshi.getMonth().getGangqing().getFen() + "分", yunshi.getMonth().getShiye().getFen() + "分", yunshi.getMonth().getCaiyun().getFen() + "分");
                }
                break;
        }
        return convertView;
    }

    /**
     * Fills the shared holder fields from ids common to the fortune layouts and wires the three
     * sub-tab buttons. index (0 today, 1 tomorrow, 2 week, 3 month) chooses whether a tap writes
     * dayTab, tomorrowTab, weekTab or monthTab. A view that a layout lacks comes back null, which
     * is why each button is checked before wiring.
     */
    private void bindYsViews(final BaseCalendarHolder holder, View convertView, final int index) {
        holder.ysRoundView = (YsRoundView) convertView.findViewById(R.id.ysRoundView);
        holder.dividerA = convertView.findViewById(R.id.ys_divider_a);
        holder.panelA = convertView.findViewById(R.id.panel_a);
        holder.panelB = convertView.findViewById(R.id.panel_b);
        holder.panelC = convertView.findViewById(R.id.panel_c);
        holder.dividerB = convertView.findViewById(R.id.ys_divider_b);
        holder.auxA = convertView.findViewById(R.id.aux_a);
        holder.auxC = convertView.findViewById(R.id.aux_c);
        holder.dividerC = convertView.findViewById(R.id.ys_divider_c);
        holder.auxB = convertView.findViewById(R.id.aux_b);
        holder.auxD = convertView.findViewById(R.id.aux_d);
        holder.tabTomorrow = (TextView) convertView.findViewById(R.id.tab_tomorrow);
        holder.tabToday = (TextView) convertView.findViewById(R.id.tab_today);
        holder.tabWeek = (TextView) convertView.findViewById(R.id.tab_week);
        holder.loveValue = (TextView) convertView.findViewById(R.id.love_value);
        holder.wealthValue = (TextView) convertView.findViewById(R.id.wealth_value);
        holder.careerValue = (TextView) convertView.findViewById(R.id.career_value);
        holder.loveLabel = (TextView) convertView.findViewById(R.id.love_label);
        holder.careerLabel = (TextView) convertView.findViewById(R.id.career_label);
        holder.wealthLabel = (TextView) convertView.findViewById(R.id.wealth_label);
        holder.extraTextA = (TextView) convertView.findViewById(R.id.extra_a);
        holder.extraTextB = (TextView) convertView.findViewById(R.id.extra_b);
        holder.ysGroup = (Group) convertView.findViewById(R.id.ys_group);
        holder.dateText = (TextView) convertView.findViewById(R.id.ys_date);

        // The buttons map tabToday to 0, tabTomorrow to 1 and tabWeek to 2. Each tap writes its
        // value and notifies, so the card rebinds with the new sub-tab.
        if (holder.tabTomorrow != null) {
            holder.tabTomorrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        dayTab = 1;
                    } else if (index == 1) {
                        tomorrowTab = 1;
                    } else if (index == 2) {
                        weekTab = 1;
                    } else if (index == 3) {
                        monthTab = 1;
                    }
                    notifyDataSetChanged();
                }
            });
        }
        if (holder.tabToday != null) {
            holder.tabToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        dayTab = 0;
                    } else if (index == 1) {
                        tomorrowTab = 0;
                    } else if (index == 2) {
                        weekTab = 0;
                    } else if (index == 3) {
                        monthTab = 0;
                    }
                    notifyDataSetChanged();
                }
            });
        }
        if (holder.tabWeek != null) {
            holder.tabWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        dayTab = 2;
                    } else if (index == 1) {
                        tomorrowTab = 2;
                    } else if (index == 2) {
                        weekTab = 2;
                    } else if (index == 3) {
                        monthTab = 2;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The first three arguments go to loveLabel, careerLabel and wealthLabel. The last three come
     * in the order careerText, loveText, wealthText, so a caller's fourth argument lands in
     * careerValue and its fifth in loveValue. Without yunshi the texts are ignored and every value
     * shows a question mark in the dimmed colour.
     */
    private void bindYsTexts(BaseCalendarHolder holder, String loveLabel, String careerLabel, String wealthLabel, String careerText, String loveText, String wealthText) {
        holder.careerLabel.setText(careerLabel);
        holder.loveLabel.setText(loveLabel);
        holder.wealthLabel.setText(wealthLabel);
        if (yunshi == null) {
            holder.careerLabel.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.loveLabel.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.wealthLabel.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.loveValue.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.careerValue.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.wealthValue.setTextColor(context.getResources().getColor(R.color.color_background_units));
            holder.loveValue.setText("？");
            holder.careerValue.setText("？");
            holder.wealthValue.setText("？");
            holder.ysRoundView.setRingColor(context.getResources().getColor(R.color.color_divider));
            // invalidate redraws the ring so its new colour shows.
            holder.ysRoundView.invalidate();
        } else {
            holder.careerLabel.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.loveLabel.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.wealthLabel.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.loveValue.setTextColor(context.getResources().getColor(R.color.color_accent));
            holder.careerValue.setTextColor(context.getResources().getColor(R.color.color_accent));
            holder.wealthValue.setTextColor(context.getResources().getColor(R.color.color_accent));
            holder.loveValue.setText(loveText);
            holder.careerValue.setText(careerText);
            holder.wealthValue.setText(wealthText);
            holder.ysRoundView.setRingColor(context.getResources().getColor(R.color.color_ys_accent));
            holder.ysRoundView.invalidate();
        }
    }

    /**
     * Binds the today card (itemTomorrow false) or the tomorrow card. With data, the sub-tab value
     * picks the trend list from the week data: 0 ganqing, 1 shiye, 2 caiyun. The score and the
     * lucky texts come from the day or the tomorrow fields.
     */
    private void bindYunshiCard(QushiCalendarHolder holder, boolean itemTomorrow) {
        holder.qushiView.setTomorrow(itemTomorrow);
        if (yunshi == null) {
            ViewUtils.gone(holder.ysGroup);
            bindYsTabs(holder, itemTomorrow ? tomorrowTab : dayTab);
            bindYsTexts(holder, "幸运数字：", "幸运颜色：", "桃花方位：", "", "", "");
            Calendar calendar = Calendar.getInstance();
            if (itemTomorrow) {
                // add rolls the month and year over, so on a month's last day the tomorrow card
                // shows the first day of the next month.
                calendar.add(Calendar.DATE, 1);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            String timeString;
            if (itemTomorrow) {
                timeString = String.format("运势时间：%1$d年%2$d月%3$d日", year, month, date);
            } else {
                timeString = String.format("运势时间：%1$d年%2$d月%3$d日（当天）", year, month, date);
            }
            holder.dateText.setText(timeString);
            // Seven points of 65 draw a flat placeholder line until data arrives.
            List<Integer> yssList = new ArrayList<>();
            yssList.add(65);
            yssList.add(65);
            yssList.add(65);
            yssList.add(65);
            yssList.add(65);
            yssList.add(65);
            yssList.add(65);
            holder.qushiView.setValues(yssList);
            holder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_background_units));
            holder.ysRoundView.setScoreWithIcon(0, "整体运势", R.mipmap.txhl_ts_default_avatar);
        } else {
            String timeString;
            if (itemTomorrow) {
                timeString = String.format("运势时间：%1$s", yunshi.getTomorrow().getDay());
            } else {
                timeString = String.format("运势时间：%1$s（当天）", yunshi.getDay().getDay());
            }
            holder.dateText.setText(timeString);
            ViewUtils.gone(holder.ysGroup);
            holder.ysRoundView.setScoreColor(context.getResources().getColor(R.color.color_accent));
            if (itemTomorrow) {
                List<Integer> yssList = null;
                if (tomorrowTab == 0) {
                    yssList = yunshi.getWeek().getGanqing().getQushifen();
                } else if (tomorrowTab == 1) {
                    yssList = yunshi.getWeek().getShiye().getQushifen();
                } else if (tomorrowTab == 2) {
                    yssList = yunshi.getWeek().getCaiyun().getQushifen();
                }
                // A sub-tab value outside 0 to 2 leaves yssList null, so the chart keeps its
                // previous values.
                if (yssList != null) {
                    holder.qushiView.setValues(yssList);
                }
                bindYsTabs(holder, tomorrowTab);
                holder.ysRoundView.setScore(yunshi.getTomorrow().getFen(), "整体运势");
                bindYsTexts(holder, "幸运数字：", "幸运颜色：", "桃花方位：", String.valueOf(yunshi.getTomorrow_kaiyun().getLuck().getNumber()),
                        String.valueOf(yunshi.getTomorrow_kaiyun().getLuck().getColor()), String.valueOf(yunshi.getTomorrow_kaiyun().getTaohua()));
            } else {
                List<Integer> yssList = null;
                if (dayTab == 0) {
                    yssList = yunshi.getWeek().getGanqing().getQushifen();
                } else if (dayTab == 1) {
                    yssList = yunshi.getWeek().getShiye().getQushifen();
                } else if (dayTab == 2) {
                    yssList = yunshi.getWeek().getCaiyun().getQushifen();
                }
                if (yssList != null) {
                    holder.qushiView.setValues(yssList);
                }
                bindYsTabs(holder, dayTab);
                holder.ysRoundView.setScore(yunshi.getDay().getFen(), "整体运势");
                bindYsTexts(holder, "幸运数字：", "幸运颜色：", "桃花方位：", String.valueOf(yunshi.getKaiyun().getLuck().getNumber()),
                        String.valueOf(yunshi.getKaiyun().getLuck().getColor()), String.valueOf(yunshi.getKaiyun().getTaohua()));
            }
        }
    }

    /**
     * Styles the chosen sub-tab with the left background and title colour, gives the rest the
     * right background and units colour, then shows or hides views. 0 hides the dividers and
     * panelA and shows the other panels and aux views. 1 shows the dividers with panelC, auxC and
     * auxD. 2 shows the dividers with panelA, auxA and auxB. Other values change nothing.
     */
    private void bindYsTabs(BaseCalendarHolder holder, int which) {
        if (which == 0) {
            holder.tabToday.setBackgroundResource(R.drawable.bg_tab_left);
            holder.tabTomorrow.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabWeek.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabToday.setTextColor(context.getResources().getColor(R.color.color_text_title));
            holder.tabTomorrow.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.tabWeek.setTextColor(context.getResources().getColor(R.color.color_text_units));
            if (holder.tabMonth != null) {
                holder.tabMonth.setBackgroundResource(R.drawable.bg_tab_right);
                holder.tabMonth.setTextColor(context.getResources().getColor(R.color.color_text_units));
            }
            ViewUtils.gone(holder.dividerA, holder.dividerB, holder.dividerC, holder.panelA);
            ViewUtils.visible(holder.auxA, holder.auxB, holder.panelB, holder.panelC, holder.auxC, holder.auxD);
        } else if (which == 1) {
            holder.tabToday.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabTomorrow.setBackgroundResource(R.drawable.bg_tab_left);
            holder.tabWeek.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabToday.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.tabTomorrow.setTextColor(context.getResources().getColor(R.color.color_text_title));
            holder.tabWeek.setTextColor(context.getResources().getColor(R.color.color_text_units));
            if (holder.tabMonth != null) {
                holder.tabMonth.setBackgroundResource(R.drawable.bg_tab_right);
                holder.tabMonth.setTextColor(context.getResources().getColor(R.color.color_text_units));
            }
            ViewUtils.visible(holder.dividerA, holder.dividerB, holder.dividerC);
            ViewUtils.gone(holder.panelA, holder.panelB, holder.auxA, holder.auxB);
            ViewUtils.visible(holder.panelC, holder.auxC, holder.auxD);
        } else if (which == 2) {
            holder.tabToday.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabTomorrow.setBackgroundResource(R.drawable.bg_tab_right);
            holder.tabWeek.setBackgroundResource(R.drawable.bg_tab_left);
            holder.tabToday.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.tabTomorrow.setTextColor(context.getResources().getColor(R.color.color_text_units));
            holder.tabWeek.setTextColor(context.getResources().getColor(R.color.color_text_title));
            if (holder.tabMonth != null) {
                holder.tabMonth.setBackgroundResource(R.drawable.bg_tab_right);
                holder.tabMonth.setTextColor(context.getResources().getColor(R.color.color_text_units));
            }
            ViewUtils.visible(holder.dividerA, holder.dividerB, holder.dividerC);
            ViewUtils.visible(holder.panelA, holder.auxA, holder.auxB);
            ViewUtils.gone(holder.panelC, holder.auxC, holder.auxD, holder.panelB);
        }
    }

    /**
     * Four fixed rows (calendar, user, tab strip, fortune card), plus one for each non-empty list
     * among daibanList and alarmList, give 4, 5 or 6 rows. The count must match getItemViewType
     * position by position.
     */
    @Override
    public int getCount() {
        if ((daibanList == null || daibanList.size() == 0) && (alarmList == null || alarmList.size() == 0)) {
            return 4;
        } else {
            if (alarmList != null && alarmList.size() != 0) {
                if (daibanList != null && daibanList.size() != 0) {
                    return 6;
                } else {
                    return 5;
                }
            } else {
                return 5;
            }
        }
    }

    /**
     * Rows are not backed by items, so getItem returns null and every row id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Uses the same split as getCount. Optional rows come first, 待办 before reminders, followed by
     * the calendar, user and tab rows, and the last position maps selectedTab to a fortune card.
     * Example: both lists non-empty and selectedTab 2 make position 5 TYPE_WEEK.
     */
    @Override
    public int getItemViewType(int position) {
        if ((daibanList == null || daibanList.size() == 0) && (alarmList == null || alarmList.size() == 0)) {
            switch (position) {
                case 0:
                    return TYPE_CALENDAR;
                case 1:
                    return TYPE_USER;
                case 2:
                    return TYPE_TAB;
                case 3:
                    if (selectedTab == 0) {
                        return TYPE_TODAY;
                    } else if (selectedTab == 1) {
                        return TYPE_TOMORROW;
                    } else if (selectedTab == 2) {
                        return TYPE_WEEK;
                    } else if (selectedTab == 3) {
                        return TYPE_MONTH;
                    }
                    break;
            }
        } else {
            if (alarmList != null && alarmList.size() != 0) {
                if (daibanList != null && daibanList.size() != 0) {
                    switch (position) {
                        case 0:
                            return TYPE_DAIBAN;
                        case 1:
                            return TYPE_REMIND;
                        case 2:
                            return TYPE_CALENDAR;
                        case 3:
                            return TYPE_USER;
                        case 4:
                            return TYPE_TAB;
                        case 5:
                            if (selectedTab == 0) {
                                return TYPE_TODAY;
                            } else if (selectedTab == 1) {
                                return TYPE_TOMORROW;
                            } else if (selectedTab == 2) {
                                return TYPE_WEEK;
                            } else if (selectedTab == 3) {
                                return TYPE_MONTH;
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            return TYPE_REMIND;
                        case 1:
                            return TYPE_CALENDAR;
                        case 2:
                            return TYPE_USER;
                        case 3:
                            return TYPE_TAB;
                        case 4:
                            if (selectedTab == 0) {
                                return TYPE_TODAY;
                            } else if (selectedTab == 1) {
                                return TYPE_TOMORROW;
                            } else if (selectedTab == 2) {
                                return TYPE_WEEK;
                            } else if (selectedTab == 3) {
                                return TYPE_MONTH;
                            }
                            break;
                    }
                }
            } else {
                switch (position) {
                    case 0:
                        return TYPE_DAIBAN;
                    case 1:
                        return TYPE_CALENDAR;
                    case 2:
                        return TYPE_USER;
                    case 3:
                        return TYPE_TAB;
                    case 4:
                        if (selectedTab == 0) {
                            return TYPE_TODAY;
                        } else if (selectedTab == 1) {
                            return TYPE_TOMORROW;
                        } else if (selectedTab == 2) {
                            return TYPE_WEEK;
                        } else if (selectedTab == 3) {
                            return TYPE_MONTH;
                        }
                        break;
                }
            }
        }
        // Reached only for a position outside the layouts above or for a selectedTab outside 0 to
        // 3.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Covers every id from 0 to 8 used above.
        return 9;
    }

    /**
     * Rebinds the calendar card in place when it is on screen, skipping a full notify. The
     * position is 1, or 2 when alarmList is non-empty. The instanceof check means the rebind
     * happens only if the row found there is a calendar card.
     */
    public void refreshCalendar() {
        if (calendar != null) {
            int offset = 0;
            if (alarmList != null && alarmList.size() != 0) {
                offset = 1;
            }

            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            int position = offset + 1;
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                // Children are indexed from the first visible row, so the adapter position is
                // shifted by firstVisiblePosition.
                View view = listView.getChildAt(position - firstVisiblePosition);
                if (view != null && view.getTag() instanceof LimitRowHolder) {
                    LimitRowHolder holder = (LimitRowHolder) view.getTag();
                    bindCalendarCard(holder);
                }
            }
        }

    }

    /**
     * Fills the card from calendar: up to five yi and five ji entries, the lunar month and day as
     * the title, the ganzhi subtitle with the zodiac, the week line, the solar term with its tap
     * tags, one chip per festival, and both ads. Example: seven yi entries a to g show as "a b c d
     * e".
     */
    private void bindCalendarCard(LimitRowHolder holder) {
        String[] yi = calendar.getYiArr();
        String[] ji = calendar.getJiArr();
        StringBuilder sbYi = new StringBuilder();
        int yiSize = yi.length;
        if (yiSize > 5) {
            yiSize = 5;
        }
        // A space goes between entries but not after the last one, so three entries a, b, c give
        // "a b c" and none give an empty label.
        for (int i = 0; i < yiSize; i++) {
            sbYi.append(yi[i]);
            if (i != yiSize - 1) {
                sbYi.append(" ");
            }
        }
        holder.labelA.setText(sbYi.toString());
        StringBuilder sbJi = new StringBuilder();
        int jiSize = ji.length;
        if (jiSize > 5) {
            jiSize = 5;
        }
        for (int i = 0; i < jiSize; i++) {
            sbJi.append(ji[i]);
            if (i != jiSize - 1) {
                sbJi.append(" ");
            }
        }
        holder.labelB.setText(sbJi.toString());
        holder.titleText.setText(calendar.getNongliMonthDay());
        String subtitle = String.format("%1$s年 %2$s月 %3$s日【属%4$s】", calendar.getYearGZ(), calendar.getMonthGZ(), calendar.getDayGZ(), calendar.getShengxiao());
        holder.subtitleText.setText(subtitle);
        String value = String.format("第%1$s周 %2$s", String.valueOf(calendar.getWeekCount()), calendar.getWeek());
        holder.valueText.setText(value);
        // With no solar term the text becomes invisible, which keeps its space and stops taps. Its
        // old tags stay but cannot be used.
        if (TextUtils.isEmpty(calendar.getSolarTerm())) {
            ViewUtils.invisible(new View[]{holder.extraText});
        } else {
            ViewUtils.visible(holder.extraText);
            holder.extraText.setText(calendar.getSolarTerm());
            holder.extraText.setTag(R.id.jq, calendar.getSolarTerm());
            holder.extraText.setTag(R.id.time, calendar.getTime());
        }
        // Chips are rebuilt on every bind, so a recycled card never keeps another day's festivals.
        holder.limitRow.removeAllViews();
        List<String> jieriList = calendar.getJieriList();
        // Final so each chip's listener keeps the date from this bind, even if calendar is
        // replaced later.
        final String time = calendar.getTime();
        if (jieriList != null && jieriList.size() > 0) {
            for (int i = 0; i < jieriList.size(); i++) {
                final String jieri = jieriList.get(i);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View view = new View(context);
                // A 3dp dot with 2dp side margins, converted to pixels for the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 3.0F), DensityUtils.dp2px(context, 3.0F));
                params.setMargins(DensityUtils.dp2px(context, 2.0F), 0, DensityUtils.dp2px(context, 2.0F), 0);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.txhl_point_jieri);
                linearLayout.addView(view);
                TextView textView = new TextView(context);
                textView.setTextSize(12.0F);
                textView.setTextColor(context.getResources().getColor(R.color.color_text_units));
                textView.setText(jieri);
                linearLayout.addView(textView);
                // The festival name kept in the tag is read back by the listener to build the page
                // title.
                linearLayout.setTag(jieri);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = (String) v.getTag();
                        String url = String.format("https://h5.calendar.example/huangli/jieqi/%1$s.html?title=%2$s", time, title);
                        WebParamsConfig webParamsConfig = new WebParamsConfig();
                        webParamsConfig.setShowHeader(false);
                        webParamsConfig.setUrl(UrlUtils.buildUrl(context, url, 32));
                        webParamsConfig.setNeedShowBottomNav(false);
                        webParamsConfig.setTitle("示例日历");
                        webParamsConfig.setShareSubtitle("示例日历");
                        webParamsConfig.setShowShare(true);
                        webParamsConfig.setShowHeader(true);
                        webParamsConfig.setFrom("txhl_jieqi_detail");
                        UrlDispatcher.openWebPage(context, webParamsConfig);
                    }
                });
                holder.limitRow.addView(linearLayout);
            }
        }
        if (topAdItem == null) {
            ViewUtils.gone(holder.iconB);
        } else {
            ViewUtils.visible(holder.iconB);
            ImageLoader.load(context, topAdItem.getImage(), holder.iconB);
        }
        // The bottom ad is hidden when there is none or it was dismissed today. Otherwise its
        // title and image are bound.
        if (bottomAdItem == null || adShownToday) {
            ViewUtils.gone(holder.dividerC);
        } else {
            ViewUtils.visible(holder.dividerC);
            holder.labelC.setText(bottomAdItem.getTitle());
            ImageLoader.load(context, bottomAdItem.getImage(), holder.iconA);
        }
    }

    /**
     * Removes item position from the on-screen 待办 inner list without rebuilding the outer list. It
     * looks only at lv.getChildAt(1), the second visible child, and acts only when daibanList is
     * non-empty, the list is scrolled no further than position 1, and that child's inner adapter
     * is a DaibanHomeListAdapter.
     */
    public void refreshDaibanTab(int position, ListView lv) {
        if (daibanList != null && daibanList.size() > 0 && lv.getFirstVisiblePosition() <= 1) {
            View view = lv.getChildAt(1);
            if (view != null && view.getTag() instanceof RecyclerHolder) {
                RecyclerHolder holder = (RecyclerHolder) view.getTag();
                if (holder.recyclerView.getAdapter() instanceof DaibanHomeListAdapter) {
                    DaibanHomeListAdapter listAdapter = (DaibanHomeListAdapter) holder.recyclerView.getAdapter();
                    listAdapter.removeItem(position);
                }
            }
        }
    }

    /**
     * Shows or hides the bottom ad on the calendar card at targetPosition, provided that row is on
     * screen. The ListView's header count is added to turn the adapter position into a list
     * position. Example: no headers, first visible 1 and target 2 give child index 1.
     */
    private void updateAdVisibility(int targetPosition) {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // An empty list reports negative visible positions. These are clamped to 0 so the range
        // check stays meaningful.
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }
        if (lastVisibleItem < 0) {
            lastVisibleItem = 0;
        }
        int offset = listView.getHeaderViewsCount();
        offset = offset + targetPosition;
        if (offset >= firstVisibleItem && offset <= lastVisibleItem) {
            View view = listView.getChildAt(offset - firstVisibleItem);
            if (view != null && view.getTag() instanceof LimitRowHolder) {
                LimitRowHolder holder = (LimitRowHolder) view.getTag();
                // adShownToday has just been set by the close tap, so in that path this hides the
                // ad.
                if (!adShownToday) {
                    ViewUtils.visible(holder.dividerC);
                } else {
                    ViewUtils.gone(holder.dividerC);
                }
            }
        }
    }


}
