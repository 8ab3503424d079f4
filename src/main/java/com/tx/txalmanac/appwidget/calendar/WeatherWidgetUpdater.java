/*
 * Drives a weather widget that shows current conditions, today's temperature range, air quality,
 * up to four more forecast days and the lunar date. One RemoteViews built in the constructor holds
 * all values. Each setter writes its part and pushes the full set to every instance of the
 * WeatherWidget provider, so weather set earlier survives later redraws. updateAllWidgets writes
 * the lunar date per widget id and is called by the constructor, which uses the date restored from
 * preferences. refresh first resets the calendar to now and then calls it.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget;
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

public class WeatherWidgetUpdater extends DefaultWidgetPresenter {
    private Context context;
    private int[] appWidgetIds;
    private AppWidgetManager appWidgetManager;
    private RemoteViews remoteViews;
    /**
     * Date used for the lunar text; set from the saved preference value in the constructor and
     * reset by refresh and CALENDAR_TODAY.
     */
    private Calendar calendar;

    public WeatherWidgetUpdater(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, String
            key_update_weather2_picking) {
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        this.appWidgetManager = appWidgetManager;
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.app_widget_weather_layout);
        calendar = Calendar.getInstance();

        // The argument is a preference key; when its stored value is empty the current moment is
        // kept.
        String key_update_weather2_pickingString = SpUtils.getInstance().getString(key_update_weather2_picking);
        if (!TextUtils.isEmpty(key_update_weather2_pickingString)) {
            Date calendarDate = DateUtils.parseDate(key_update_weather2_pickingString,"yyyy-MM-dd HH:mm");
            calendar.setTime(calendarDate);
        }

        updateAllWidgets();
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

        remoteViews.setTextViewText(R.id.weather_now_temperature_txt, String.format("%1$s°", data.getWeatherInfo().getTemperature()));
        // An empty code falls back to the loading icon; otherwise the drawable named icon_weather_
        // plus the code is looked up.
        if (TextUtils.isEmpty(data.getWeatherInfo().getWeather_code())) {
            remoteViews.setImageViewResource(R.id.weather_now_icon, R.mipmap.icon_weather_loading);
        } else {
            int iconResId = ResourceUtils.getResourceId(context, String.format("icon_weather_%1$s", data.getWeatherInfo().getWeather_code()));
            remoteViews.setImageViewResource(R.id.weather_now_icon, iconResId);
        }

        // Only the city name is shown here; the district is not used.
        remoteViews.setTextViewText(R.id.weather_now_city_txt, data.getCityinfo().getNamecn());
        ComponentName mComponentName = new ComponentName(context, WeatherWidget.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    @Override
    public void setAir(AirBean result) {
        AirLevel airLevel = AirQualityUtils.parseAirLevel(result.getAQI());
        // An unrecognised AQI leaves the previous air text and skips the push.
        if (airLevel != null) {
            remoteViews.setTextViewText(R.id.app_widget_air_desc, String.format("%1$s%2$s", airLevel.getMessage(), result.getAQI()));
            ComponentName mComponentName = new ComponentName(context, WeatherWidget.class);
            appWidgetManager.updateAppWidget(mComponentName, remoteViews);
        }
    }

    @Override
    public void setForecast(List<Weather7DayBean> weather7DayBeans, WeatherObserveData weatherObserveData) {
        // Entry 0 is today and is required: an empty list throws before anything is pushed.
        Weather7DayBean todayBean = weather7DayBeans.get(0);
        if (weatherObserveData == null) {
            remoteViews.setTextViewText(R.id.app_widget_weather_temperature, String.format("%1$s/%2$s°", todayBean.getNightTemperature(), todayBean.getDayTemperature()));
        } else {
            remoteViews.setTextViewText(R.id.app_widget_weather_temperature, String.format("%1$s/%2$s° %3$s", todayBean.getNightTemperature(), todayBean.getDayTemperature(), weatherObserveData.getWeatherInfo().getWeather()));
        }
        // Entries 1 to 4 fill the four day slots in order; with a three-entry list the first two
        // slots are filled, index 3 throws, the exception is swallowed, and the remaining slots
        // keep their old content while the push below still runs.
        try {
            updateForecastDay(weather7DayBeans.get(1), R.id.first_day_text, R.id.first_day_icon, R.id.first_day_temperature);
            updateForecastDay(weather7DayBeans.get(2), R.id.second_day_text, R.id.second_day_icon, R.id.second_day_temperature);
            updateForecastDay(weather7DayBeans.get(3), R.id.third_day_text, R.id.third_day_icon, R.id.third_day_temperature);
            updateForecastDay(weather7DayBeans.get(4), R.id.fourth_day_text, R.id.fourth_day_icon, R.id.fourth_day_temperature);
        } catch (Exception e) {
        }

        ComponentName mComponentName = new ComponentName(context, WeatherWidget.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    private void updateForecastDay(Weather7DayBean bean, int textId, int iconId, int temperatureId) {
        // The day's title, its daytime icon resolved by name, and a night/day range such as
        // 12/20°.
        remoteViews.setTextViewText(textId, bean.getTime_title());
        int iconResId = ResourceUtils.getResourceId(context, String.format("icon_weather_%1$s", bean.getWeather_code_day()));
        remoteViews.setImageViewResource(iconId, iconResId);
        remoteViews.setTextViewText(temperatureId, String.format("%1$s/%2$s°", bean.getNightTemperature(), bean.getDayTemperature()));
    }

    /**
     * The minute tick (CHECK3): redraws every placed widget for now, with the weather already set.
     */
    @Override
    public void refresh() {
        // Overwrites the field, so any restored or navigated date is lost and the lunar text
        // follows today.
        calendar = Calendar.getInstance();
        updateAllWidgets();
    }

    private void updateAllWidgets() {
        for (int mAppWidgetId : appWidgetIds) {
            bindClickIntents();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String[] monthAndDay = CalendarUtils.getLunarMonthDay(year, month, day);
            remoteViews.setTextViewText(R.id.lunar_month_day_text, String.format("%1$s%2$s", monthAndDay[0], monthAndDay[1]));

            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickIntents() {

        //天气点击
        Intent weatherIntent = new Intent(context, WeatherWidget.class);
        weatherIntent.setAction("com.tx.txalmanac.weather_openweather");
        weatherIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Request code 0 is shared with other widgets' intents, but the target component class
        // differs, so the system keeps them distinct.
        PendingIntent weatherPendingIntent = PendingIntent.getBroadcast(context, 0, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.app_widget_almanac_bt, weatherPendingIntent);
    }
}
