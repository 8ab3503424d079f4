/*
 * Builds the day's almanac labels for one widget from two sources. It opens a bundled SQLite
 * database, finds the row for the day's lunar month and stem-branch pair, and splits that row's yi
 * and ji texts into lucky and avoid arrays. It then picks the direction entry whose day stem
 * matches, taken from the almanac manager's data or from the parsed almanac.json asset.
 * onPostExecute sends both results to the view.
 */
package com.tx.txalmanac.appwidget.contract;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.event2.DirectionData;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.Calendar;
import java.util.List;

class AlmanacDayLoadTask implements BackgroundTask<Integer, DirectionData> {

    final CalendarWidgetPresenter presenter;
    final Calendar calendar;
    final String widgetId;

    AlmanacDayLoadTask(CalendarWidgetPresenter presenter, Calendar calendar, String widgetId) {
        this.presenter = presenter;
        this.calendar = calendar;
        this.widgetId = widgetId;
    }

    @Override
    public DirectionData doInBackground(Integer integer) {
        DatabaseManager manager = new DatabaseManager();
        SQLiteDatabase database = manager.openDatabase("jixiongyj.db", R.raw.jixiongyj);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12 for the AlmanacUtils calls.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int lunarMonth = AlmanacUtils.getLunarMonth(year, month, date);
        String ganZhi = AlmanacUtils.getDayGanZhi(year, month, date);
        // The selection narrows rows to the lunar month only. The day's ganZhi is matched in the
        // loop below, because it is not part of the query.
        Cursor query = database.query("huanglijx", new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"}, "yue=" + lunarMonth, null, null, null, null);

        DirectionData almanacData = new DirectionData();
        while (query.moveToNext()) {
            String gz = query.getString(query.getColumnIndex("gz"));
            // Only the first matching row is used. If none matches, both arrays stay unset.
            if (gz.equals(ganZhi)) {
                String yi = query.getString(query.getColumnIndex("yi"));
                String ji = query.getString(query.getColumnIndex("ji"));
                // Entries are separated by the "、" character, so "a、b、c" becomes three elements.
                String[] yiArr = yi.split("、");
                String[] jiArr = ji.split("、");
                almanacData.setLuckyHours(yiArr);
                almanacData.setAvoidHours(jiArr);
                break;
            }
        }
        // The cursor and database are closed before the asset work starts, so a failure in the try
        // block below cannot leave them open.
        query.close();
        database.close();

        try {
            AlmanacLocalData localModel =
                    AlmanacDataManager.getInstance().getLocalData();
            // When the manager holds no data, the bundled asset is parsed with Gson instead. The
            // parsed model stays local to this call.
            if(localModel == null) {
                //加载assets
                String fullData = AlmanacDataManager.readAsset(MyApplication.getContext(), "almanac.json");
                //创建本地數據模型
                Gson gson = new Gson();
                localModel = gson.fromJson(fullData, AlmanacLocalData.class);
            }
            List<AlmanacLocalData.DataBean.ShenFangweiBean> allSFW =
                    localModel.getData().getShen_fangwei();
            // The first character of the stem-branch pair is the day stem that the direction
            // entries are keyed by.
            String ganStr = ganZhi.substring(0, 1);
            for (AlmanacLocalData.DataBean.ShenFangweiBean w : allSFW) {
                if (w.getDay_gan().equals(ganStr)) {
                    almanacData.setDirection(w);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure here leaves the direction unset, while the lucky and avoid arrays are
            // still returned.
            e.printStackTrace();
        }

        return almanacData;
    }

    @Override
    public void onPostExecute(DirectionData data) {
        // Null arrays or a null direction reach the view unchanged.
        presenter.view.showLabels(widgetId, data.getLuckyHours(), data.getAvoidHours());
        presenter.view.showShenFangwei(widgetId, data.getDirection());
    }
}
