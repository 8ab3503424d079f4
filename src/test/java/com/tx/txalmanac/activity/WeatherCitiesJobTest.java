package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * J13: in the weather screen's city list (编辑) the user makes another city the default and deletes the one
 * that was (the row's delete icon, 删除): it leaves storage with its weather cache, and the default stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherCitiesJobTest {

    @Test
    public void deletedCityLeavesStorageWithItsWeatherAndTheDefaultStays() throws Exception {
        MainActivity main = Host.main();
        addCity("101020100", "上海"); // the first city added is the default
        addCity("101010100", "北京");
        main.findViewById(R.id.weather_info).performClick();
        WeatherActivity weather = Host.next(main);
        View root = weather.getWindow().getDecorView();
        assertFalse(LocalDataDao.getWeatherCache("101020100").isEmpty()); // the default's page has loaded its weather

        Host.tap(root, "上海"); // the city name on the page opens the city list
        frames(root); // it slides in as the screen is drawn
        Host.tap(root, "编辑");
        View list = weather.findViewById(R.id.listView_city);
        Host.tap((View) Host.find(list, "北京").getParent(), "设为默认");
        View row = (View) Host.find(list, "上海").getParent();
        row.findViewById(R.id.iv_delete).performClick();
        Host.tap(row, "删除");

        assertTrue(LocalDataDao.getCitiesByAreaId("101020100").isEmpty());
        assertTrue(LocalDataDao.getWeatherCache("101020100").isEmpty());
        assertEquals("101010100", LocalDataDao.getDefaultCity().getAreaId());
        assertNull(Host.texts(root), Host.find(root, "上海"));
    }

    private static void frames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void addCity(String areaId, String name) {
        CityBean city = new CityBean();
        city.setAreaId(areaId);
        city.setNameCn(name);
        LocalDataDao.addCityIfAbsent(city);
    }
}
