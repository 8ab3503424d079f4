/*
 * Parses the holiday JSON array into JiejiariBean objects on a worker thread and passes at most
 * three of them to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class JiejiariTask implements BackgroundTask<Integer, List<JiejiariBean>> {
    final JiejiariCallback callback;
    final String value;

    public JiejiariTask(JiejiariCallback jiejiariCallback, String json) {
        callback = jiejiariCallback;
        value = json;
    }

    @Override
    public List<JiejiariBean> doInBackground(Integer integer) {

        return parseJiejiari(integer);
    }

    public List<JiejiariBean> parseJiejiari(Integer integer) {
        List<JiejiariBean> holidays;
        try {
            holidays = (List<JiejiariBean>) BitmapUtils.parseList(new JSONArray(value), JiejiariBean.class);
            // The list is cut to its first three entries, the same count requested in
            // loadHolidays; subList returns a view backed by the parsed list.
            if (holidays.size() > 3) {
                holidays = holidays.subList(0, 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holidays = new ArrayList<>();

        }

        return holidays;
    }

    public void deliverJiejiari(List<JiejiariBean> value) {
        callback.presenter.view.showHolidays(value);
    }

    @Override
    public void onPostExecute(List<JiejiariBean> value) {

        deliverJiejiari(value);
    }
}
