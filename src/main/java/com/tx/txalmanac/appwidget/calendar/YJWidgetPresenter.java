/*
 * Draws the almanac-and-weather widget for WeatherYJAppWidget into one RemoteViews that is shared
 * by all placed ids and reused across every update, so text set by one call stays until another
 * call overwrites it. The constructor restores the month saved under the type key, renders the
 * lunar date and binds click broadcasts. Weather and the yi/ji label lists arrive later through
 * setObserveWeather and setLabels, each pushing the whole view set to the provider. handleAction
 * only changes the held calendar and leaves the views as they are, while refresh redraws the date
 * from the current time.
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
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget;
import com.tx.txalmanac.appwidget.enums.ActionEnum;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class YJWidgetPresenter extends DefaultWidgetPresenter {

    private AppWidgetManager widgetManager;
    private int[] widgetIds;
    private Context context;
    /**
     * Created once; every update adds to it, so it carries the layout's accumulated state between
     * calls.
     */
    private RemoteViews remoteViews;
    private Calendar calendar;

    public YJWidgetPresenter(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, String type) {
        this.context = context;
        this.widgetIds = appWidgetIds;
        this.widgetManager = appWidgetManager;
        remoteViews = new RemoteViews(context.getPackageName(),
                2131427422);
        calendar = Calendar.getInstance();

        // 恢复上次保存的日期
        String date = SpUtils.getInstance().getString(type);
        // An empty or missing value leaves the calendar at the current time; a stored value is the
        // minute-precision string written by WidgetManager.moveMonth.
        if (!TextUtils.isEmpty(date)) {
            Date date2 = DateUtils.parse(date, "yyyy-MM-dd HH:mm");
            calendar.setTime(date2);
        }



        updateCalendarViews();
    }


    @Override
    public void handleAction(int action) {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        if (action == ActionEnum.CALENDAR_LEFT.getType()) {
            // Calendar.add clamps the day, so going back one month from day 31 into a 30-day month
            // lands on day 30.
            calendar.add(Calendar.MONTH, -1);
        } else if (action == ActionEnum.CALENDAR_RIGHT.getType()) {
            calendar.add(Calendar.MONTH, 1);
        } else if (action == ActionEnum.CALENDAR_TODAY.getType()) {
            // Today replaces the object instead of resetting its fields, so references obtained
            // earlier from getCalendar keep the old date.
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
    public void setObserveWeather(WeatherObserveData observeData) {
        // Shows the weather text and temperature joined by a space with a degree sign: weather W
        // and temperature 25 give "W 25°C".
        remoteViews.setTextViewText(R.id.yj_content_tv, String.format("%1$s %2$s°C", observeData.getWeatherInfo().getWeather(), observeData.getWeatherInfo().getTemperature()));
        remoteViews.setTextViewText(R.id.yj_address_tv, observeData.getCityinfo().getNamecn());
        if (!TextUtils.isEmpty(observeData.getWeatherInfo().getWeather_code())) {
            // The icon is looked up by name from the weather code, so code 01 looks for
            // icon_weather_01; an empty code uses a fixed drawable.
            int id = ResourceUtils.getResourceId(context, String.format("icon_weather_%1$s", observeData.getWeatherInfo().getWeather_code()));
            remoteViews.setImageViewResource(R.id.yj_icon_iv, id);
        } else {
            remoteViews.setImageViewResource(R.id.yj_icon_iv, 2131493106);
        }
        LogUtils.d("dh", "updateWeather update--------");
        // Pushes to every instance of the provider at once by ComponentName, unlike the date
        // methods, which update each id.
        widgetManager.updateAppWidget(new ComponentName(context, WeatherYJAppWidget.class), remoteViews);
    }

    @Override
    public void setLabels(String[] yi, String[] ji) {
        // Entries are joined with single spaces, so {a, b, c} becomes "a b c"; a null array leaves
        // that line's previous text, and an empty one clears it.
        if (yi != null) {
            StringBuilder yiBuilder = new StringBuilder();
            for (int i = 0; i < yi.length; i++) {

                yiBuilder.append(yi[i]);
                if (i != yi.length - 1) {
                    yiBuilder.append(" ");
                }

            }
            remoteViews.setTextViewText(R.id.yj_yi_text_tv, yiBuilder.toString());
        }
        if (ji != null) {
            StringBuilder jiBuilder = new StringBuilder();
            for (int i = 0; i < ji.length; i++) {
                jiBuilder.append(ji[i]);
                if (i != ji.length - 1) {
                    jiBuilder.append(" ");
                }
            }
            remoteViews.setTextViewText(R.id.yj_ji_text_tv, jiBuilder.toString());
        }
        LogUtils.d("dh", "updateYJ update--------");
        widgetManager.updateAppWidget(new ComponentName(context, WeatherYJAppWidget.class), remoteViews);

    }


    /**
     * 更新黄历上的布局
     */
    private void updateCalendarViews() {
        // Every id gets the same RemoteViews; the intents and date values are rebuilt on each pass
        // even though they don't change between ids.
        for (int i = 0; i < widgetIds.length; i++) {
            bindClickIntents();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The first two elements of the lunar result are shown after the prefix 农历.
            String[] chDate = CalendarUtils.getLunarDate(year, month, day);
            remoteViews.setTextViewText(R.id.tx_date_tv, String.format("农历%1$s%2$s", chDate[0], chDate[1]));

            // The clock, Gregorian date, day and week texts are only written below API 17; on
            // newer versions this method leaves them unset.
            if (Build.VERSION.SDK_INT < 17) {
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String weekDay = DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));

                // Zero padding means month 3, day 5 and time 9:07 show as "<year>.03", "05" and
                // "09:07".
                remoteViews.setTextViewText(R.id.tx_time_tv, String.format("%1$02d:%2$02d", hourOfDay, minute));
                remoteViews.setTextViewText(R.id.tx_date2_tv, String.format("%1$d.%2$02d", year, month));
                remoteViews.setTextViewText(R.id.tx_day_tv, String.format("%1$02d", day));
                remoteViews.setTextViewText(R.id.tx_week_tv, weekDay);
            }

            widgetManager.updateAppWidget(widgetIds[i], remoteViews);
        }

    }

    @Override
    public void refresh() {

        // Uses the current time rather than the held calendar, so the lunar date follows today
        // even after the month was moved.
        Calendar calendar2 = Calendar.getInstance();

        for (int i = 0; i < widgetIds.length; i++) {
            bindClickIntents();
            int year = calendar2.get(Calendar.YEAR);
            int month = calendar2.get(Calendar.MONTH) + 1;
            int day = calendar2.get(Calendar.DAY_OF_MONTH);
            String[] chDate = CalendarUtils.getLunarDate(year, month, day);
            remoteViews.setTextViewText(R.id.tx_date_tv, String.format("农历%1$s%2$s", chDate[0], chDate[1]));

            if (Build.VERSION.SDK_INT < 17) {
                int hourOfDay = calendar2.get(Calendar.HOUR_OF_DAY);
                int minute = calendar2.get(Calendar.MINUTE);

                remoteViews.setTextViewText(R.id.tx_time_tv, String.format("%1$02d:%2$02d", hourOfDay, minute));
            }

            widgetManager.updateAppWidget(widgetIds[i], remoteViews);
        }
    }


    /**
     * Both clicks broadcast to WeatherYJAppWidget with the placed ids. The distinct actions and
     * request codes 5 and 6 keep them separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes
     * the ids extra on an existing one.
     */
    private void bindClickIntents() {
        //打开应用
        Intent intentJump = new Intent(context, WeatherYJAppWidget.class);
        intentJump.setAction("com.tx.txalmanac.weather_yj_launchapp");
        intentJump.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        PendingIntent pendingIntentJump = PendingIntent.getBroadcast(context, 5, intentJump, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.week_header, pendingIntentJump);

        //打开天气页
        Intent intent = new Intent(context, WeatherYJAppWidget.class);
        intent.setAction("com.tx.txalmanac.weather_yj_openweather");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_bg_rl, pendingIntent);
        // The background and the icon share one intent, so both send the same broadcast.
        remoteViews.setOnClickPendingIntent(R.id.yj_icon_iv, pendingIntent);


    }
}
