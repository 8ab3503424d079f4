/*
 * Supplies the cells of a month-view widget grid through RemoteViewsFactory. On each refresh,
 * onDataSetChanged loads the current year's holiday list from an in-memory cache, a stored JSON
 * row or the network. buildMonthGrid then refills days with 42 cells covering the current month
 * and its neighbours, and a marking pass copies rest-day markers onto matching cells. rowCount,
 * returned by the grid build, limits getCount to the weeks the month spans, and rowHeight and
 * rowPadding divide calendarHeight among those rows. getViewAt renders each cell from days, so
 * before the first build rowCount is 0 and the host gets no cells.
 */
package com.tx.txalmanac.appwidget.service;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dh.commonlibrary.bean.JieJiaRiCacheBean;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.LunarCalendar;
import com.haibin.calendarview.CalendarUtil;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CalendarFactory implements RemoteViewsService.RemoteViewsFactory {


    /**
     * After buildMonthGrid this holds 42 cells (six Sunday-first weeks); getViewAt indexes it
     * directly by position, and only the first rowCount*7 cells are shown.
     */
    private List<Calendar> days;//数据记录
    /**
     * Number of weeks the current month spans, 4 to 6; it stays 0 until the first grid build,
     * which keeps getCount at 0.
     */
    private int rowCount = 0;//记录绘制多少行

    /**
     * Share of calendarHeight for each shown row; rowPadding is the part above headerHeight and is
     * split evenly above and below each cell's overlap view.
     */
    private int rowHeight;
    private int rowPadding;
    private int headerHeight;

    private int appWidgetId;
    private Context context;
    /**
     * Pixel height of the grid area, taken from the intent extra calendar_height or 150dp
     * converted to pixels when the extra is absent.
     */
    private int calendarHeight;

    public CalendarFactory(Context context, Intent intent) {
        this.context = context;
        this.calendarHeight = intent.getIntExtra("calendar_height", DensityUtils.dpToPx(context, 150));
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        LogUtils.log("dh", "mCalendarHeight:" + calendarHeight);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (days != null) {
            days.clear();
        }
    }

    @Override
    public int getCount() {
        // Only the weeks the month spans are offered: 5 rows give 35 cells even though days holds
        // 42.
        return rowCount * 7;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Today's cell uses the upper views with calendar_bg shown; every other cell uses the
        // views suffixed _bottom with calendar_bg gone.
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.item_calendar_widget_without_richeng);
        // position stays below rowCount*7, at most 42, so it always falls inside days.
        Calendar item = days.get(position);

        String lunar = item.getLunar();
        Bundle extras = new Bundle();
        extras.putInt("com.tx.txalmanac.EXTRA_ITEM", position);
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);

        if (item.isCurrentDay()) {
            //今天
            widget.setViewVisibility(R.id.calendar_bg, View.VISIBLE);
            widget.setViewVisibility(R.id.tv_day_overlap, View.INVISIBLE);
            widget.setViewPadding(R.id.tv_day_overlap, 0, rowPadding / 2, 0, rowPadding / 2);

            widget.setViewPadding(R.id.rl_day, 0, DensityUtils.dpToPx(context, 15), 0, DensityUtils.dpToPx(context, 15));

            widget.setTextViewText(R.id.tv_day,String.valueOf(item.getDay()));
            // Lunar text longer than four characters is cut to its first four so it fits the cell.
            if (lunar.length() <= 4) {
                widget.setTextViewText(R.id.tv_lunar_day,lunar);
            } else {
                widget.setTextViewText(R.id.tv_lunar_day,lunar.substring(0, 4));
            }
            // Current-month days draw the number in textchild; days from adjacent months use
            // black, and their accent colors switch to colorAccentN.
            if (item.isCurrentMonth()) {
                //今天，本月
                widget.setTextColor(R.id.tv_day, context.getResources().getColor(R.color.textchild));
                widget.setTextColor(R.id.tv_holiday, context.getResources().getColor(R.color.colorAccent));

                // Solar terms and festivals get the accent color on the lunar line instead of the
                // plain text color.
                if (item.isShowJieQi() || item.isShowJieRi()) {
                    widget.setTextColor(R.id.tv_lunar_day, context.getResources().getColor(R.color.colorAccent));
                } else {
                    widget.setTextColor(R.id.tv_lunar_day, context.getResources().getColor(R.color.textchild));
                }
            } else {
                //今天，上一个月、下一个月
                widget.setTextColor(R.id.tv_day, context.getResources().getColor(R.color.black));
                widget.setTextColor(R.id.tv_holiday, context.getResources().getColor(R.color.colorAccentN));

                if (item.isShowJieQi() || item.isShowJieRi()) {
                    widget.setTextColor(R.id.tv_lunar_day, context.getResources().getColor(R.color.colorAccentN));
                } else {
                    widget.setTextColor(R.id.tv_lunar_day, context.getResources().getColor(R.color.black));
                }
            }

            // Cells that received a scheme from the holiday marking show the holiday label; the
            // rest hide it with GONE so it takes no space.
            if (item.hasScheme()) {
                widget.setViewVisibility(R.id.tv_holiday, View.VISIBLE);
            } else {
                widget.setViewVisibility(R.id.tv_holiday, View.GONE);
            }
        } else {

            //非今天
            widget.setViewVisibility(R.id.calendar_bg, View.GONE);
            widget.setViewVisibility(R.id.tv_day_overlap, View.VISIBLE);
            widget.setViewPadding(R.id.tv_day_overlap, 0, rowPadding / 2, 0, rowPadding / 2);

            widget.setTextViewText(R.id.tv_day_bottom,String.valueOf(item.getDay()));
            if (lunar.length() <= 4) {
                widget.setTextViewText(R.id.tv_lunar_day_bottom,lunar);
            } else {
                widget.setTextViewText(R.id.tv_lunar_day_bottom,lunar.substring(0, 4));
            }

            if (item.isShowJieQi() || item.isShowJieRi()) {
                widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.colorAccent));
            } else {
                widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.textchild));
            }

            if (item.hasScheme()) {
                widget.setViewVisibility(R.id.widget_tv_holiday_bottom, View.VISIBLE);
            } else {
                widget.setViewVisibility(R.id.widget_tv_holiday_bottom, View.GONE);
            }

            // Set after the generic lunar color above, so for days outside the current month the
            // lunar line ends up black or colorAccentN.
            if (item.isCurrentMonth()) {
                // 非今天 本月
                widget.setTextColor(R.id.tv_day_bottom, context.getResources().getColor(R.color.textchild));
                widget.setTextColor(R.id.widget_tv_holiday_bottom, context.getResources().getColor(R.color.colorAccent));
                if (item.isShowJieQi() || item.isShowJieRi()) {
                    widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.colorAccent));
                } else {
                    widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.textchild));
                }
            } else {
                widget.setTextColor(R.id.tv_day_bottom, context.getResources().getColor(R.color.black));
                widget.setTextColor(R.id.widget_tv_holiday_bottom, context.getResources().getColor(R.color.colorAccentN));
                if (item.isShowJieQi() || item.isShowJieRi()) {
                    widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.colorAccentN));
                } else {
                    widget.setTextColor(R.id.tv_lunar_day_bottom, context.getResources().getColor(R.color.black));
                }
            }

        }

        // The fill-in intent carries the cell position under com.tx.txalmanac.EXTRA_ITEM; the host
        // merges it into the collection's pending-intent template, so every cell shares one click
        // PendingIntent.
        widget.setOnClickFillInIntent(R.id.tv_day_container, fillInIntent);
        return widget;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), R.layout.item_calendar_widget_without_loading_view);
    }

    @Override
    public int getViewTypeCount() {
        // Every cell comes from the same layout, so one view type suffices.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are grid positions, which hasStableIds declares stable across refreshes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Runs synchronously, so the network call below may block here. Sources are tried in order:
     * the in-memory cache if under an hour old, then the stored row if under an hour old, then the
     * network with the stored row as fallback. With no stored row for the year, the network is
     * tried, and if that fails the first load still builds an unmarked grid.
     */
    @Override
    public void onDataSetChanged() {
        // Only the current year's list is loaded. A neighbouring year's cells can be marked only
        // when this year's list expands into them, as a 元旦 range does into the previous December.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        JieJiaRiCacheBean jieJiaRiCacheBean = (JieJiaRiCacheBean) WidgetManager.getInstance().getCache().get(year);

        //一小时内的内存缓存直接使用
        if (jieJiaRiCacheBean != null && jieJiaRiCacheBean.getList() != null && jieJiaRiCacheBean.getList().size() > 0 && System.currentTimeMillis() - jieJiaRiCacheBean.getTime() <= 60 * 60 * 1000) {
            ArrayList<JiejiariBean> list = jieJiaRiCacheBean.getList();

            // calendars holds one rest-day cell per day of each holiday range, used for marking;
            // cs holds one cell per holiday date, used for the lunar cache.
            List<Calendar> calendars = getCalendarsForYear(list, year);
            List<Calendar> cs = getCalendars(list);
            // Only the first list seen for a year is kept in LunarCalendar.CALENDAR_CACHE. Later lists for that year never
            // replace it.
            if (LunarCalendar.CALENDAR_CACHE.get(year) == null) {
                LunarCalendar.CALENDAR_CACHE.put(year, cs);
            }

            // The rebuild replaces every Calendar in days, so marks from an earlier pass never
            // linger; marking must therefore run after it.
            rowCount = buildMonthGrid();//计算需要生成多少行
            //paddingupanddown
            rowHeight = calendarHeight / rowCount;
            if (rowHeight > headerHeight) {
                rowPadding = rowHeight - headerHeight;
            }
            //增加标记
            for (Calendar mItem : days) {
                {
                    // Each of the 42 cells is compared with every rest day, and a date match
                    // copies the rest marker onto it; cells with no match keep no scheme.
                    for (Calendar calendar : calendars) {
                        if (calendar.equals(mItem)) {
                            if (!TextUtils.isEmpty(calendar.getScheme())) {
                                mItem.setScheme(calendar.getScheme());
                            } else {
                                mItem.setScheme("");
                            }

                            mItem.setSchemeColor(calendar.getSchemeColor());
                            mItem.setSchemes(calendar.getSchemes());
                        }
                    }
                }
            }
        } else {
            // Memory cache missed or expired: fall back to the row fetchJieriList persisted for
            // this year.
            JieriJsonBean holiday = HolidayDataUtils.findByYear(year);
            if (holiday != null) {
                long cacheTime = holiday.getCacheTime();
                // A stored row under an hour old is applied without touching the network.
                if (System.currentTimeMillis() - cacheTime <= 60 * 60 * 1000) {
                    String jieriJson = holiday.getJieriJson();
                    try {
                        applyJieriList(year, BitmapUtils.toList(new JSONArray(jieriJson), JiejiariBean.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // Returns null on an empty body or a non-1 status. The stored JSON is then
                        // used even when it is stale. An IOException uses the same fallback.
                        ArrayList<JiejiariBean> list = fetchJieriList(year);
                        if (list != null && list.size() > 0) {
                            applyJieriList(year, list);
                        } else {
                            //请求失败时使用本地保存的数据
                            String jieriJson = holiday.getJieriJson();
                            applyJieriList(year, BitmapUtils.toList(new JSONArray(jieriJson), JiejiariBean.class));
                            // applyJieriList has just put this entry stamped with the current
                            // time. Resetting it to the stored row's cacheTime keeps the data
                            // counted as stale, so the next refresh retries the network instead of
                            // trusting it for an hour.
                            WidgetManager.getInstance().getCache().get(year).setTime(cacheTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            applyJieriList(year, BitmapUtils.toList(new JSONArray(holiday.getJieriJson()), JiejiariBean.class));
                            // Same backdating as in the failed-response path above.
                            WidgetManager.getInstance().getCache().get(year).setTime(cacheTime);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    ArrayList<JiejiariBean> list = fetchJieriList(year);
                    if (list != null && list.size() > 0) {
                        applyJieriList(year, list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A nonzero rowCount means an earlier grid exists, and that grid is kept as it is
                // when this fetch fails.
                if (rowCount == 0) {
                    rowCount = buildMonthGrid();//计算需要生成多少行
                    rowHeight = calendarHeight / rowCount;
                    if (rowHeight > headerHeight) {
                        rowPadding = rowHeight - headerHeight;
                    }
                }
            }

        }
    }

    /**
     * Caches the list in memory with the current time, seeds LunarCalendar.CALENDAR_CACHE, then rebuilds the grid. Marking
     * must come after the rebuild because it walks days.
     */
    private void applyJieriList(int year, ArrayList<JiejiariBean> list) {
        // The in-memory entry is stamped with the current time, which is where the one-hour test
        // in onDataSetChanged measures from; callers applying stale data backdate it afterwards.
        JieJiaRiCacheBean jieJiaRiCacheBean1 = new JieJiaRiCacheBean();
        jieJiaRiCacheBean1.setList(list);
        jieJiaRiCacheBean1.setTime(System.currentTimeMillis());
        WidgetManager.getInstance().getCache().put(year, jieJiaRiCacheBean1);
        List<Calendar> calendars = getCalendars(list);
        if (LunarCalendar.CALENDAR_CACHE.get(year) == null) {
            LunarCalendar.CALENDAR_CACHE.put(year, calendars);
        }

        rowCount = buildMonthGrid();//计算需要生成多少行
        List<Calendar> calendars1 = getCalendarsForYear(list, year);
        //增加标记
        for (Calendar mItem : days) {
            {
                for (Calendar calendar1 : calendars1) {
                    if (calendar1.equals(mItem)) {
                        if (!TextUtils.isEmpty(calendar1.getScheme())) {
                            mItem.setScheme(calendar1.getScheme());
                        } else {
                            mItem.setScheme("");
                        }

                        mItem.setSchemeColor(calendar1.getSchemeColor());
                        mItem.setSchemes(calendar1.getSchemes());
                    }
                }
            }
        }

        // Same row split as the memory-cache path; rowPadding keeps its earlier value when rows
        // are no taller than headerHeight.
        rowHeight = calendarHeight / rowCount;
        //paddingupanddown
        if (rowHeight > headerHeight) {
            rowPadding = rowHeight - headerHeight;
        }
    }

    private ArrayList<JiejiariBean> fetchJieriList(int year) throws IOException, JSONException {
        ArrayList<JiejiariBean> list;
        JSONArray jsonArray;
        // The request runs synchronously on the calling thread, so onDataSetChanged waits for it;
        // transport failures surface as IOException.
        ResponseBody body = (ResponseBody) ApiClient.getInstance().getHolidayCall("v1/base.jiejiari/getlist.html", year, 32).execute().body();
        if (body != null) {
            // body.string() reads the whole response into memory; a missing status key throws
            // JSONException to the caller.
            String string = body.string();
            JSONObject jsonObject = new JSONObject(string);
            int status = jsonObject.getInt("status");
            // Any status other than 1 counts as failure and returns null, so the caller falls back
            // to stored data.
            if (status != 1) {
                return null;
            }
            jsonArray = jsonObject.getJSONArray("data");
            JieriJsonBean jieriJsonBean = new JieriJsonBean();
            jieriJsonBean.setYear(year);
            jieriJsonBean.setJieriJson(jsonArray.toString());
            jieriJsonBean.setCacheTime(System.currentTimeMillis());
            // The raw data array is saved with the year and the current time before parsing, so it
            // becomes the stored row that later refreshes fall back to.
            HolidayDataUtils.saveOrUpdate(jieriJsonBean);
            list = BitmapUtils.toList(jsonArray, JiejiariBean.class);
        } else {
            return null;
        }
        return list;
    }

    private List<Calendar> getCalendars(ArrayList<JiejiariBean> list) {
        // Builds one cell per entry's d date, with the entry title as its Gregorian festival and
        // no rest marker; a single java.util.Calendar is reused for all entries.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        List<Calendar> calendars = new ArrayList<>();
        for (JiejiariBean jiejiariBean : list) {
            String data = jiejiariBean.getD();
            calendar.setTime(DateUtils.parseDate(data, "yyyy-MM-dd"));
            Calendar c = new Calendar();
            c.setYear(calendar.get(java.util.Calendar.YEAR));
            // java.util.Calendar months start at 0, while the library Calendar uses 1 to 12.
            c.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
            c.setDay(calendar.get(java.util.Calendar.DATE));
            c.setGregorianFestival(jiejiariBean.getTitle());
            calendars.add(c);
        }
        return calendars;
    }

    /**
     * Expands each holiday's start_time to end_time range into one rest-day cell per day, with the
     * year taken from mYear rather than from the range; entries missing either bound are skipped.
     */
    private List<Calendar> getCalendarsForYear(ArrayList<JiejiariBean> list, int mYear) {
        List<Calendar> calendars = new ArrayList<>();

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (JiejiariBean jiejiariBean : list) {
            String start_time = jiejiariBean.getStart_time();
            String end_time = jiejiariBean.getEnd_time();
            if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                continue;
            }
            long msStart = DateUtils.parseMillis(start_time, "yyyy-MM-dd");
            // Both ends are counted: a start and end three days apart give 3 × 86,400,000 ms /
            // 86,400,000 + 1 = 4 cells.
            long msEnd = DateUtils.parseMillis(end_time, "yyyy-MM-dd");
            //获取查看总日数
            long days = (msEnd - msStart) / (24 * 60 * 60 * 1000) + 1;
            //1.拿到开始时间
            String formatChinese = DateUtils.formatMillis(msStart, "MM月dd日");
            //元旦的假期可能从上一年的12月开始
            if ("元旦".equals(jiejiariBean.getTitle())) {
                // A 元旦 entry counts only when its d date falls in mYear. Its start is given year
                // mYear-1 when it lies in December, so a break that starts in late December yields
                // cells in both years as calendar.add crosses into January.
                calendar.setTime(DateUtils.parseDate(jiejiariBean.getD(), "yyyy-MM-dd"));
                int year = calendar.get(java.util.Calendar.YEAR);
                if (year == mYear) {
                    if (formatChinese.contains("12月")) {
                        formatChinese = String.format("%1$s年%2$s", String.valueOf(--year), formatChinese);
                        calendar.setTime(DateUtils.parseDate(formatChinese, "yyyy年MM月dd日"));
                        Calendar calendar1 = toCalendar(calendar);
                        calendars.add(calendar1);
                        for (int i = 0; i < days - 1; i++) {
                            calendar.add(java.util.Calendar.DATE, 1);
                            Calendar calendar3 = toCalendar(calendar);
                            calendars.add(calendar3);
                        }
                    } else {
                        String format = String.format("%1$s年%2$s", String.valueOf(year), formatChinese);
                        calendar.setTime(DateUtils.parseDate(format, "yyyy年MM月dd日"));
                        Calendar calendar1 = toCalendar(calendar);
                        calendars.add(calendar1);
                        for (int i = 0; i < days - 1; i++) {
                            calendar.add(java.util.Calendar.DATE, 1);
                            Calendar calendar3 = toCalendar(calendar);
                            calendars.add(calendar3);
                        }
                    }
                }
            } else {
                // Other entries always get mYear, whatever year their start_time carried.
                formatChinese = String.format("%1$s年%2$s", String.valueOf(mYear), formatChinese);
                calendar.setTime(DateUtils.parseDate(formatChinese, "yyyy年MM月dd日"));
                Calendar calendar1 = toCalendar(calendar);
                calendars.add(calendar1);
                // calendar.add rolls over month and year ends, so each following day stays correct
                // when a range crosses into the next month.
                for (int i = 0; i < days - 1; i++) {
                    calendar.add(java.util.Calendar.DATE, 1);
                    Calendar calendar3 = toCalendar(calendar);
                    calendars.add(calendar3);
                }
            }

        }
        return calendars;
    }

    /**
     * Builds the rest-day cell that marking copies onto the grid: the date plus the text 休, set
     * both as the single scheme and in the scheme list.
     */
    private Calendar toCalendar(java.util.Calendar calendar) {
        Calendar c1 = new Calendar();
        c1.setYear(calendar.get(java.util.Calendar.YEAR));
        c1.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        c1.setDay(calendar.get(java.util.Calendar.DATE));
        c1.addScheme(1, -1, "休");
        c1.setScheme("休");
        return c1;
    }

    /**
     * Refills days with 42 Sunday-first cells for the month containing today, and returns how many
     * of those weeks the month spans.
     */
    private int buildMonthGrid() {
        int mLineCount;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int mCurYear = calendar.get(java.util.Calendar.YEAR);
        int mCurMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int mCurDay = calendar.get(java.util.Calendar.DATE);
        LogUtils.log("dh", "year:" + mCurYear);
        LogUtils.log("dh", "month:" + mCurMonth);
        LogUtils.log("dh", "day:" + mCurDay);



        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        int day = today.get(java.util.Calendar.DATE);
        Calendar to = new Calendar();
        to.setYear(year);
        to.setMonth(month);
        to.setDay(day);

        int mDayLast;
        int mYearLast;
        int mMonthLast;
        int mNextYear;
        int mNextMonth;
        int mNextDiff;
        calendar.set(mCurYear, mCurMonth - 1, 1);
        // mWeek is the 0-based weekday of the 1st (Sunday is 0), which is also the number of
        // leading cells taken from the previous month.
        int mWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int mMonthDaySize = CalendarUtil.getMonthDaysCount(mCurYear, mCurMonth);
        calendar.set(mCurYear, mCurMonth - 1, mMonthDaySize);
        int currentWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // mNextDiff counts the trailing cells that finish the last week; a month ending on a
        // Friday (5) needs 1.
        mNextDiff = 6 - currentWeek;



        // January and December need the previous or next month to cross a year boundary; the last
        // branch covers months 2 to 11.
        if (mCurMonth == 1) {//一月，上个月在去年
            mYearLast = mCurYear - 1;
            mMonthLast = 12;
            mNextYear = mCurYear;
            mNextMonth = mCurMonth + 1;
            int mMonthDaySizeLast = CalendarUtil.getMonthDaysCount(mYearLast, 12);
            // mDayLast is the previous month's length, or 0 when the 1st is a Sunday, because then
            // no leading cells are drawn.
            mDayLast = mWeek == 0 ? 0 : mMonthDaySizeLast;
        } else if (mCurMonth == 12) {
            mYearLast = mCurYear;
            mMonthLast = mCurMonth - 1;
            mNextMonth = 1;
            mNextYear = mCurYear + 1;
            int mMonthDaySizeLast = CalendarUtil.getMonthDaysCount(mCurYear, mMonthLast);
            mDayLast = mWeek == 0 ? 0 : mMonthDaySizeLast;
        } else {
            mYearLast = mCurYear;
            mMonthLast = mCurMonth - 1;
            mNextYear = mCurYear;
            mNextMonth = mCurMonth + 1;
            int mMonthDaySizeLast = CalendarUtil.getMonthDaysCount(mCurYear, mMonthLast);
            mDayLast = mWeek == 0 ? 0 : mMonthDaySizeLast;
        }


        if (days == null) {
            days = new ArrayList<>();
        }
        // The list is cleared rather than replaced, so getViewAt keeps reading the same list
        // object; every cell is a new Calendar.
        days.clear();//防止重复
        int mDiff = 1;//下个月的日期，从1号开始
        //数据
        for (int i = 0; i < 42; i++) {
            Calendar calendarItem = new Calendar();
            if (i < mWeek) {//首个1号所在的日期不是星期天就要计算上月离剩余天数
                // Counts back from the previous month's end: with mWeek 3 and a 30-day previous
                // month, cells 0, 1 and 2 get 28, 29 and 30.
                int nextDay = mDayLast - mWeek + i + 1;
                calendarItem.setYear(mYearLast);
                calendarItem.setMonth(mMonthLast);
                calendarItem.setDay(nextDay);
            } else if (i >= mWeek + mMonthDaySize) {//下个月的日期

                // Cells past the month continue into the next month from 1 upward and fill all 42,
                // even when fewer rows are shown.
                calendarItem.setYear(mNextYear);//下月份再次叠加
                calendarItem.setMonth(mNextMonth);
                calendarItem.setDay(mDiff);

                mDiff++;
            } else {
                calendarItem.setYear(mCurYear);
                calendarItem.setMonth(mCurMonth);
                calendarItem.setCurrentMonth(true);
                int diff = i - mWeek;
                calendarItem.setDay(diff + 1);
            }

            // equals serves as the date match; only a current-month cell can equal today, since
            // the grid is built around today's month.
            if (calendarItem.equals(to)) {
                calendarItem.setCurrentDay(true);
            }

            LunarCalendar.setupLunarCalendar(calendarItem);//补充对象

            days.add(calendarItem);
        }
        // For example, a 1st on Wednesday (mWeek 3) in a 31-day month ending Friday (mNextDiff 1)
        // gives (3 + 31 + 1) / 7 = 5 rows; a 28-day month starting on Sunday gives 28 / 7 = 4.
        mLineCount = (mWeek + mMonthDaySize + mNextDiff) / 7;//几行数量

        LogUtils.log("dh", "mLineCount:" + mLineCount);
        LogUtils.log("dh", "mNextDiff:" + mNextDiff);
        LogUtils.log("dh", "mItems.size():" + days.size());

        return mLineCount;
    }
}
