package com.bigkoo.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDateInterceptListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.tx.txalmanac.utils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The picker stand-ins as the app drives them: the date picker of UiUtils.createTimePicker (YiJiActivity's)
 * laid over the activity, a wheel dragged by touch, confirm through the interceptor, lunar mode; and a
 * three-level options picker built as CityPickerHelper builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Test
    public void datePickerFromUiUtilsHandsOnTheDatePickedOnItsWheels() {
        final List<Date> picked = new ArrayList<>();
        final boolean[] reject = {true};
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MAY, 10);
        TimePickerView picker = UiUtils.createTimePicker(activity, start, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                picked.add(date);
            }
        }, new OnDateInterceptListener() {
            @Override
            public boolean onDateIntercept(Date date) {
                return reject[0];
            }
        });
        int before = content.getChildCount();
        picker.show();
        assertEquals(before + 1, content.getChildCount());

        // year, month, day shown; hour, minute, second not
        List<WheelView> wheels = shownWheels(content);
        assertEquals(3, wheels.size());
        assertEquals(2024 - 1901, wheels.get(0).getCurrentItem());
        assertEquals(4, wheels.get(1).getCurrentItem());
        assertEquals(9, wheels.get(2).getCurrentItem());

        drag(wheels.get(1), 21, 2); // May -> July
        assertEquals(6, wheels.get(1).getCurrentItem());

        TextView confirm = withText(content, "确定");
        confirm.performClick();
        assertTrue("the interceptor rejected it", picked.isEmpty());
        assertEquals(before + 1, content.getChildCount());

        reject[0] = false;
        confirm.performClick();
        assertEquals(1, picked.size());
        assertDay(2024, Calendar.JULY, 10, picked.get(0));
        assertEquals(before, content.getChildCount());

        // Lunar: 2024-07-10 is 六月初五; one month on is 七月初五, 2024-08-08.
        picker.setLunarCalendar(true);
        assertTrue(picker.isLunarCalendar());
        picker.returnData();
        assertDay(2024, Calendar.JULY, 10, picked.get(1));
        drag(wheels.get(1), 21, 1);
        picker.returnData();
        assertDay(2024, Calendar.AUGUST, 8, picked.get(2));
    }

    @Test
    public void optionsPickerLinksItsWheelsAndHandsOnTheIndices() {
        final int[] chosen = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                chosen[0] = options1;
                chosen[1] = options2;
                chosen[2] = options3;
            }
        }).setContentTextSize(22).setDecorView(content).build();
        List<List<String>> cities = Arrays.asList(Arrays.asList("A1"), Arrays.asList("B1", "B2", "B3"));
        List<List<List<String>>> areas = Arrays.asList(
                Arrays.asList(Arrays.asList("A1a")),
                Arrays.asList(Arrays.asList("B1a"), Arrays.asList("B2a"), Arrays.asList("B3a", "B3b")));
        picker.setPicker(Arrays.asList("A", "B"), cities, areas);
        picker.show();

        List<WheelView> wheels = shownWheels(content);
        assertEquals(3, wheels.size());
        drag(wheels.get(0), 22, 1);
        drag(wheels.get(1), 22, 5); // stops at the last city, B3
        drag(wheels.get(2), 22, 1);
        withText(content, "确定").performClick();

        assertEquals(1, chosen[0]);
        assertEquals(2, chosen[1]);
        assertEquals(1, chosen[2]);
        assertEquals(0, content.getChildCount());
    }

    /** Drags the wheel (text size in dp) up by whole items with a slow finger, then lets it settle. */
    private static void drag(WheelView wheel, int textSize, int items) {
        int itemHeight = Math.round(textSize * wheel.getResources().getDisplayMetrics().density * 1.6f);
        long t = SystemClock.uptimeMillis();
        float y = 200;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= items; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 300 * i, MotionEvent.ACTION_MOVE, 10, y - i * itemHeight, 0));
        }
        long end = t + 300 * items + 1000;
        wheel.onTouchEvent(MotionEvent.obtain(t, end - 10, MotionEvent.ACTION_MOVE, 10, y - items * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, 10, y - items * itemHeight, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wheel.computeScroll();
    }

    private static List<WheelView> shownWheels(View view) {
        List<WheelView> found = new ArrayList<>();
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownWheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertDay(int year, int month, int day, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        assertEquals(year, c.get(Calendar.YEAR));
        assertEquals(month, c.get(Calendar.MONTH));
        assertEquals(day, c.get(Calendar.DAY_OF_MONTH));
    }
}
