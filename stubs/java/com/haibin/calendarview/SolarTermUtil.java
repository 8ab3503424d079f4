/*
 * Stand-in for com.haibin.calendarview.SolarTermUtil of the CalendarView library (huanghaibin), which
 * no reachable registry serves: the 24 solar terms of a year, as the app's own
 * com.dh.commonutilslib.time.LunarCalendarUtils works them out (Beijing time).
 */
package com.haibin.calendarview;

import android.content.Context;

import com.dh.commonutilslib.time.LunarCalendarUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SolarTermUtil {

    private static final Map<Integer, String[]> CACHE = Collections.synchronizedMap(new HashMap<Integer, String[]>());

    /**
     * 原库在此从资源读入节气名；这里的名称写在代码里，无需加载
     */
    public static void init(Context context) {
    }

    /**
     * 某年的 24 个节气，每项为 "yyyyMMdd" 加节气名，如 "20240204立春"。
     * 顺序为当年的立春、雨水……冬至，最后两项是当年一月的小寒、大寒。
     */
    public static String[] getSolarTerms(int year) {
        return terms(year).clone();
    }

    /**
     * 该日的节气名，不是节气日时为 ""
     */
    static String getSolarTerm(int year, int month, int day) {
        String text = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        for (String term : terms(year)) {
            if (term.startsWith(text)) {
                return term.substring(8);
            }
        }
        return "";
    }

    private static String[] terms(int year) {
        String[] terms = CACHE.get(year);
        if (terms == null) {
            terms = LunarCalendarUtils.getSolarTermDates(year);
            CACHE.put(year, terms);
        }
        return terms;
    }
}
