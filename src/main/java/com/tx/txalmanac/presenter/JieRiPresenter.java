/*
 * Shows one year's holidays. It first reads the stored per-year entry in the background and uses
 * it if it is at most an hour old; otherwise it asks the server. A successful answer is saved back
 * with the current time and shown at once. A failed request shows the stale entry, or an empty
 * list when there is none. Every path ends in show, which parses the JSON and is the only place
 * the view is called.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.JiaRiBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The holidays of a year with their days off, from the per-year holiday cache (kept one hour,
 * shared with the reminder calendar) or else from the server.
 */
public class JieRiPresenter extends BasePresenter<JieRiView> {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long CACHE_MILLIS = 60 * 60 * 1000L;

    public void loadHolidays(final int year) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, JieriJsonBean>() {
            @Override
            public JieriJsonBean doInBackground(Integer ignored) {
                return HolidayDataUtils.findByYear(year);
            }

            @Override
            public void onPostExecute(JieriJsonBean cache) {
                // Age is measured from the entry's cache time, and an entry exactly one hour old
                // still counts as fresh. A missing entry goes to fetch with null.
                if (cache != null && System.currentTimeMillis() - cache.getCacheTime() <= CACHE_MILLIS) {
                    show(year, cache.getJieriJson());
                } else {
                    fetch(year, cache);
                }
            }
        }));
    }

    /**
     * A failed request falls back on the stale cache, if there is one.
     */
    private void fetch(final int year, final JieriJsonBean staleCache) {
        addSubscription(AlmanacApi.fetchHolidays(year, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                show(year, staleCache != null ? staleCache.getJieriJson() : null);
            }

            @Override
            public void onSuccess(final String json) {
                // The save is not awaited: show is called right after the task is started.
                addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, Object>() {
                    @Override
                    public Object doInBackground(Integer ignored) {
                        JieriJsonBean bean = new JieriJsonBean();
                        bean.setYear(year);
                        bean.setJieriJson(json);
                        bean.setCacheTime(System.currentTimeMillis());
                        HolidayDataUtils.saveOrUpdate(bean);
                        return null;
                    }
                }));
                show(year, json);
            }
        }));
    }

    /**
     * Entries without a days-off period (start and end date) are listed too, without it.
     */
    private void show(int year, String json) {
        if (view == null) {
            return;
        }
        List<JiaRiBean.DetailBean> holidays = new ArrayList<>();
        // A null json (no answer and no cache) or unparsable JSON leaves the list empty, and the
        // view is still called with that empty list.
        if (json != null) {
            try {
                holidays.addAll(BitmapUtils.parseList(new JSONArray(json), JiaRiBean.DetailBean.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view.showHolidays(year, holidays);
    }
}
