/*
 * Looks up the yi and ji word lists for a calendar day in the bundled jixiongyj database and hands
 * each list to the view. loadAlmanac narrows huanglijx rows by the AlmanacUtils month index and
 * keeps the first whose gz equals the day value from getDayGanZhi. It splits both lists on '、' and
 * pairs each with a display string from joinItems and explanations from queryExplanations. All
 * queries run on the calling thread against one database handle, which is closed before returning.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacPresenter extends BasePresenter<AlmanacView3> implements AlmanacPresenterContract2 {
    public void loadAlmanac(Calendar calendar){
        SQLiteDatabase database = new DatabaseManager().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String[] explainColumns = new String[]{"yj_word","explain"};
        String[] columns = new String[]{
                "gz",
                "yue",
                "jishen",
                "xiong",
                "yi",
                "ji"
        };
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 passes 1 to 12 to AlmanacUtils.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String s = AlmanacUtils.getDayGanZhi(year, month, day);
        int h = AlmanacUtils.getMonthIndex(year, month, day);
        Cursor cursor = database.query("huanglijx",
                            columns,"yue="+ h, null, null, null, null);
        // Only the first row whose gz matches is used, because of the break below; with no match
        // the view gets no call.
        while (cursor.moveToNext()){
            String gz = cursor.getString(cursor.getColumnIndex("gz"));
            if(!gz.equals(s)){
                continue;
            }
            String yi = cursor.getString(cursor.getColumnIndex("yi"));
            String ji = cursor.getString(cursor.getColumnIndex("ji"));

             String[] yis = yi.split("、");
             String[] jis = ji.split("、");

            view.showYi(yis,joinItems(yis,2,1),queryExplanations(database,yis,explainColumns));
            view.showJi(jis,joinItems(jis,2,1),queryExplanations(database,jis,explainColumns));


            break;
        }
        cursor.close();
        database.close();


    }

    /**
     * Appends each item, then a newline at every index where i % everyNum equals flag unless that
     * item is last, and a space otherwise. With everyNum 2, flag 1 and items a to e, this gives a
     * b, newline, c d, newline, e plus a trailing space. An empty array gives an empty string.
     */
    private String joinItems(String[] strings, int everyNum, int flag){


        StringBuilder sb = new StringBuilder();
        for(int i=0,len = strings.length; i<len; i++){

            sb.append(strings[i]);
            if(i%everyNum != flag){
                sb.append(" ");
            }else if(i != strings.length - 1){
                sb.append("\n");
            }

        }

        return  sb.toString();
    }


    /**
     * Each word yields a name/value object only when huangliyj_explain has a row for it, so
     * unknown words are skipped and the array can be shorter than the input. A JSONException stops
     * the loop and returns what was built so far.
     */
    private JSONArray queryExplanations(SQLiteDatabase database,String[] strings, String[] columns){
        JSONArray jsonArray = new JSONArray();
        try {
            for(String s : strings){
                JSONObject json = new JSONObject();
                json.put("name",s);
                // LIKE without % or _ matches the whole value, case-insensitively for ASCII in
                // SQLite; only the first row's explain is kept.
                Cursor cursor = database.query("huangliyj_explain", columns, "yj_word like '" + s + "'", null, null, null, null);
                if(cursor.moveToNext()){
                    json.put("value",cursor.getString(cursor.getColumnIndex("explain")));
                    jsonArray.put(json);
                }
                cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}
