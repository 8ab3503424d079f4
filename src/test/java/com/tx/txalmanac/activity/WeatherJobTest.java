package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J12: the home header's weather opens the weather page; with a city added it draws the city's 24-hour forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {

    @Test
    public void weatherPageDrawsTheHourlyForecast() throws Exception {
        MainActivity main = Host.main();
        main.findViewById(R.id.weather_info).performClick();
        WeatherActivity weather = Host.next(main);
        // no location fix here: the user adds a city from the city list
        weather.findViewById(R.id.iv_add).performClick();
        AddAddressActivity add = Host.next(weather);
        Host.tap(add.getWindow().getDecorView(), "北京市");
        shadowOf(weather).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Host.waitFor(() -> weather.findViewById(R.id.age_weather_hour_fc_view) != null);
        Host.settle();

        // the forecast as the device draws it: an hour label under each of the 24 columns
        View hours = weather.findViewById(R.id.age_weather_hour_fc_view);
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
        assertEquals(drawn.toString(), 24, hourLabels);
    }
}
