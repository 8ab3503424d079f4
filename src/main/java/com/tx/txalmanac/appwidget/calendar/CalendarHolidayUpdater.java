/*
 * Drives a home-screen widget that shows the lunar date, the Chinese double-hour, the current
 * solar term, the next holiday and a one-line weather summary. One RemoteViews object is built in
 * the constructor and kept for the object's life. Every setter writes its own views into it and
 * then pushes the whole accumulated set, so values written by earlier calls survive later pushes.
 * Weather pieces arrive separately through setObserveWeather, setAir and setForecast. Each is kept
 * in a text field and merged by refreshSummaryText, while the solar-term and holiday pieces are
 * merged the same way by refreshHolidayText. The constructor draws the calendar part at once, and
 * refresh redraws it for the current moment.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.time.LunarCalendarUtils;
import com.dh.commonutilslib.time.SolarTerm;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget2;
import com.tx.txalmanac.appwidget.enums.ActionEnum;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.enums.AirLevel;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.AirQualityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarHolidayUpdater extends DefaultWidgetPresenter {
    private Context context;
    /**
     * Widget ids given by the caller; each one gets its own update in the calendar redraws, and
     * the whole array rides along as an extra in every click intent.
     */
    private int[] appWidgetIds;
    private AppWidgetManager appWidgetManager;
    /**
     * Single view set shared by every method; pushing it sends everything written so far, not only
     * the latest change.
     */
    private RemoteViews remoteViews;
    /**
     * Date being displayed: restored from preferences in the constructor and moved by
     * handleAction; refresh does not read it.
     */
    private Calendar calendar;

    /**
     * These start as empty strings so the summary and holiday lines never print "null" before
     * their data arrives; with only the city known the summary reads "city" followed by three
     * spaces.
     */
    private String cityText = "";
    private String temperatureText = "";
    private String airText = "";
    private String windText = "";
    private String dateText = "";
    private String holidayText = "";

    public CalendarHolidayUpdater(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, String
            calendar_update_date) {
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        this.appWidgetManager = appWidgetManager;
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.app_widget_calendar_holiday_layout);
        calendar = Calendar.getInstance();

        // The last argument is a preference key, not a date; an empty or absent stored value
        // leaves the calendar at the current moment.
        String calendarDateString = SpUtils.getInstance().getString(calendar_update_date);
        if (!TextUtils.isEmpty(calendarDateString)) {
            Date calendarDate = DateUtils.parseDate(calendarDateString, "yyyy-MM-dd HH:mm");
            calendar.setTime(calendarDate);
        }

        // Draws the calendar part right away, so a new widget shows dates before any weather or
        // holiday data is set.
        refreshCalendarViews();
    }

    @Override
    public void handleAction(int type) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (type == ActionEnum.CALENDAR_LEFT.getType()) {
            calendar.add(Calendar.MONTH, -1);
        } else if (type == ActionEnum.CALENDAR_RIGHT.getType()) {
            calendar.add(Calendar.MONTH, 1);
        } else if (type == ActionEnum.CALENDAR_TODAY.getType()) {
            calendar = Calendar.getInstance();
        }
    }

    @Override
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    @Override
    public void setObserveWeather(WeatherObserveData data) {
        // An empty weather code shows the loading icon; otherwise the drawable named icon_weather_
        // plus the code is looked up by name.
        if (TextUtils.isEmpty(data.getWeatherInfo().getWeather_code())) {
            remoteViews.setImageViewResource(R.id.weather_now_icon, R.mipmap.icon_weather_loading);
        } else {
            int iconResId = ResourceUtils.getResourceId(context, String.format("icon_weather_%1$s", data.getWeatherInfo().getWeather_code()));
            remoteViews.setImageViewResource(R.id.weather_now_icon, iconResId);
        }

        remoteViews.setTextViewText(R.id.weather_now_temperature_txt, String.format("%1$s°", data.getWeatherInfo().getTemperature()));
        remoteViews.setTextViewText(R.id.app_widget_weather_temperature, data.getWeatherInfo().getWeather());

        // Shows the district and appends the city only when they differ: district A in city B
        // gives "AB", equal names give "B", and an empty district gives just the city.
        StringBuilder locationStr = new StringBuilder();
        if (TextUtils.isEmpty(data.getCityinfo().getDistrictcn())) {
            locationStr.append(data.getCityinfo().getNamecn());
        } else {
            locationStr.append(data.getCityinfo().getDistrictcn());

            if (!data.getCityinfo().getDistrictcn().equals(data.getCityinfo().getNamecn())) {
                locationStr.append(data.getCityinfo().getNamecn());
            }
        }

        this.cityText = locationStr.toString();


        this.windText = String.format("%1$s%2$s级", data.getWeatherInfo().getWind_fx(), data.getWeatherInfo().getWind_power());

        refreshSummaryText();

        // Pushes to every placed instance of the WeatherWidget2 provider rather than to
        // appWidgetIds.
        ComponentName mComponentName = new ComponentName(context, WeatherWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    private void refreshSummaryText() {
        // City, temperature range, air and wind joined by single spaces, each piece taken from
        // whichever setter last filled it.
        remoteViews.setTextViewText(R.id.app_widget_temperature_text, String.format("%1$s %2$s %3$s %4$s", cityText,temperatureText,airText,windText));
    }

    @Override
    public void setAir(AirBean result) {
        AirLevel airLevel = AirQualityUtils.parseAirLevel(result.getAQI());
        // An AQI that parseAirLevel cannot classify changes nothing and triggers no push.
        if (airLevel != null) {
            airText = String.format("%1$s[%2$s]", airLevel.getMessage(), result.getAQI());
            refreshSummaryText();
            ComponentName mComponentName = new ComponentName(context, WeatherWidget2.class);
            appWidgetManager.updateAppWidget(mComponentName, remoteViews);
        }
    }

    @Override
    public void setForecast(List<Weather7DayBean> weather7DayBeans, WeatherObserveData weatherObserveData) {
        // Only the first entry is used, as today's night/day range; an empty list throws
        // IndexOutOfBoundsException.
        Weather7DayBean todayBean = weather7DayBeans.get(0);
        temperatureText = String.format("%1$s/%2$s°", todayBean.getNightTemperature(), todayBean.getDayTemperature());
        refreshSummaryText();

        ComponentName mComponentName = new ComponentName(context, WeatherWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    private void refreshCalendarViews() {

        for (int mAppWidgetId : appWidgetIds) {
            // Rebinds the click intents on each pass; they go into the shared view set, so every
            // id receives the same bindings.
            bindClickIntents();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int ampm = calendar.get(Calendar.AM_PM);

            remoteViews.setTextViewText(R.id.lunar_hour_text, CalendarUtils.getShichen(hour) + "时");

            String[] monthAndDay = CalendarUtils.getLunarMonthDay(year, month, day);
            remoteViews.setTextViewText(R.id.lunar_month_day_text, String.format("%1$s%2$s", monthAndDay[0], monthAndDay[1]));


            // Copies the displayed date at midnight so the distance to the solar term is measured
            // from the start of that day.
            Calendar currentMonthCalendar = Calendar.getInstance();
            currentMonthCalendar.set(Calendar.YEAR, year);
            currentMonthCalendar.set(Calendar.MONTH, month - 1);
            currentMonthCalendar.set(Calendar.DATE, day);
            currentMonthCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentMonthCalendar.set(Calendar.MINUTE, 0);
            currentMonthCalendar.set(Calendar.SECOND, 0);
            currentMonthCalendar.set(Calendar.MILLISECOND, 0);
            SolarTerm solarTerm = LunarCalendarUtils.getSolarTerm(year, month, day);
            long diff = Math.abs(solarTerm.getTimeInMillis() - currentMonthCalendar.getTimeInMillis());
            // Integer division truncates whole days: a term 2 days 5 hours away gives 2, and a gap
            // under 24 hours gives 0 and shows only the term's name.
            long days = diff / (1000 * 60 * 60 * 24);
            if (days == 0) {
                this.dateText = String.format("今天：%1$s", solarTerm.getName());
            } else {
                this.dateText = String.format("今天：%1$s第%2$s天", solarTerm.getName(), String.valueOf(days));
            }
            refreshHolidayText();

            // The clock, month and weekday text are written by this code only below API 17; from
            // 17 on these views are not set here.
            if (Build.VERSION.SDK_INT < 17) {

                int minute = calendar.get(Calendar.MINUTE);
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);

                remoteViews.setTextViewText(R.id.time_text, String.format("%1$02d:%2$02d", hour, minute));
                remoteViews.setTextViewText(R.id.almanac_time_txt, String.format("%1$d年%2$02d月", year, month));
                remoteViews.setTextViewText(R.id.almanac_day, DateUtils.getWeekName(weekday));
                if (DateFormat.is24HourFormat(MyApplication.getAppContext())) {
                    remoteViews.setTextViewText(R.id.time_ampm_text, "");
                } else {
                    if (ampm == Calendar.PM) {
                        remoteViews.setTextViewText(R.id.time_ampm_text, "下午");
                    } else {
                        remoteViews.setTextViewText(R.id.time_ampm_text, "上午");
                    }
                }
            }


            // Sent per id, unlike the setters, which push through the provider's ComponentName.
            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }

    private void refreshHolidayText() {
        remoteViews.setTextViewText(R.id.app_widget_holiday_text, String.format("%1$s %2$s", this.dateText, this.holidayText));
    }

    /**
     * 设置节假日信息
     */
    @Override
    public void setHoliday(JiejiariBean jiejiariBean) {
        // The holiday date is parsed at midnight and compared with the current time, not with a
        // day start.
        long d = DateUtils.parseToMillis(jiejiariBean.getD(),
                "yyyy-MM-dd");
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(d);
        long currentTimeInMillis;
        long exTime;
        long currentTime = System.currentTimeMillis();
        // A holiday dated today has already begun: at 15:00, 15 hours have elapsed, which
        // truncates to 0 and gives the today label.
        if (currentTime>d) {
            exTime = currentTime-d;
            currentTimeInMillis = exTime / (1000*60*60*24);
        } else {
            exTime = d - currentTime;
            // The +1 offsets the truncation for future dates: tomorrow's midnight seen at 15:00 is
            // 9 hours away, so 0 + 1 gives 1 (tomorrow), and the day after is 33 hours away, so 1
            // + 1 gives 2.
            currentTimeInMillis = exTime / (1000*60*60*24) + 1;
        }

        if (currentTimeInMillis == 0) {
            this.holidayText = "  今天：" + jiejiariBean.getTitle();
        } else if ((currentTimeInMillis == 1)) {
            this.holidayText = "  明天：" + jiejiariBean.getTitle();
        } else if ((currentTimeInMillis == 2)) {
            this.holidayText = "  后天：" + jiejiariBean.getTitle();
        } else {
            // Beyond two days the count is shown as a number of days until the holiday.
            String daysStr = "" + currentTimeInMillis;
            this.holidayText = String.format("%1$s天后：%2$s", daysStr, jiejiariBean.getTitle());
        }

        refreshHolidayText();
        ComponentName mComponentName = new ComponentName(context, WeatherWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickIntents() {
        //日历点击
        Intent almanacIntent = new Intent(context, WeatherWidget2.class);
        almanacIntent.setAction("com.tx.txalmanac.weather_opencalendar");
        almanacIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // All three intents share request code 0 but differ in action, so the system keeps them as
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the ids extra on any existing
        // match.
        PendingIntent almanacPendingIntent = PendingIntent.getBroadcast(context, 0, almanacIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.time_layout, almanacPendingIntent);

        //备忘录点击
        Intent remindIntent = new Intent(context, WeatherWidget2.class);
        remindIntent.setAction("com.tx.txalmanac.weather_openremind");
        remindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        PendingIntent remindPendingIntent = PendingIntent.getBroadcast(context, 0, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.calendar_ll, remindPendingIntent);

        //天气点击
        Intent weatherIntent = new Intent(context, WeatherWidget2.class);
        weatherIntent.setAction("com.tx.txalmanac.weather_openweather");
        weatherIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        PendingIntent weatherPendingIntent = PendingIntent.getBroadcast(context, 0, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.app_widget_temperaute_detail_txt, weatherPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.weather_now_icon, weatherPendingIntent);
    }

    @Override
    public void refresh() {
        // A local instance for the current moment shadows the field, so the navigated date stays
        // as it was; the solar-term and holiday lines are not recomputed.
        Calendar calendar = Calendar.getInstance();

        for (int mAppWidgetId : appWidgetIds) {
            bindClickIntents();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            remoteViews.setTextViewText(R.id.lunar_hour_text, CalendarUtils.getShichen(hour) + "时");
            String[] monthAndDay = CalendarUtils.getLunarMonthDay(year, month, day);
            remoteViews.setTextViewText(R.id.lunar_month_day_text, String.format("%1$s%2$s", monthAndDay[0], monthAndDay[1]));

            if (Build.VERSION.SDK_INT < 17) {

                int minute = calendar.get(Calendar.MINUTE);
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);

                remoteViews.setTextViewText(R.id.time_text, String.format("%1$02d:%2$02d", hour, minute));
                remoteViews.setTextViewText(R.id.almanac_time_txt, String.format("%1$d年%2$02d月", year, month));
                remoteViews.setTextViewText(R.id.almanac_day, DateUtils.getWeekName(weekday));
                if (DateFormat.is24HourFormat(MyApplication.getAppContext())) {
                    remoteViews.setTextViewText(R.id.time_ampm_text, "");
                } else {
                    int ampm = calendar.get(Calendar.AM_PM);
                    if (ampm == Calendar.PM) {
                        remoteViews.setTextViewText(R.id.time_ampm_text, "下午");
                    } else {
                        remoteViews.setTextViewText(R.id.time_ampm_text, "上午");
                    }
                }
            }


            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }
}
