/*
 * Drives a calendar-and-weather widget that shows the lunar date, current weather, temperature
 * range, air quality, four deity directions and the lists of suitable and unsuitable activities. A
 * single RemoteViews built in the constructor accumulates every value. Each setter writes its
 * views and pushes the full set to all instances of the WeatherYJAppWidget2 provider, so earlier
 * data stays visible. The constructor and refresh draw the lunar date, and also the clock below
 * API 17, for each widget id. handleAction only moves the stored date and leaves redrawing to the
 * caller.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget2;
import com.tx.txalmanac.appwidget.enums.ActionEnum;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.enums.AirLevel;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.AirQualityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarWeatherUpdater extends DefaultWidgetPresenter {
    private Context context;
    private int[] appWidgetIds;
    private AppWidgetManager appWidgetManager;
    private RemoteViews remoteViews;
    /**
     * Starts at now or at the date saved under the constructor's key; the constructor and
     * getCalendar read it, while refresh uses its own current time instead.
     */
    private Calendar calendar;

    public CalendarWeatherUpdater(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, String
            calendar_update_date) {
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        this.appWidgetManager = appWidgetManager;
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.app_widget_calendar_weather_layout);
        calendar = Calendar.getInstance();

        // The last argument names a preference key; an empty stored value keeps the current
        // moment.
        String calendarDateString = SpUtils.getInstance().getString(calendar_update_date);
        if (!TextUtils.isEmpty(calendarDateString)) {
            Date calendarDate = DateUtils.parseDate(calendarDateString,"yyyy-MM-dd HH:mm");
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
        remoteViews.setTextViewText(R.id.weather_now_temperature_txt, String.format("%1$s°C", data.getWeatherInfo().getTemperature()));
        // An empty weather code shows the loading icon; otherwise the drawable icon_weather_ plus
        // the code is resolved by name.
        if (TextUtils.isEmpty(data.getWeatherInfo().getWeather_code())) {
            remoteViews.setImageViewResource(R.id.weather_now_icon, R.mipmap.icon_weather_loading);
        } else {
            int iconResId = ResourceUtils.getResourceId(context, String.format("icon_weather_%1$s", data.getWeatherInfo().getWeather_code()));
            remoteViews.setImageViewResource(R.id.weather_now_icon, iconResId);
        }
        remoteViews.setTextViewText(R.id.weather_now_wind_txt, String.format("%1$s%2$s级", data.getWeatherInfo().getWind_fx(), data.getWeatherInfo().getWind_power()));

        // District then city, with the city dropped when the two are equal and the district used
        // alone; an empty district leaves just the city.
        StringBuilder locationStr = new StringBuilder();
        if (TextUtils.isEmpty(data.getCityinfo().getDistrictcn())) {
            locationStr.append(data.getCityinfo().getNamecn());
        } else {
            locationStr.append(data.getCityinfo().getDistrictcn());

            if (!data.getCityinfo().getDistrictcn().equals(data.getCityinfo().getNamecn())) {
                locationStr.append(data.getCityinfo().getNamecn());
            }
        }

        remoteViews.setTextViewText(R.id.weather_now_city_txt, locationStr.toString());
        ComponentName mComponentName = new ComponentName(context, WeatherYJAppWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    @Override
    public void setAir(AirBean result) {
        // The raw AQI text is written even when parseAirLevel returns null, but only a recognised
        // level adds the description and pushes the update.
        remoteViews.setTextViewText(R.id.app_widget_air_text, result.getAQI());
        AirLevel airLevel = AirQualityUtils.parseAirLevel(result.getAQI());
        if (airLevel != null) {
            remoteViews.setTextViewText(R.id.app_widget_air_desc, "空气" + airLevel.getMessage());
            ComponentName mComponentName = new ComponentName(context, WeatherYJAppWidget2.class);
            appWidgetManager.updateAppWidget(mComponentName, remoteViews);
        }
    }

    @Override
    public void setForecast(List<Weather7DayBean> weather7DayBeans, WeatherObserveData weatherObserveData) {
        // Only today's entry is used, so an empty list throws; without observed data the line is
        // just night~day °C, otherwise the current weather text is prefixed.
        Weather7DayBean todayBean = weather7DayBeans.get(0);
        if (weatherObserveData == null) {
            remoteViews.setTextViewText(R.id.app_widget_weather_temperature, String.format("%1$s~%2$s°C", todayBean.getNightTemperature(), todayBean.getDayTemperature()));
        } else {
            remoteViews.setTextViewText(R.id.app_widget_weather_temperature, String.format("%1$s%2$s~%3$s°C", weatherObserveData.getWeatherInfo().getWeather(), todayBean.getNightTemperature(), todayBean.getDayTemperature()));
        }


        ComponentName mComponentName = new ComponentName(context, WeatherYJAppWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    @Override
    public void setFortuneDirection(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean) {
        remoteViews.setTextViewText(R.id.app_widget_caishen, shenFangweiBean.getCaishen());
        remoteViews.setTextViewText(R.id.app_widget_fushen, shenFangweiBean.getFushen());
        remoteViews.setTextViewText(R.id.app_widget_xishen, shenFangweiBean.getXishen());
        remoteViews.setTextViewText(R.id.app_widget_yanggui, shenFangweiBean.getYanggui());
        ComponentName mComponentName = new ComponentName(context, WeatherYJAppWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    @Override
    public void setLabels(String[] suit, String[] avoid) {
        if (suit != null) {
            StringBuilder suitBuilder = new StringBuilder();
            for (int i = 0; i < suit.length; i++) {
                suitBuilder.append(suit[i]);
                if (i != suit.length - 1) {
                    suitBuilder.append(" ");
                }
            }
            remoteViews.setTextViewText(R.id.app_widget_suit_text, suitBuilder.toString());
        }
        if (avoid != null) {
            StringBuilder avoidBuilder = new StringBuilder();
            for (int i = 0; i < avoid.length; i++) {
                avoidBuilder.append(avoid[i]);
                if (i != avoid.length - 1) {
                    avoidBuilder.append(" ");
                }
            }
            remoteViews.setTextViewText(R.id.app_widget_avoid_text, avoidBuilder.toString());
        }
        // The push happens even when both arrays are null, resending whatever the view set already
        // holds.
        ComponentName mComponentName = new ComponentName(context, WeatherYJAppWidget2.class);
        appWidgetManager.updateAppWidget(mComponentName, remoteViews);
    }

    private void updateAllWidgets() {
        // Rebinds clicks and rewrites the lunar date on each pass; the shared view set means every
        // id receives identical content.
        for (int mAppWidgetId : appWidgetIds) {
            bindClickIntents();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String[] monthAndDay = CalendarUtils.getLunarMonthDay(year, month, day);
            // Uses the first two elements returned for the date, the lunar month and day, prefixed
            // with the word for lunar calendar.
            remoteViews.setTextViewText(R.id.lunar_month_day_text, String.format("农历%1$s%2$s", monthAndDay[0], monthAndDay[1]));

            // Only below API 17 is the clock text written here, as zero-padded HH:mm, for example
            // 09:05.
            if (Build.VERSION.SDK_INT < 17) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                remoteViews.setTextViewText(R.id.time_text, String.format("%1$02d:%2$02d", hour, minute));
            }
            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }

    @Override
    public void refresh() {
        // A fresh local Calendar shadows the field, so refresh always shows today and ignores any
        // month navigation.
        Calendar calendar = Calendar.getInstance();
        for (int mAppWidgetId : appWidgetIds) {
            bindClickIntents();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String[] monthAndDay = CalendarUtils.getLunarMonthDay(year, month, day);
            remoteViews.setTextViewText(R.id.lunar_month_day_text, String.format("农历%1$s%2$s", monthAndDay[0], monthAndDay[1]));

            if (Build.VERSION.SDK_INT < 17) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                remoteViews.setTextViewText(R.id.time_text, String.format("%1$02d:%2$02d", hour, minute));
            }
            appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickIntents() {
        //百年历点击
        Intent almanacIntent = new Intent(context, WeatherYJAppWidget2.class);
        almanacIntent.setAction("com.tx.txalmanac.weather_yj_launchapp2");
        almanacIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Request codes 5 and 6, together with distinct actions, keep the two PendingIntents from
        // replacing each other; FLAG_UPDATE_CURRENT refreshes their ids extra.
        PendingIntent almanacPendingIntent = PendingIntent.getBroadcast(context, 5, almanacIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.app_widget_almanac_bt, almanacPendingIntent);


        //天气点击
        Intent weatherIntent = new Intent(context, WeatherYJAppWidget2.class);
        weatherIntent.setAction("com.tx.txalmanac.weather_yj_openweather2");
        weatherIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        PendingIntent weatherPendingIntent = PendingIntent.getBroadcast(context, 6, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.weather_now, weatherPendingIntent);
    }
}
