/*
 * Runs after the day-background list arrives. On a worker thread it replaces the stored
 * DayMsgBgBean records with the list under key "112". It then looks up the entry for the
 * callback's date, keyed by the solar term name, or by the day ganzhi on days without a solar
 * term. The result reaches the view only when val$isShow is set.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;
import java.util.Map;

class CachedDayBackgroundTask implements BackgroundTask<Integer, DayMsgBgBean> {
    final DayBackgroundCallback callback;
    final Map value;

    public CachedDayBackgroundTask(DayBackgroundCallback dayBackgroundCallback, Map map) {
        callback = dayBackgroundCallback;
        value = map;
    }

    @Override
    public DayMsgBgBean doInBackground(Integer integer) {

        return buildCachedDayBackground(integer);
    }

    public DayMsgBgBean buildCachedDayBackground(Integer integer) {
        DayMsgBgBean dayMsgBgBean = null;
        List<DayMsgBgBean> list = (List<DayMsgBgBean>) value.get("112");
        // A missing list leaves the store untouched and yields null.
        if (list == null) return dayMsgBgBean;

        // Storing first lets later DayBackgroundTask runs find records through countDayMsgBgs
        // instead of fetching again.
        LocalDataDao.replaceDayMsgBgs(list);
        String solarTerm = AlmanacUtils.getSolarTerm(callback.val$year, callback.val$month, callback.val$day);
        String keytitle = TextUtils.isEmpty(solarTerm) ? AlmanacUtils.getDayGanzhi(callback.val$year, callback.val$month, callback.val$day) : solarTerm;
        dayMsgBgBean = LocalDataDao.getDayMsgBgByTitle(keytitle);
        return dayMsgBgBean;
    }

    public void deliverCachedDayBackground(DayMsgBgBean value) {

        // With val$isShow false, as on a reload from BackgroundVersionCallback, the records are
        // refreshed but the view is not updated.
        if (callback.val$isShow)
            callback.presenter.view.showDayMsgBg(value, callback.val$calendar);


    }

    @Override
    public void onPostExecute(DayMsgBgBean value) {
        deliverCachedDayBackground(value);

    }
}
