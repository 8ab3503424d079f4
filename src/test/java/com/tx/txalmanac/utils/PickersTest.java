/*
 * Opens the wheel pickers as the app does, moves their wheels with Host.drag, confirms, and checks
 * the result. The 宜忌 test opens YiJiActivity with a keyword, clicks the start date and finds three
 * shown wheels. A year ahead is refused with a toast while the picker stays open; today is taken
 * into the field with a 开始 prefix and the wheels go. The city test builds nested city and area
 * lists from JSON, shows CityPickerHelper's picker and checks the listener gets the province, city
 * and area joined. shownWheels counts only wheels on screen, so a closed picker counts zero.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.bean.JsonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel pickers (pickerview stand-in) as the app opens them: the date picker of the 宜忌 search
 * (UiUtils.createTimePicker) with its range check, and CityPickerHelper's province/city/area picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void searchStartDatePickedOnTheWheelsIsCheckedThenTaken() throws Exception {
        Intent intent = new Intent().putExtra("keyword", "嫁娶").putExtra("yj", 0);
        YiJiActivity activity = Robolectric.buildActivity(YiJiActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView start = activity.findViewById(R.id.startDate);
        // Today's date text as first shown: a refused pick must leave it unchanged, and an
        // accepted pick must prefix it with 开始.
        String today = start.getText().toString();

        start.performClick();
        List<WheelView> wheels = shownWheels(content);
        assertEquals(3, wheels.size()); // year, month, day

        // a year on is past the end of the range (180 days on): refused, the picker stays
        Host.drag(wheels.get(0), 21, 1);
        Host.find(content, "确定").performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, start.getText().toString());
        // The three wheels are still shown, so the refused pick kept the picker open.
        assertEquals(3, shownWheels(content).size());

        // back to today: taken, the picker closes and the search starts from it
        Host.drag(wheels.get(0), 21, -1);
        Host.find(content, "确定").performClick();
        assertEquals("开始" + today, start.getText().toString());
        assertEquals(0, shownWheels(content).size());
        // the search it started answers on the main looper before the screen goes
        Host.settle();
    }

    @Test
    public void cityPickerHandsOnTheProvinceCityAndAreaOnItsWheels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two provinces: 北京 has one city with one area; 广东 has two cities, and 深圳, its second, has
        // two areas.
        ArrayList<JsonBean> provinces = new Gson().fromJson("[{\"name\":\"北京\",\"city\":[{\"name\":\"北京\",\"area\":[\"东城区\"]}]},"
                + "{\"name\":\"广东\",\"city\":[{\"name\":\"广州\",\"area\":[\"越秀区\"]},{\"name\":\"深圳\",\"area\":[\"福田区\",\"南山区\"]}]}]",
                new TypeToken<ArrayList<JsonBean>>() { }.getType());
        // Parallel lists: cities.get(i) holds the city names of province i, and
        // areas.get(i).get(j) holds the areas of that province's city j.
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (JsonBean province : provinces) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<ArrayList<String>> areasOfCities = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCityList()) {
                names.add(city.getName());
                areasOfCities.add(new ArrayList<>(city.getArea()));
            }
            cities.add(names);
            areas.add(areasOfCities);
        }
        // A one-element array lets the anonymous listener hand its result back to the test.
        final String[] picked = new String[1];
        com.bigkoo.pickerview.view.OptionsPickerView picker = new CityPickerHelper().showCityPicker(activity, provinces, cities, areas,
                new OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String province, String city, String area) {
                        picked[0] = province + city + area;
                    }
                });
        picker.setPicker(provinces, cities, areas);
        picker.show();

        List<WheelView> wheels = shownWheels(content);
        assertEquals(3, wheels.size());
        // Province wheel to index 1 (广东). A city step of 5 goes past its two cities and stops at
        // index 1 (深圳). Area index 1 is 南山区, which gives 广东深圳南山区.
        Host.drag(wheels.get(0), 22, 1);
        Host.drag(wheels.get(1), 22, 5); // stops at the last city
        Host.drag(wheels.get(2), 22, 1);
        activity.findViewById(R.id.tv_finish).performClick();
        assertEquals("广东深圳南山区", picked[0]);
        assertEquals(0, shownWheels(content).size());
    }

    private static List<WheelView> shownWheels(View view) {
        List<WheelView> found = new ArrayList<>();
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // wheels of a closed picker are not counted.
        if (view instanceof WheelView && view.isShown()) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownWheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

}
