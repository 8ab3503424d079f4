/*
 * Looks up the day background for one date in the local store on a worker thread. It shows the
 * result, or asks the presenter to fetch backgrounds when the store is empty.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Calendar;

class DayBackgroundTask implements BackgroundTask<Integer, DayMsgBgBean> {
    private final CalendarPresenter2 presenter;
    private final int year;
    private final int month;
    private final int day;
    private final Calendar calendar;

    public DayBackgroundTask(CalendarPresenter2 calendarPresenter2, int year, int month, int day, Calendar calendar) {
        this.presenter = calendarPresenter2;
        this.year = year;
        this.month = month;
        this.day = day;
        this.calendar = calendar;
    }

    @Override
    public DayMsgBgBean doInBackground(Integer integer) {

        return buildDayBackground(integer);
    }

    /**
     * Returns null only when the store holds no records. When records exist but none matches the
     * title, an empty DayMsgBgBean is returned, so the view still gets a value and no remote fetch
     * starts.
     */
    public DayMsgBgBean buildDayBackground(Integer integer) {
        DayMsgBgBean dayMsgBgBean = null;
        if (LocalDataDao.countDayMsgBgs() > 0) {
            String solarTerm = AlmanacUtils.getSolarTerm(year, month, day);
            // The lookup title is the day's solar term name when it has one, otherwise the day's
            // ganzhi.
            String keytitle = TextUtils.isEmpty(solarTerm) ? AlmanacUtils.getDayGanzhi(year, month, day) : solarTerm;
            dayMsgBgBean = LocalDataDao.getDayMsgBgByTitle(keytitle);

            LogUtils.debug("dh", "title:" + keytitle + ";image:" + (dayMsgBgBean == null ? null : dayMsgBgBean.getImage()));

            if (dayMsgBgBean == null) dayMsgBgBean = new DayMsgBgBean();
        }
        return dayMsgBgBean;
    }

    public void deliverDayBackground(DayMsgBgBean value) {

        // null arrives only from an empty store; loadDayInfo then fetches the list, and
        // CachedDayBackgroundTask stores it and shows the match.
        if (value != null) {
            presenter.view.showDayMsgBg(value,calendar);
        } else {
            presenter.loadDayInfo(calendar);
        }

    }

    @Override
    public void onPostExecute(DayMsgBgBean value) {
        deliverDayBackground(value);

    }
}
