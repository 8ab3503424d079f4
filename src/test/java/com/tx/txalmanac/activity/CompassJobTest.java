package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.utils.AlmanacUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * J6: from a day's page the user opens its compass: the gods stand at the day's directions, the heading reads as
 * direction and mountain, "查看详情" gives the 坐向 of the heading, and 九宫飞星 the day's stars.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassJobTest {

    private static final String[] DIRECTIONS = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};

    @Test
    public void compassOfTheDayShowsItsGodsHeadingPositionAndStars() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)); // the phone has a compass
        MainActivity main = Host.main();
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10); // 甲辰年正月初一, a 甲辰 day
        home.viewPager.setCurrentItem(AlmanacUtils.getPosition(day)); // the user pages to it
        Host.settle();
        View page = ((AlmanacAdapter3) home.viewPager.getAdapter()).getActiveViews().get(home.viewPager.getCurrentItem());
        assertTrue(Host.texts(page), Host.texts(page).contains("[诸神方位] [财神] [东北] [福神] [东南] [喜神] [东北]"));

        Host.tap(page, "诸神方位");
        CompassActivity compass = Host.next(main);
        View screen = compass.getWindow().getDecorView();
        assertEquals("{喜神=东北, 福神=东南, 财神=东北, 阳贵=西南, 阴贵=东北}", godsOnDial(compass.findViewById(R.id.mCompassView)).toString());

        // the user turns the phone to 100°
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{100, 0, 0}).build());
        Host.settle();
        assertTrue(Host.texts(screen), Host.texts(screen).contains("[正东 100°] [震 · 乙]"));
        Host.tap(screen, "查看详情");
        Activity position = Host.next(compass);
        // 坐辛向乙: its 文昌位 is in the north-west
        assertTrue(Host.texts(position.getWindow().getDecorView()).contains("[西北方向：文昌位(生气位)] [方位吉凶：大吉]"));

        Host.tap(screen, "九宫飞星");
        assertTrue(Host.texts(screen), Host.texts(screen).contains("[流年：三碧禄存] [流月：五黄廉贞] [流日：五黄廉贞]"));
    }

    /** On a dense screen the 九宫飞星 grid is as tall as its nine palaces, with no blank row under them. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void starGridOnADenseScreenFitsItsPalaces() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompassActivity.class)
                .putExtra("chooseCalendar", Calendar.getInstance());
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();
        Host.tap(compass.getWindow().getDecorView(), "九宫飞星");
        GridView grid = compass.findViewById(R.id.mGv);
        View last = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(grid.getHeight() + " " + last.getBottom(), grid.getHeight() - last.getBottom() < last.getHeight());
    }

    /** Where the dial, drawn facing north, puts each god's name: the direction from its centre. */
    private static Map<String, String> godsOnDial(View dial) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888));
        dial.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        Map<String, String> gods = new TreeMap<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowLegacyCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            if (text.text.matches(".[神贵]")) { // 阴贵 阳贵 喜神 福神 财神, not the dial's marks
                double degrees = Math.toDegrees(Math.atan2(text.x - dial.getWidth() / 2f, dial.getHeight() / 2f - text.y));
                gods.put(text.text, DIRECTIONS[(int) Math.floorMod(Math.round(degrees / 45), 8)]);
            }
        }
        return gods;
    }
}
