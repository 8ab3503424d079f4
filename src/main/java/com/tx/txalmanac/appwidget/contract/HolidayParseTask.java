/*
 * Turns a holiday query response into a list for the view, keeping at most the first entry.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class HolidayParseTask implements BackgroundTask<Integer, List<JiejiariBean>> {

    final HolidayInfoCallback callback;
    final String json;

    HolidayParseTask(HolidayInfoCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public List<JiejiariBean> doInBackground(Integer integer) {
        List<JiejiariBean> list;
        try {
            ArrayList arrayList = BitmapUtils.parseList(new JSONArray(json), JiejiariBean.class);
            list = arrayList;
            // subList(0, 1) keeps only the first item as a view backed by the parsed list, so a
            // list of three becomes a list of one.
            if(arrayList.size() > 1){
                list = arrayList.subList(0, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure yields an empty list, so the view still receives a non-null value.
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onPostExecute(List<JiejiariBean> jiejiariBeen) {
        callback.presenter.view.showHolidays(callback.widgetId, jiejiariBeen);
    }
}
