/*
 * Builds the list of upcoming holidays, counted from a given day, from the bundled
 * almanac_jieri.json asset. Holidays of both kinds are resolved to their next solar date on or
 * after today. Lunar holidays are converted with AlmanacUtils.lunarToSolar, trying the previous,
 * current and next lunar year in turn. Solar holidays are parsed for this year or the next. Each
 * HolidayItem gets a formatted date, weekday name and label, holiday name and a days-left count,
 * and the list is sorted by days left and handed to showHolidays. Everything runs on the calling
 * thread, and encoding or JSON errors end in showHolidayError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.AssetUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.HolidayItem;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayPresenterImpl extends BasePresenter<HolidayView> implements HolidayPresenter {

    public void loadHolidays(String today) {
        long l = System.currentTimeMillis();

        // today must be in yyyy-MM-dd form; its time value is the reference for every comparison
        // and for the days-left counts below.
        Date parse = DateUtils.parse(today, "yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        int year = calendar.get(Calendar.YEAR);

        long timeInMillis = calendar.getTimeInMillis();
        byte[] bs = AssetUtils.readBytes(MyApplication.getContext(), "almanac_jieri.json");
        try {
            ArrayList<HolidayItem> holidayItems = new ArrayList<>();
            String s = new String(bs, "utf-8");


            JSONObject jsonObject = new JSONObject(s).getJSONObject("jieri");

            JSONObject nongliObject = jsonObject.getJSONObject("nongli_jieri");
            Iterator<String> keys = nongliObject.keys();

            // Each lunar key is read as two month characters then two day characters, and each is
            // looked up in these name lists.
            List<String> monthList = Arrays.asList(AlmanacUtils.MONTH_NAMES);
            List<String> dayList = Arrays.asList(AlmanacUtils.DAY_NAMES);
            while (keys.hasNext()) {
                HolidayItem holidayItem = new HolidayItem();
                String monthAndDay = keys.next();

                String monthCn = monthAndDay.substring(0, 2);
                String dayCn = monthAndDay.substring(2, 4);
                // Positions are 0-based, so the third name in MONTH_NAMES gives month 3; a name
                // not in the list gives indexOf -1 and so 0.
                int month = monthList.indexOf(monthCn) + 1;
                int day = dayList.indexOf(dayCn) + 1;

                int[] solar2 = AlmanacUtils.lunarToSolar(year - 1, month, day);

                // solar2 is read as year, month and day in that order and rebuilt as text for
                // DateUtils.parse.
                String date = solar2[0] + "-" + solar2[1] + "-" + solar2[2];

                Date gDate = DateUtils.parse(date, "yyyy-MM-dd");

                // a holiday of the previous lunar year may still be ahead early in the year
                if (timeInMillis > gDate.getTime()) {
                    solar2 = AlmanacUtils.lunarToSolar(year, month, day);
                    date = solar2[0] + "-" + solar2[1] + "-" + solar2[2];
                    gDate = DateUtils.parse(date, "yyyy-MM-dd");
                }

                // a holiday already passed this year is taken from next year
                if (timeInMillis > gDate.getTime()) {

                    int[] solar3 = AlmanacUtils.lunarToSolar(year + 1, month, day);
                    String date2 = solar3[0] + "-" + solar3[1] + "-" + solar3[2];
                    Date gDate2 = DateUtils.parse(date2, "yyyy-MM-dd");

                    // The shared calendar is reused for the weekday; year and timeInMillis were
                    // read from it earlier, so overwriting its time does not change later
                    // comparisons.
                    calendar.setTime(gDate2);
                    holidayItem.setD(DateUtils.format(gDate2, "yyyy年MM月dd日"));
                    holidayItem.setW(DateUtils.getWeekDayName(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem.setW2(DateUtils.getWeekDayLabel(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem.setJ(nongliObject.getString(monthAndDay));

                    // Integer division truncates to whole days: a date 10 days plus 5 hours after
                    // today gives 10.
                    holidayItem.setL((int)((gDate2.getTime() - timeInMillis) / (24 * 60 * 60 * 1000)));
                } else {

                    calendar.setTime(gDate);
                    holidayItem.setD(DateUtils.format(gDate, "yyyy年MM月dd日"));
                    holidayItem.setW(DateUtils.getWeekDayName(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem.setW2(DateUtils.getWeekDayLabel(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem.setJ(nongliObject.getString(monthAndDay));

                    holidayItem.setL((int) ((gDate.getTime() - timeInMillis) / (24 * 60 * 60 * 1000)));
                }

                holidayItems.add(holidayItem);
            }


            JSONObject gongliObject = jsonObject.getJSONObject("gongli_jieri");

            Iterator<String> gkeys = gongliObject.keys();
            while (gkeys.hasNext()) {
                HolidayItem holidayItem2 = new HolidayItem();
                String monthAndDay2 = gkeys.next();

                // Solar keys are appended to the year and parsed as yyyy年MM月dd日, so each key must
                // take the MM月dd日 form.
                String yearAndDay = year + "年" + monthAndDay2;
                Date gDate2 = DateUtils.parse(yearAndDay, "yyyy年MM月dd日");

                // A date already past this year is taken from next year.
                if (timeInMillis > gDate2.getTime()) {

                    yearAndDay = (year + 1) + "年" + monthAndDay2;
                    gDate2 = DateUtils.parse(yearAndDay, "yyyy年MM月dd日");

                    calendar.setTime(gDate2);
                    holidayItem2.setD(DateUtils.format(gDate2, "yyyy年MM月dd日"));
                    holidayItem2.setW(DateUtils.getWeekDayName(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem2.setW2(DateUtils.getWeekDayLabel(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem2.setJ(gongliObject.getString(monthAndDay2));

                    holidayItem2.setL((int)((gDate2.getTime() - timeInMillis) / (24 * 60 * 60 * 1000)));
                } else {

                    calendar.setTime(gDate2);
                    holidayItem2.setD(DateUtils.format(gDate2, "yyyy年MM月dd日"));
                    holidayItem2.setW(DateUtils.getWeekDayName(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem2.setW2(DateUtils.getWeekDayLabel(calendar.get(Calendar.DAY_OF_WEEK)));
                    holidayItem2.setJ(gongliObject.getString(monthAndDay2));

                    holidayItem2.setL((int) ((gDate2.getTime() - timeInMillis) / (24 * 60 * 60 * 1000)));
                }

                holidayItems.add(holidayItem2);
            }
            // Ascending by days left puts the nearest holiday first; Collections.sort is stable,
            // so ties keep lunar entries ahead of solar ones.
            Collections.sort(holidayItems,new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return  compareByLeftDays((HolidayItem)o1,(HolidayItem)o2);
                }

                public  int compareByLeftDays(HolidayItem a, HolidayItem b) {
                    return a.getL() - b.getL();
                }
            });

            // Logs only the elapsed milliseconds since the start of the method.
            long time = System.currentTimeMillis() - l;
            LogUtils.log("dh", "t:" + time);

            view.showHolidays(holidayItems);

            // The return skips the error call below, so only a caught exception reaches
            // showHolidayError.
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showHolidayError(-1, "数据加载失败");
    }
}
