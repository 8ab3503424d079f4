/*
 * Builds the data for a day-detail calendar screen and delivers it to CalendarView2. fetchYunshi
 * sends the user's birth time, gender and today's date to AlmanacApi and hands the Gson-parsed
 * reply to showYunshi. loadDayCalendar works on a background task: it computes lunar, gan-zhi,
 * week, solar-term and festival fields, reads the yi/ji lists from the bundled jixiongyj database,
 * and passes the bean to showCalendar. Both methods register their work through addSubscription.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.google.gson.Gson;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.Calendar;

public class CalendarDataPresenter extends BasePresenter<CalendarView2> implements CalendarPresenter {
    /**
     * synchronized covers only building and registering the request, because the callback runs
     * later outside the lock. A gender code of 2 is sent as 1, and every other value is sent as 0.
     */
    public synchronized void fetchYunshi(User user) {
        String birthDate = DateUtils.formatMillis(user.getTime(), "yyyy-MM-dd HH:mm");
        addSubscription(AlmanacApi.fetchYunshi(birthDate, user.getGender() == 2 ? 1 : 0,
                DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"), new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson throws on a malformed reply, so that case fails here instead of reaching
                // onError.
                YunshiBean bean = gson.fromJson(result, YunshiBean.class);
                view.showYunshi(bean);
            }
        }));
    }

    public void loadDayCalendar(final int year, final int month, final int day) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, CalendarBean>() {


            @Override
            public CalendarBean doInBackground(Integer param) {
                CalendarBean bean = new CalendarBean();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                // month arrives 1-based and Calendar.MONTH is 0-based, so a month of 3 sets 2,
                // which is March.
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.MILLISECOND, 0);
                bean.setTime(DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
                String week = DateUtils.getWeekName(cal.get(Calendar.DAY_OF_WEEK));
                // The lunar month number selects the database rows below and also feeds the month
                // gan-zhi.
                int nongliDay = AlmanacUtils.getLunarMonth(year, month, day);
                String[] yearGZs = AlmanacUtils.getYearGanZhiArr(year, month, day);
                // Index 1 of the year gan-zhi array is taken as the year value.
                String yearGZ = yearGZs[1];
                String dayGZ = AlmanacUtils.getDayGanZhi(year, month, day);
                String monthGZ = AlmanacUtils.getMonthGanZhi(year, month, day, nongliDay);
                String[] yiji = null;
                DatabaseManager manager = new DatabaseManager();
                SQLiteDatabase db = manager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                // Rows of the lunar month; the matching day gan-zhi row holds the yi/ji lists
                Cursor cursor = db.query("huanglijx", new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"}, "yue=" + nongliDay,
                        null, null, null, null);
                String yiStr = null;
                String jiStr = null;
                // Stops at the first row whose gz equals the day gan-zhi. If no row matches, the
                // bean's yi and ji arrays are never set.
                while (cursor.moveToNext()) {
                    String gz = cursor.getString(cursor.getColumnIndex("gz"));
                    if (gz.equals(dayGZ)) {
                        yiStr = cursor.getString(cursor.getColumnIndex("yi"));
                        jiStr = cursor.getString(cursor.getColumnIndex("ji"));
                        // Both lists are stored in one column each, separated by the Chinese
                        // enumeration comma.
                        String[] jis = jiStr.split("、");
                        yiji = yiStr.split("、");
                        bean.setYiArr(yiji);
                        bean.setJiArr(jis);
                        break;
                    }
                }
                cursor.close();
                db.close();

                String[] nongliArr = AlmanacUtils.getLunarMonthDay(year, month, day);
                // The lunar month and day strings are joined with no separator.
                bean.setNongliMonthDay(nongliArr[0] + nongliArr[1]);
                String shengxiao = AlmanacUtils.getShengxiao(year, month, day);
                long[] weeks = DateUtils.getWeekInfo(cal.getTimeInMillis(), year);
                bean.setWeek(week);
                // Only the second element of the week info is kept, as the week count.
                bean.setWeekCount(weeks[1]);
                bean.setYearGZ(yearGZ);
                bean.setMonthGZ(monthGZ);
                bean.setDayGZ(dayGZ);
                bean.setShengxiao(shengxiao);
                bean.setSolarTerm(AlmanacUtils.getSolarTerm(year, month, day));


                bean.setJieriList(com.haibin.calendarview.LunarCalendar.getFestivals(year, month, day, null));
                return bean;
            }

            @Override
            public void onPostExecute(CalendarBean bean) {
                // Receives the bean returned from doInBackground.
                view.showCalendar(bean);
            }
        }));
    }


}
