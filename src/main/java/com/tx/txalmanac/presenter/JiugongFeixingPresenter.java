package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.dh.commonutilslib.time.LunarCalendarUtils;
import com.tx.txalmanac.bean.JiugongfeixingResult;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 九宫飞星：the year, month and day stars (紫白, 1 白 … 9 紫) of each palace for a date.
 * Year: the year of the 立春 boundary, 2000 has 9 in the centre, one less each year. Month: the
 * 寅月 centre star is 8 in 子午卯酉 years, 5 in 辰戌丑未 years and 2 in 寅申巳亥 years, one less each
 * month. Day: from the 甲子 day nearest 冬至 the days count up from 1 (阳遁), from the one nearest
 * 夏至 down from 9 (阴遁). Year and month stars fly forward through the palaces; day stars fly
 * backward in 阴遁.
 */
public class JiugongFeixingPresenter extends BasePresenter<JiugongFeixingView> {

    /**
     * 洛书: each palace's star when 5 is in the centre, in the order of the results.
     */
    private static final int[] LUO_SHU = {4, 9, 2, 3, 5, 7, 8, 1, 6};
    /**
     * A 甲子 day.
     */
    private static final long JIAZI_DAY = epochDay(1949, 10, 1);

    public void loadFeixing(final int year, final int month, final int day) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, List<JiugongfeixingResult>>() {
            @Override
            public List<JiugongfeixingResult> doInBackground(Integer ignored) {
                int ganzhiYear = Integer.parseInt(AlmanacUtils.getYearGanZhiArr(year, month, day)[0]);
                int yearStar = wrap(9 - (ganzhiYear - 2000));
                int branch = Math.floorMod(ganzhiYear - 4, 12);
                int firstMonthStar = branch % 3 == 0 ? 8 : branch % 3 == 1 ? 5 : 2;
                int monthStar = wrap(firstMonthStar - (AlmanacUtils.getMonthIndex(year, month, day) - 1));

                long date = epochDay(year, month, day);
                long dunStart = Long.MIN_VALUE;
                boolean yangDun = true;
                for (int y = year - 1; y <= year; y++) {
                    String[] terms = LunarCalendarUtils.getSolarTermDates(y);
                    long xiazhi = nearestJiazi(termDay(terms[9]));
                    long dongzhi = nearestJiazi(termDay(terms[21]));
                    if (xiazhi <= date && xiazhi > dunStart) {
                        dunStart = xiazhi;
                        yangDun = false;
                    }
                    if (dongzhi <= date && dongzhi > dunStart) {
                        dunStart = dongzhi;
                        yangDun = true;
                    }
                }
                int passed = (int) ((date - dunStart) % 9);
                int dayStar = yangDun ? passed + 1 : 9 - passed;

                List<JiugongfeixingResult> results = new ArrayList<>();
                for (int palace : LUO_SHU) {
                    JiugongfeixingResult result = new JiugongfeixingResult();
                    result.setFeixing_year(String.valueOf(wrap(yearStar + palace - 5)));
                    result.setFeixing_month(String.valueOf(wrap(monthStar + palace - 5)));
                    result.setFeixing_day(String.valueOf(yangDun ? wrap(dayStar + palace - 5) : wrap(dayStar - palace + 5)));
                    results.add(result);
                }
                return results;
            }

            @Override
            public void onPostExecute(List<JiugongfeixingResult> results) {
                if (view != null) {
                    view.showResults(results);
                }
            }
        }));
    }

    /**
     * Any whole number into 1 … 9.
     */
    private static int wrap(int star) {
        return Math.floorMod(star - 1, 9) + 1;
    }

    private static long epochDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return Math.floorDiv(calendar.getTimeInMillis(), 24 * 60 * 60 * 1000L);
    }

    /**
     * term: "yyyyMMdd" followed by the term's name.
     */
    private static long termDay(String term) {
        return epochDay(Integer.parseInt(term.substring(0, 4)), Integer.parseInt(term.substring(4, 6)),
                Integer.parseInt(term.substring(6, 8)));
    }

    private static long nearestJiazi(long day) {
        int sinceJiazi = (int) Math.floorMod(day - JIAZI_DAY, 60L);
        return sinceJiazi <= 30 ? day - sinceJiazi : day + 60 - sinceJiazi;
    }
}
