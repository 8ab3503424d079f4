/*
 * Produces each day's message and background picture for list rows, reading from a bundled SQLite
 * database and from a local background store that is refreshed from cached remote data. loadDayMsg
 * and loadDayMsgBg run in background tasks and hand their result back with the caller's position
 * and holder. When the local store is empty, loadDayMsgBg falls through to loadDayMsgs, which
 * fetches the list, replaces the store and looks the day up again. checkBgVersion compares a
 * remote version number with the saved one and starts a silent loadDayMsgs reload, using
 * pendingBgVersion so that the new number is saved only after the reload has stored the list.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayMsgPresenter extends BasePresenter<DayMsgView> implements AlmanacPresenterContract{

    /**
     * Remote background version waiting to be saved. checkBgVersion sets it before a reload, and
     * it is written to SpUtils, then cleared, when any loadDayMsgs run finishes replacing the
     * store, including a fallback run started by loadDayMsgBg.
     */
    private String pendingBgVersion;

    /**
     * Does the database work in a background task whose handle goes to addSubscription; the result
     * reaches view.showDayMsg with the same position and holder.
     */
    public void loadDayMsg(final int position,final Calendar calendar,final DayMsgViewHolder holder){
        addSubscription(ThreadUtils.execute(new BackgroundTask<Integer, DayMsgBean>() {

            @Override
            public DayMsgBean doInBackground(Integer param) {
                return buildDayMsg(param);
            }

            @Override
            public void onPostExecute(DayMsgBean value) {
                deliverDayMsg(value);
            }

            private DayMsgBean buildDayMsg(Integer param) {
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so a March date gives 2 and the utilities receive
                // 3.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DayMsgBean dayMsgBean = new DayMsgBean();
                String[] nongliMonthDay = AlmanacUtils.getLunarMonthDay(year, month, day);
                dayMsgBean.setLunarMonthDayString(nongliMonthDay[0] + nongliMonthDay[1]);

                String solarTerm = AlmanacUtils.getSolarTerm(year, month, day);
                DatabaseManager databaseManager = new DatabaseManager();
                // Opens the database from the bundled raw resource; it is closed at the end of
                // this method, after both queries.
                SQLiteDatabase sqLiteDatabase = databaseManager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                String[] columns = new String[]{"rizhu", "jieqi", "message"};
                // Computed before the branch because the huanglijx lookup below also matches on
                // it.
                String ganzhiDayString = AlmanacUtils.getGanzhiDay(year, month, day);
                String content = "";
                // A date with a solar term takes its message from the jieqi column, and any other
                // date matches its ganzhi day in rizhu. Both use a substring match and keep only
                // the first row; when no row matches, the message stays empty.
                if (!TextUtils.isEmpty(solarTerm)) {
                    LogUtils.debug("dh","solarTerm:"+solarTerm);
                    Cursor cursorsj= sqLiteDatabase.query("day_message", columns, "jieqi like '%"+solarTerm+"%'", null,null,null,null);
                    if (cursorsj.moveToNext()) {
                        String message = cursorsj.getString(cursorsj.getColumnIndex("message"));
                        content = message;
                    }
                    cursorsj.close();
                }else {
                    Cursor cursorsj = sqLiteDatabase.query("day_message", columns, "rizhu like '%" + ganzhiDayString + "%'", null,null,null,null);
                    if (cursorsj.moveToNext()) {
                        String message = cursorsj.getString(cursorsj.getColumnIndex("message"));
                        content = message;
                    }
                    cursorsj.close();
                }
                dayMsgBean.setMessage(content);
                int gzyue = AlmanacUtils.getGanzhiMonth(year, month, day);
                // Rows for the ganzhi month are scanned for one whose gz equals the ganzhi day
                // exactly, and its yi text is split on 、 into an array. With no match, setYi is
                // never called.
                Cursor cursor = sqLiteDatabase.query("huanglijx", new String[]{"gz","yue", "jishen", "xiong", "yi", "ji"}, "yue=" + gzyue, null,null,null,null);
                while (cursor.moveToNext()) {
                    String riz = cursor.getString(cursor.getColumnIndex("gz"));
                    if(riz.equals(ganzhiDayString)){
                        String yi = cursor.getString(cursor.getColumnIndex("yi"));
                        dayMsgBean.setYi(yi.split("、"));
                        break;
                    }
                }
                cursor.close();
                sqLiteDatabase.close();
                return dayMsgBean;
            }

            private void deliverDayMsg(DayMsgBean value) {
                view.showDayMsg(value,calendar,position,holder);
            }
        }));

    }

    /**
     * Picks a background for the date from the local store, keyed by the solar term's title if the
     * date has one, or else by the ganzhi day.
     */
    public void loadDayMsgBg(final int position,final Calendar calendar,final DayMsgViewHolder holder){
        final int year =calendar.get(Calendar.YEAR);
        final int month =calendar.get(Calendar.MONTH)+1;
        final int day =calendar.get(Calendar.DAY_OF_MONTH);
        ThreadUtils.execute(new BackgroundTask<Integer, DayMsgBgBean>() {
            @Override
            public DayMsgBgBean doInBackground(Integer param) {
                return buildDayMsgBg(param);
            }

            @Override
            public void onPostExecute(DayMsgBgBean value) {
                deliverDayMsgBg(value);
            }

            private DayMsgBgBean buildDayMsgBg(Integer param) {
                // Stays null only when the store holds no rows at all; that null is the signal to
                // fetch the list remotely.
                DayMsgBgBean dayMsgBgBean=null;
                long count = LocalDataDao.countDayMsgBgs();
                if(count>0){
                    String model = AlmanacUtils.getSolarTerm(year, month, day);//根据节气判断画面
                    if (TextUtils.isEmpty(model)) {
                        model = AlmanacUtils.getGanzhiDay(year, month, day);
                    }
                    //根据model查询对应数据
                    dayMsgBgBean = LocalDataDao.getDayMsgBgByTitle(model);
                    LogUtils.debug("dh","title:"+model+";image:"+(dayMsgBgBean == null ? null : dayMsgBgBean.getImage()));
                    // A populated store with no matching title still yields an empty bean, so the
                    // view is shown rather than a refetch started.
                    if( dayMsgBgBean == null){
                        dayMsgBgBean = new DayMsgBgBean();
                    }
                }
                return dayMsgBgBean;
            }

            private void deliverDayMsgBg(DayMsgBgBean value) {
                if(value!=null){
                    view.showDayMsgBg(value,calendar,position,holder);
                }else {//本地没有背景信息，拉取背景信息
                    // Reached when the store was empty, so loadDayMsgs fetches the list, saves it
                    // and then shows the background.
                    loadDayMsgFallback(position,calendar,holder);
                }
            }
        });
    }

    public void loadDayMsgFallback(int position,Calendar calendar, DayMsgViewHolder holder){
        loadDayMsgs(position, calendar,holder,true);
    }

    /**
     * Loads the background list through CacheLoader, replaces the local store with the entry under
     * key "112", then looks up the date's title. Passing false for notifyView lets checkBgVersion
     * refresh the store without touching any row.
     */
    final void loadDayMsgs(int position, Calendar calendar, DayMsgViewHolder holder, boolean notifyView) {
        final int year =calendar.get(Calendar.YEAR);
        final int month =calendar.get(Calendar.MONTH)+1;
        final int day =calendar.get(Calendar.DAY_OF_MONTH);
        new CacheLoader<DayMsgBgBean>(this).loadMap("112", "84", DayMsgBgBean.class, new ResultCallback<Map<String,List<DayMsgBgBean>>>() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError(int errCode, String message) {}

            @Override
            public void onSuccess(final Map<String,List<DayMsgBgBean>> t) {
                final List<DayMsgBgBean> list = t.get("112");
                ThreadUtils.execute(new BackgroundTask<Integer, DayMsgBgBean>() {
                    @Override
                    public DayMsgBgBean doInBackground(Integer param) {
                        return buildCachedDayMsgBg(param);
                    }

                    @Override
                    public void onPostExecute(DayMsgBgBean value) {
                        deliverCachedDayMsgBg(value);
                    }

                    private DayMsgBgBean buildCachedDayMsgBg(Integer param) {
                        // The store is replaced before the lookup so the title resolves against
                        // the new list. Unlike loadDayMsgBg, a missing title returns null here,
                        // and that null is what the view receives.
                        LocalDataDao.replaceDayMsgBgs(list);
                        String title = AlmanacUtils.getSolarTerm(year, month, day);
                        if (TextUtils.isEmpty(title)) {
                            title = AlmanacUtils.getGanzhiDay(year, month, day);
                        }
                        return LocalDataDao.getDayMsgBgByTitle(title);
                    }

                    private void deliverCachedDayMsgBg(DayMsgBgBean value) {
                        // The version is saved only after the replacement above has run, so a
                        // failed fetch keeps the old number and the next check finds the newer one
                        // again.
                        if(pendingBgVersion != null) {
                            SpUtils.getInstance().putString("bgversion",pendingBgVersion);
                            pendingBgVersion = null;
                        }
                        if(notifyView) {
                            view.showDayMsgBg(value, calendar, position, holder);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the first element of the "113" array from CacheLoader's JSON and compares its
     * bgversion with the one in SpUtils. Keys other than "113", an empty array and callback errors
     * leave everything unchanged.
     */
    public void checkBgVersion(final Calendar calendar){
        new CacheLoader(this).loadJson("113", "200", false, new ResultCallback<String>() {
            @Override
            public void onSuccess() {}
            @Override
            public void onError(int errCode, String errMsg) {}
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if("113".equals(key)){
                            JSONArray jsonArray = jsonObject.getJSONArray(key);
                            if(jsonArray.length()>0) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                                String bgversion = jsonObject1.getString("bgversion");
                                String bgversion_old = SpUtils.getInstance().getString("bgversion");
                                // A newer version is stored only once the reload has saved the
                                // list, so the next check compares against it. On first run
                                // nothing is stored yet, so the version is only recorded.
                                // The versions are compared as integers, so "10" counts as newer
                                // than "9".
                                if(!TextUtils.isEmpty(bgversion_old) && Integer.valueOf(bgversion)>Integer.valueOf(bgversion_old)){
                                    pendingBgVersion = bgversion;
                                    // Position and holder go unused because notifyView is false;
                                    // the calendar only feeds the title lookup.
                                    loadDayMsgs(0,calendar,null,false);
                                } else {
                                    SpUtils.getInstance().putString("bgversion",bgversion);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse is only printed; no version is stored and no
                    // reload runs.
                    e.printStackTrace();
                }
            }
        });
    }
}
