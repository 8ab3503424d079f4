/*
 * Places two WeatherWidget instances the way a launcher would and checks that both render the 上海
 * weather. The test starts MainActivity and stores the city, then binds widget ids 1 and 2 and
 * delivers an update broadcast for each through place. Only then does it scan the alarms the app
 * scheduled and fire those carrying the widget's CHECK3 action. Last, it reads each widget's views
 * through the shadow widget manager.
 */
package com.tx.txalmanac.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * J14: the 4-day weather widget (WeatherWidget), placed twice as a launcher places widgets, draws the chosen
 * city's weather (local server's weather.json, 上海) in both, after the minute tick it schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetJobTest {

    @Test
    public void bothPlacedFourDayWidgetsShowTheChosenCitysWeather() throws Exception {
        // Host.main is called only to start the app; the activity it returns is not used.
        Host.main();
        CityBean city = new CityBean();
        city.setAreaId("101020100");
        city.setNameCn("上海");
        // The city paired with area id 101020100 is stored before any widget is placed.
        LocalDataDao.addCityIfAbsent(city);

        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Without this switch, the shadow manager refuses bindAppWidgetIdIfAllowed.
        widgets.setAllowedToBindAppWidgets(true);
        int[] ids = {place(app, 1), place(app, 2)};

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Goes through every scheduled alarm and fires only those whose saved intent has the
        // widget's check action; any other alarm stays unfired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("com.txhl.txalmanac_weatherwidget_CHECK3".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        Host.settle();

        for (int id : ids) {
            View view = widgets.getViewFor(id);
            // A widget that never received views fails with its id in the message.
            assertNotNull("widget " + id + " never drawn", view);
            assertEquals("上海", text(view, R.id.weather_now_city_txt));
            assertEquals("6°", text(view, R.id.weather_now_temperature_txt));
            assertEquals("3/12°", text(view, R.id.first_day_temperature));
            assertEquals("4/12°", text(view, R.id.fourth_day_temperature));
        }
    }

    /** A launcher binds a new widget id to the provider; the system then hands the provider its update. */
    private static int place(Application app, int id) throws Exception {
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(id, new ComponentName(app, WeatherWidget.class));
        // The update broadcast names only the id just bound and reaches the provider through
        // onReceive, as a system broadcast would.
        new WeatherWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WeatherWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        Host.settle();
        return id;
    }

    private static String text(View widget, int id) {
        // Reads the text of the TextView with the given id in the widget's views.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
