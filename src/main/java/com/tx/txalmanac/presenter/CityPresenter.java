/*
 * Searches the region_weather table of the bundled jixiongyj database for cities matching a
 * keyword and shows them as CityBean objects. queryCities builds the query, reads every row, and
 * closes the cursor and database inside one background task. The view therefore only ever receives
 * a finished list.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends BasePresenter<CityView> implements CityPresenterContract2 {
    public void queryCities(final String keyword){
        ThreadUtils.execute(new BackgroundTask<Integer,List<CityBean>>() {
            @Override
            public List<CityBean> doInBackground(Integer input) {
                // These names are both the selected columns and the columns read below; a name
                // left out here would make getColumnIndex return -1 for that read.
                String[] keys = {
                        "areaId",
                        "nameCn",
                        "fullNameCn",
                        "cityCn",
                        "fullCityNameCn",
                        "provCn",
                        "nationCn"
                };
                DatabaseManager manager = new DatabaseManager();
                SQLiteDatabase database = manager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                // quotes are doubled so the keyword stays inside the SQL string literal
                String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
                // The first clause finds the keyword anywhere in nameCn, while the second requires
                // fullNameCn to match it whole. For example, the keyword abc gives nameCn like
                // '%abc%' or fullNameCn like 'abc'. A null keyword is concatenated as the text
                // null.
                String where = "nameCn like '%"+safeKeyword+"%' or fullNameCn like '"+safeKeyword+"'";
                Cursor cursor = manager.queryTable(database, "region_weather",keys,where);
                List<CityBean> cityBeans = new ArrayList<>();
                // Each row becomes one bean; with no rows the list is empty, never null.
                while(cursor.moveToNext()) {
                    CityBean cityBean = new CityBean();
                    String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
                    String nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                    String fullNameCn = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                    String cityCn = cursor.getString(cursor.getColumnIndex("cityCn"));
                    String fullCityNameCn = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                    String provCn = cursor.getString(cursor.getColumnIndex("provCn"));
                    String nationCn = cursor.getString(cursor.getColumnIndex("nationCn"));

                    cityBean.setAreaId(areaId);
                    cityBean.setNameCn(nameCn);
                    cityBean.setFullNameCn(fullNameCn);
                    cityBean.setCityCn(cityCn);
                    cityBean.setFullCityNameCn(fullCityNameCn);
                    cityBean.setProvCn(provCn);
                    cityBean.setNationCn(nationCn);
                    cityBeans.add(cityBean);
                }
                cursor.close();
                database.close();
                return cityBeans;
            }

            @Override
            public void onPostExecute(List<CityBean> result) {
                // An empty list is passed on too, so the view handles the no-match case.
                view.showCities(result);
            }
        });
    }
}
