/*
 * Supplies a calendar widget with month grids, holidays, alarms, almanac labels and weather. Each
 * load method wraps its work in a task run by ThreadUtils.runAsync, or in a callback passed to a
 * network client. Those objects call back into this presenter and its view, and often start the
 * next step; several of the returned subscriptions are passed to addSubscription. Month grids take
 * holiday data from three places in turn: a per-year memory cache in WidgetManager, a disk copy
 * from HolidayDataUtils, then the network through loadHolidays. fillMonthGrid lays out the days,
 * and both month builders mark rest days on it from convertHolidayRanges.
 */
package com.tx.txalmanac.appwidget.contract;

import android.graphics.Color;
import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.bean.JieJiaRiCacheBean;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.net.ApiRequests;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.LunarCalendar;
import com.haibin.calendarview.CalendarUtil;
import com.tx.txalmanac.appwidget.bean.CalendarMonthData;
import com.tx.txalmanac.appwidget.calendar.WidgetManager;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.AmapLocationHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;

public class CalendarWidgetPresenter extends BasePresenter<WidgetDataView> implements WidgetBaseView {

    /**
     * Set by each startLocating call, and used by stopLocating to stop and destroy that helper.
     */
    private AmapLocationHelper locator;

    /**
     * Starts the month load. CalendarLoadTask reads the cache and falls back to loadHolidays when
     * it must.
     */
    public void loadCalendarMonth(String id, java.util.Calendar cal) {
        Subscription subscription = ThreadUtils.runAsync(new CalendarLoadTask(this, cal, id));
        addSubscription(subscription);
    }

    /**
     * 网络加载节假日日历
     */
    public void loadHolidays(String id, java.util.Calendar calendar) {
        // Holidays are fetched per year, so every month of that year shares one response and one
        // cache entry.
        int year = calendar.get(java.util.Calendar.YEAR);
        // HolidayNetCallback keeps the year and the calendar so it can rebuild the same month once
        // the data arrives.
        Subscription subscription = ApiRequests.getHolidays(32, year,
                new HolidayNetCallback(this, year, calendar, id));
        addSubscription(subscription);
    }

    /**
     * 加载已经添加的闹钟
     */
    public void loadAlarms(String id) {
        ThreadUtils.runAsync(new AlarmLoadTask(this, id));
    }

    /**
     * 加载默认常量城市
     */
    public void loadDefaultCity(String id, boolean needForecast, boolean needAir) {
        // The flags travel with the task, so the stored city, or a located one, loads only the
        // parts the widget asks for.
        ThreadUtils.runAsync(new DefaultCityTask(this, id, needForecast, needAir));
    }

    /**
     * 终止定位
     */
    public void stopLocating() {
        // Does nothing before the first startLocating.
        if (locator != null) {
            locator.stopLocation();
            locator.destroy();
        }
    }

    /**
     * 开启定位
     */
    final void startLocating(String id, boolean needForecast, boolean needAir) {
        // A new helper replaces any earlier one. LocationCallback calls stopLocating on its first
        // fix.
        locator = new AmapLocationHelper(true, true,
                new LocationCallback(this, id, needForecast, needAir));
        locator.startLocation();
    }

    /**
     * 定位后请求地理信息天气
     */
     public void loadWeatherByLocation(String id, double longtitude, double latitude, boolean needForecast, boolean needAir) {
        // Longitude goes before latitude, and WeatherGeoCallback turns the response into a city
        // id.
        WeatherClient client = WeatherClient.getInstance();
        Subscription subscription = client.queryGeoWeather(
                String.valueOf(longtitude),
                String.valueOf(latitude),
                new WeatherGeoCallback(this, id, needForecast, needAir));
        addSubscription(subscription);
    }

    /********************************天气请求接口封装*****************************************/
    /**
     * 加载天气实况
     */
    void loadCachedObserve(String id, String cityId, boolean needForecast) {
        // cityId is passed to runAsync as well as to the task, and ObserveLoadTask reads its cache
        // key from that input.
        ThreadUtils.runAsync(cityId, new ObserveLoadTask(this, id, needForecast, cityId));
    }

    /**
     * 加载并替换缓存
     */
    void loadObserveAndSave(String id, String observe, String cityId, boolean needForecast) {
        // Reached from ObserveNetCallback once a network observation has arrived.
        ThreadUtils.runAsync(new ObserveSaveTask(this, observe, id, needForecast, cityId));
    }

    /**
     * Almanac labels depend only on the date, so no cache check or subscription is involved here.
     */
    public void loadAlmanacDay(String id, java.util.Calendar cal) {
        ThreadUtils.runAsync(new AlmanacDayLoadTask(this, cal, id));
    }

    /**
     * 加载七日预报
     */
    public void loadSevenDayForecast(String id, String cityId, final WeatherObserveData observe) {
        // observe may be null when the observation parse failed. It is forwarded unchanged to
        // showForecast.
        ThreadUtils.runAsync(cityId, new SevenDayLoadTask(this, id, observe, cityId));
    }

    /**
     * 替换存储七日预报
     */
    void saveSevenDayForecast(final String id, final String sevenDay, final String cityId, final WeatherObserveData observe) {
        // Called from SevenDayNetCallback with the raw forecast JSON.
        ThreadUtils.runAsync(new SevenDaySaveTask(this, cityId, sevenDay, id, observe));
    }

    /**
     * 实时空气质量
     */
    public void loadAirQuality(String id, String cityId) {
        // AirLoadTask checks the 30-minute air cache first and goes to the network only when that
        // misses.
        Subscription subscription = ThreadUtils.runAsync(new AirLoadTask(this, cityId, id));
        addSubscription(subscription);
    }

    /********************************其他*****************************************/
    /**
     * 加载指定日期节假日信息
     */
    public void loadHolidayInfo(String id, int year, int month, int day) {
        // The date is formatted without zero padding, so year Y, month 3 and day 5 become "Y-3-5".
        // HolidayInfoCallback receives the response.
        Subscription subscription = AlmanacApi.queryHolidays(
                String.format("%1$d-%2$d-%3$d", year, month, day),
                1, new HolidayInfoCallback(this, id));
        addSubscription(subscription);
    }

    /**
     * 缓存空气质量数据
     */
    void saveAirQuality(String id, String cityId, String air) {
        // Called from AirNetCallback. AirSaveTask both caches and shows the data.
        ThreadUtils.runAsync(new AirSaveTask(this, cityId, air, id));
    }

    /**
     * 查询缓存加载数据
     */
    CalendarMonthData loadMonthFromCache(java.util.Calendar calendar) {
        // Runs on a background thread from CalendarLoadTask, and has three outcomes. Memory or
        // disk holiday data no older than one hour gives a marked month. No disk copy at all gives
        // a bare grid flagged for refresh. A stale or unreadable disk copy gives null.
        CalendarMonthData monthData = null;
        int year = calendar.get(java.util.Calendar.YEAR);
        //查询缓存
        JieJiaRiCacheBean jieJiaRiCacheBean = WidgetManager.getInstance().getCache().get(year);
        //有缓存且缓存不超过一小时(3600000毫秒)--直接使用
        if (jieJiaRiCacheBean != null && jieJiaRiCacheBean.getList() != null
                && jieJiaRiCacheBean.getList().size() > 0 && System.currentTimeMillis() - jieJiaRiCacheBean.getTime() <= 60 * 60 * 1000) {
            // To reach this point the memory entry must hold at least one holiday and be at most
            // 3,600,000 ms old. An entry written 59 minutes ago is reused, while one written 61
            // minutes ago drops to the disk branch.
            ArrayList<JiejiariBean> list = jieJiaRiCacheBean.getList();
            List<Calendar> jieri = convertHolidayRanges(list, year);
            List<Calendar> standards = convertHolidays(list);
            // The lunar cache is filled only when the year is absent, so the first list stored for
            // a year is the one that stays.
            if(LunarCalendar.CALENDAR_CACHE.get(year) == null) LunarCalendar.CALENDAR_CACHE.put(year, standards);
            List<Calendar> dates = new ArrayList<>();
            //填充年月份
            int weekCount = fillMonthGrid(dates, calendar);
            //设置节假日标记
            for (Calendar date : dates) {
                // Each grid cell is compared with every rest day. A match copies the rest-day
                // text, colour and schemes onto the cell, and an empty scheme is stored as "".
                for (Calendar kv : jieri) {
                    if (kv.equals(date)) {
                        date.setScheme(TextUtils.isEmpty(kv.getScheme()) ? "" : kv.getScheme());
                        date.setSchemeColor(kv.getSchemeColor());
                        date.setSchemes(kv.getSchemes());
                    }
                }
            }
            monthData = new CalendarMonthData();
            monthData.setWeekCount(weekCount);
            monthData.setDays(dates);
        } else {
            //加载本地节假日数据
            JieriJsonBean jieriJsonBean = HolidayDataUtils.findByYear(year);
            // findByYear gives back the JSON last saved by HolidayNetCallback, together with its
            // save time.
            if (jieriJsonBean != null) {
                long cacheTime = jieriJsonBean.getCacheTime();
                String jieriJson = jieriJsonBean.getJieriJson();
                try {
                    ArrayList<JiejiariBean> list = BitmapUtils.parseList(new JSONArray(jieriJson), JiejiariBean.class);

                    // This also writes the memory cache stamped with the current time. For a stale
                    // disk copy the memory entry is stamped back to the disk time below.
                    monthData = buildMonthFromNetwork(year, list, calendar);
                    // A disk copy saved within the hour is returned at once, and its data is now
                    // also in memory.
                    if (System.currentTimeMillis() - cacheTime <= 60 * 60 * 1000) {
                        return monthData;
                    } else {
                        // Stamping the memory entry back to the disk time makes the next memory
                        // freshness check fail.
                        WidgetManager.getInstance().getCache().get(year).setTime(cacheTime);
                        // Control then leaves the try block and the month is replaced by null
                        // below. CalendarLoadTask sees null and calls loadHolidays.
                        monthData.setNeedRefresh(true);
                    }

                } catch (JSONException e) {
                    // Bad JSON also ends in null.
                    e.printStackTrace();
                }
                //过期或解析失败时返回null,由调用方重新请求
                monthData = null;
            } else {
                // With no disk copy at all, an unmarked grid is returned with needRefresh set, so
                // it is shown and then refreshed from the network.
                ArrayList<Calendar> calendars = new ArrayList<>();
                int weekCount = fillMonthGrid(calendars, calendar);
                monthData = new CalendarMonthData();
                monthData.setDays(calendars);
                monthData.setWeekCount(weekCount);
                monthData.setNeedRefresh(true);
            }
        }
        return monthData;
    }

    /**
     * Serves both network and disk data. It first replaces the year's memory cache entry, stamped
     * with the current time, so reads within the next hour hit memory. It then builds and marks
     * the grid the same way as the memory branch of loadMonthFromCache.
     */
    CalendarMonthData buildMonthFromNetwork(int year, ArrayList<JiejiariBean> list, java.util.Calendar calendar) {
        //缓存在内存中
        JieJiaRiCacheBean cacheBean = new JieJiaRiCacheBean();
        cacheBean.setList(list);
        cacheBean.setTime(System.currentTimeMillis());
        //put缓存
        WidgetManager.getInstance().getCache().put(year, cacheBean);
        List<Calendar> standards = convertHolidays(list);
        if(LunarCalendar.CALENDAR_CACHE.get(year) == null) LunarCalendar.CALENDAR_CACHE.put(year, standards);
        List<Calendar> dates = new ArrayList<>();
        // 更新月份日期
        int weekCount = fillMonthGrid(dates, calendar);
        //转换节日范围
        List<Calendar> jieri = convertHolidayRanges(list, year);
        for (Calendar date : dates) {
            for (Calendar kv : jieri) {
                if (kv.equals(date)) {
                    date.setScheme(TextUtils.isEmpty(kv.getScheme()) ? "" : kv.getScheme());
                    date.setSchemeColor(kv.getSchemeColor());
                    date.setSchemes(kv.getSchemes());
                }
            }
        }
        CalendarMonthData monthData = new CalendarMonthData();
        monthData.setDays(dates);
        monthData.setWeekCount(weekCount);
        return monthData;
    }

    /**
     * 节假日转换(有单天的节日)
     */
    private List<Calendar> convertHolidays(ArrayList<JiejiariBean> list) {
        // One java Calendar is reused for every entry, and each entry's date overwrites the
        // previous one.
        java.util.Calendar instance = java.util.Calendar.getInstance();
        List<Calendar> standards = new ArrayList<>();
        // Each entry becomes one festival day, dated by getD parsed as yyyy-MM-dd and titled by
        // its title. These days feed LunarCalendar.CALENDAR_CACHE.
        for (JiejiariBean bean : list) {
            instance.setTime(DateUtils.parseDate(bean.getD(), "yyyy-MM-dd"));
            Calendar calendar = new Calendar();
            calendar.setYear(instance.get(java.util.Calendar.YEAR));
            calendar.setMonth(instance.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(instance.get(java.util.Calendar.DATE));
            calendar.setGregorianFestival(bean.getTitle());
            standards.add(calendar);
        }
        return standards;
    }

    /**
     * 节假日转换(生成时间区域的节日)
     */
    private List<Calendar> convertHolidayRanges(ArrayList<JiejiariBean> list, int y) {
        // Entries missing either start_time or end_time are skipped. Each remaining entry becomes
        // one rest day for every day of its range.
        List<Calendar> jieri = new ArrayList<>();
        java.util.Calendar instance = java.util.Calendar.getInstance();
        //逐条转换
        for (JiejiariBean bean : list) {
            String sT = bean.getStart_time();
            String eT = bean.getEnd_time();
            //筛选周期非周期(此处只处理周期类型)
            if (!TextUtils.isEmpty(sT)
                    && !TextUtils.isEmpty(eT)) {
                // duration counts both ends: a start and an end six days apart give (6 ×
                // 86,400,000 ms) / 86,400,000 + 1 = 7 rest days.
                long sTime = DateUtils.parseMillis(sT, "yyyy-MM-dd");
                long eTime = DateUtils.parseMillis(eT, "yyyy-MM-dd");
                //间隔天数
                long duration = (eTime - sTime) / (24 * 60 * 60 * 1000) + 1;
                //开始日期
                String startTime = DateUtils.formatMillis(sTime, "MM月dd日");
                //元旦假期可能从上一年12月开始
                if ("元旦".equals(bean.getTitle())) {
                    // For the entry titled 元旦 the year comes from its getD value, and only entries
                    // whose year equals y are added. A start in 12月 is placed in y - 1, so the
                    // range runs across the year boundary.
                    instance.setTime(DateUtils.parseDate(bean.getD(), "yyyy-MM-dd"));
                    int standard = instance.get(java.util.Calendar.YEAR);
                    if (standard == y) {
                        if (startTime.contains("12月")) {
                            // The December start gets year y - 1, and adding one day at a time
                            // lets the range roll over into January of y.
                            instance.setTime(DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(standard - 1), startTime), "yyyy年MM月dd日"));
                            jieri.add(toRestDay(instance));
                            for (int i = 0; i < duration - 1; i++) {
                                instance.add(java.util.Calendar.DAY_OF_MONTH, 1);
                                jieri.add(toRestDay(instance));
                            }
                        } else {
                            instance.setTime(DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(standard), startTime), "yyyy年MM月dd日"));
                            jieri.add(toRestDay(instance));
                            for (int i = 0; i < duration - 1; i++) {
                                instance.add(java.util.Calendar.DAY_OF_MONTH, 1);
                                jieri.add(toRestDay(instance));
                            }
                        }
                    }
                } else {
                    //正常开始日期(这些节日不会跨年)
                    instance.setTime(DateUtils.parseDate(String.format("%1$s年%2$s", String.valueOf(y), startTime), "yyyy年MM月dd日"));
                    // The start was rebuilt from y plus its month and day, so the year written in
                    // start_time is not used.
                    jieri.add(toRestDay(instance));
                    for (int i = 0; i < duration - 1; i++) {
                        instance.add(java.util.Calendar.DAY_OF_MONTH, 1);
                        jieri.add(toRestDay(instance));
                    }
                }
            }
        }
        return jieri;
    }

    /**
     * Builds a rest-day cell for the given date, adding one to Calendar's zero-based MONTH. The
     * cell carries the text 休 both as its main scheme and as a type-1 white scheme entry.
     */
    private Calendar toRestDay(java.util.Calendar target) {
        Calendar calendar = new Calendar();
        calendar.setYear(target.get(java.util.Calendar.YEAR));
        calendar.setMonth(target.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(target.get(java.util.Calendar.DATE));
        calendar.addScheme(1, Color.WHITE, "休");
        calendar.setScheme("休");
        return calendar;
    }

    /**
     * Fills dates with a 42-cell (6 × 7) grid starting on Sunday for the month of calendar, and
     * returns how many weeks that month actually spans, from 4 to 6. As a side effect it moves the
     * passed calendar to the last day of its month.
     */
    private int fillMonthGrid(List<Calendar> dates, java.util.Calendar calendar) {
        int cur_year = calendar.get(java.util.Calendar.YEAR);
        int cur_month = calendar.get(java.util.Calendar.MONTH) + 1;
        calendar.get(java.util.Calendar.DATE);

        //上年末
        int pre_year = 0;
        int pre_month = 0;
        int pre_date = 0;

        int nex_year = 0;
        int nex_month = 0;

        // Today's date comes from the device clock, so the matching cell can be flagged.
        java.util.Calendar today = java.util.Calendar.getInstance();
        final int year = today.get(java.util.Calendar.YEAR);
        final int month = today.get(java.util.Calendar.MONTH) + 1;
        final int date = today.get(java.util.Calendar.DATE);

        //今天
        Calendar toDay = new Calendar();
        toDay.setYear(year);
        toDay.setMonth(month);
        toDay.setDay(date);

        calendar.set(cur_year, cur_month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this is the number of leading cells taken from the
        // previous month: a month starting on Wednesday gives 3.
        int cur_1st_week = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = CalendarUtil.getMonthDaysCount(cur_year, cur_month);
        calendar.set(cur_year, cur_month - 1, days);
        // Counts the blank cells after the last day in its row: a last day on Thursday gives 6 - 4
        // = 2.
        int cur_last_week = 6 - (calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);

        // January and December need the year stepped back or forward for the neighbouring month.
        // pre_date is the previous month's length, or 0 when there are no leading cells.
        if (cur_month == 1) {
            pre_year = cur_year - 1;
            pre_month = 12;
            pre_date = cur_1st_week == 0 ? 0 : CalendarUtil.getMonthDaysCount(pre_year, pre_month);
            nex_year = cur_year;
            nex_month = cur_month + 1;
        } else if (cur_month == 12) {
            pre_year = cur_year;
            pre_month = cur_month - 1;
            pre_date = cur_1st_week == 0 ? 0 : CalendarUtil.getMonthDaysCount(pre_year, pre_month);
            nex_year = cur_year + 1;
            nex_month = 1;
        } else {
            pre_year = cur_year;
            pre_month = cur_month - 1;
            pre_date = cur_1st_week == 0 ? 0 : CalendarUtil.getMonthDaysCount(pre_year, pre_month);
            nex_year = cur_year;
            nex_month = cur_month + 1;
        }

        int next_suc_date = 1;

        if (dates == null) dates = new ArrayList<>();
        dates.clear();
        // Cells before cur_1st_week count up to the previous month's last day, and cells after the
        // month are numbered 1, 2 and so on into the next month. The cells in between are marked
        // as the current month. For example, a 31-day previous month with cur_1st_week 3 gives 29,
        // 30, 31 before day 1.
        for (int i = 0; i < 6 * 7; i++) {
            Calendar calendarDate = new Calendar();
            if (i < cur_1st_week) {
                calendarDate.setYear(pre_year);
                calendarDate.setMonth(pre_month);
                calendarDate.setDay(pre_date - cur_1st_week + i + 1);
            } else if (i >= days + cur_1st_week) {
                calendarDate.setYear(nex_year);
                calendarDate.setMonth(nex_month);
                calendarDate.setDay(next_suc_date);
                next_suc_date++;
            } else {
                calendarDate.setYear(cur_year);
                calendarDate.setMonth(cur_month);
                calendarDate.setCurrentMonth(true);
                calendarDate.setDay(i - cur_1st_week + 1);
            }
            //今天
            if (calendarDate.equals(toDay)) {
                calendarDate.setCurrentDay(true);
            }
            // Each cell gets its lunar data before it is added.
            LunarCalendar.setupLunarCalendar(calendarDate);
            dates.add(calendarDate);
        }
        // For example, a 30-day month starting on Wednesday has 3 leading and 2 trailing cells, so
        // (3 + 30 + 2) / 7 = 5 weeks, while the list still holds 42 cells.
        return (cur_1st_week + days + cur_last_week) / 7;
    }
}
