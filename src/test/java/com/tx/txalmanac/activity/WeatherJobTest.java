package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.WeatherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J12: the home header's weather opens the weather page; each city added draws its own 24-hour forecast, the
 * default one and the one added after it, without a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {

    @Test
    public void weatherPageDrawsTheHourlyForecastOfEachCity() throws Exception {
        MainActivity main = Host.main();
        main.findViewById(R.id.weather_info).performClick();
        WeatherActivity weather = Host.next(main);
        // no location fix here: the user adds cities from the city list
        assertEquals(24, hourLabels(addCity(weather, "北京市")));
        assertEquals(24, hourLabels(addCity(weather, "上海市")));
    }

    /** Adds the hot city; returns the hourly forecast of its page, the current one. */
    private static View addCity(WeatherActivity weather, String name) throws Exception {
        weather.findViewById(R.id.iv_add).performClick();
        AddAddressActivity add = Host.next(weather);
        Host.tap(add.getWindow().getDecorView(), name);
        shadowOf(weather).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Host.waitFor(() -> page(weather, name) != null);
        Host.settle();
        return page(weather, name).findViewById(R.id.age_weather_hour_fc_view);
    }

    /** The current page's views when it is the city's: the pager marks its page the user sees. */
    private static View page(WeatherActivity weather, String name) {
        for (Fragment page : weather.getSupportFragmentManager().getFragments()) {
            if (page instanceof WeatherFragment && page.getUserVisibleHint() && page.getView() != null
                    && name.startsWith(((TextView) page.getView().findViewById(R.id.city_name)).getText().toString())) {
                return page.getView();
            }
        }
        return null;
    }

    /** The forecast as the device draws it: an hour label under each column. */
    private static int hourLabels(View hours) {
        List<String> drawn = new ArrayList<>();
        hours.draw(new Canvas(Bitmap.createBitmap(hours.getWidth(), hours.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        int hourLabels = 0;
        for (String text : drawn) {
            if (text.matches("\\d\\d:00")) hourLabels++;
        }
        return hourLabels;
    }
}
