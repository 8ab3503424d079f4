/*
 * Searches a date range for days on which an activity is listed as suitable (yi) or to avoid (ji),
 * and builds a YiJiBean describing each matching day. searchYiJi maps a few everyday words to the
 * database terms. It then walks every day from start to end on a worker thread, queries the
 * huanglijx table by solar-term month and keyword, and confirms the day's ganzhi and an exact word
 * match. Each hit is filled with lunar date, year/month/day ganzhi, xingsu, zhishen, jianchu and a
 * day offset. An explanation of the word is read last, and the bean is posted to the view through
 * the application's handler.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.task.SimpleTask;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查询指定日期范围内满足宜忌条件的日期及数量
 */
public class YiJiSearchPresenter extends BasePresenter<YiJiView> implements YiJiContract {

    /**
     * index 1 searches the ji column and any other value the yi column. weekOnly 1 keeps only
     * Saturdays and Sundays, and any other value keeps every day. start and end must parse as
     * yyyy-MM-dd.
     */
    public void searchYiJi(final String start, final String end, String queryText, final int index, final int weekOnly) {
        //转换为数据库中的宜忌用词
        if ("搬家".equals(queryText)) {
            queryText = "移徙";
        } else if ("装修".equals(queryText)) {
            queryText = "修置产室";
        } else if ("结婚".equals(queryText)) {
            queryText = "结婚姻";
        }
        // A separate final copy is needed because queryText is reassigned above and the anonymous
        // task below captures it.
        final String finalQueryText = queryText;
        // All database work happens inside this task; the view is reached only through the handler
        // post at its end.
        ThreadUtils.execute(new SimpleTask() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                final String keyWord = finalQueryText;
                List<YiJiBean.DetailBean> detail = new ArrayList<>();
                Date dateStart = DateUtils.parseDate(start, "yyyy-MM-dd");
                Date dateEnd = DateUtils.parseDate(end, "yyyy-MM-dd");

                Calendar cStart = Calendar.getInstance();
                cStart.setTime(dateStart);
                // From here on start names this long, the first day in milliseconds, and hides the
                // start string that was parsed above; setTian measures offsets from it.
                long start = cStart.getTimeInMillis();
                Calendar cc = Calendar.getInstance();
                cc.setTime(dateStart);
                Calendar ceEnd = Calendar.getInstance();
                ceEnd.setTime(dateEnd);
                DatabaseManager mDatabaseManager = new DatabaseManager();
                // The database stays open through the day loop and the explanation lookup, and is
                // closed only after both.
                SQLiteDatabase mLunarFestivalDB = mDatabaseManager.openDatabase("jixiongyj.db", 2131558400);
                String[] columns = new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"};
                YiJiBean bean = new YiJiBean();
                Cursor cursor;
                AlmanacDataManager mMethods = AlmanacDataManager.getInstance();
                String where;
                // Counts accepted days, so it always equals the number of entries added to detail.
                int count=0;
                // A do-while, so the start day is examined even when end lies before start; the
                // end day itself is included.
                do {
                    int y = cc.get(Calendar.YEAR);
                    // Calendar months are 0-based, so 1 is added: March is 2 in Calendar and
                    // becomes 3.
                    int m = cc.get(Calendar.MONTH) + 1;
                    int d = cc.get(Calendar.DATE);
                    String[] lunarTexts = AlmanacUtils.getLunarTexts(y, m, d);//获取阴历
                    // Solar-term month index of this day; it filters the yue column and is used
                    // 1-based below through get(month - 1).
                    int month = AlmanacUtils.getMonthIndex(y, m, d, com.haibin.calendarview.SolarTermUtil.getSolarTerms(y));
                    String gz = AlmanacUtils.getDayGanZhi(y, m, d);
                    // Second character of the day ganzhi; for 甲子 this is 子, which is later matched
                    // against the zhishen branches and DI_ZHI.
                    String gzD = gz.substring(1, 2);
                    if (index == 1) {
                        where = "yue=" + month + " and ji like ?";
                    } else {
                        where = "yue=" + month + " and yi like ?";
                    }
                    // The %word% pattern only narrows the rows; the exact word check follows the
                    // split. One query runs for each day.
                    cursor = mLunarFestivalDB.query("huanglijx", columns, where, new String[]{"%" + finalQueryText + "%"}, null, null, null);
                    while (cursor.moveToNext()) {
                        // Only a row whose gz equals this day's ganzhi is examined, and the break
                        // at the end of this block stops the cursor loop after that first such
                        // row, matched or not.
                        if (cursor.getString(cursor.getColumnIndex("gz")).equals(gz)) {
                            String yiji;
                            if (index == 1) {
                                yiji = cursor.getString(cursor.getColumnIndex("ji"));
                            } else {
                                yiji = cursor.getString(cursor.getColumnIndex("yi"));
                            }
                            // Entries are separated by 、, so a row of 移徙、入宅 yields 移徙 and 入宅. A
                            // search for 移徙 matches, while 移 passes the LIKE filter but fails this
                            // exact comparison.
                            String[] split = yiji.split("、");
                            for (String s : split) {
                                if (!finalQueryText.equals(s)) {
                                    continue;
                                }
                                // Calendar numbers days 1 to 7 with Sunday as 1; the same value
                                // feeds the week name below.
                                int week = cc.get(Calendar.DAY_OF_WEEK);
                                boolean weekOK;
                                if (weekOnly == 1) {
                                    weekOK = week == Calendar.SATURDAY || week == Calendar.SUNDAY;
                                } else {
                                    weekOK = true;
                                }
                                if (weekOK) {
                                    // Each day is added at most once, because the loop over split
                                    // words breaks right after the first exact match.
                                    count++;
                                    YiJiBean.DetailBean detailBean = new YiJiBean.DetailBean();
                                    YiJiBean.DetailBean.NongliBean nongliBean = new YiJiBean.DetailBean.NongliBean();
                                    nongliBean.setY(lunarTexts[0]);
                                    nongliBean.setM(AlmanacUtils.getLunarMonthText(y, m, d));
                                    nongliBean.setD(AlmanacUtils.getLunarDayText(y, m, d));
                                    detailBean.setNongli(nongliBean);
                                    detailBean.setShengxiao(AlmanacUtils.getShengxiao(y, m, d));
                                    YiJiBean.DetailBean.JinianBean jn_bean = new YiJiBean.DetailBean.JinianBean();
                                    //纪年
                                    String nj = AlmanacUtils.getYearInfo(y, m, d)[1];
                                    String yj = AlmanacUtils.getMonthGanZhi(y, m, d, month);
                                    List<String> ny_list = new ArrayList<>();
                                    // The year, month and day ganzhi are each split into first and
                                    // second characters for the JinianBean lists.
                                    ny_list.add(nj.substring(0, 1));
                                    ny_list.add(nj.substring(1, 2));
                                    jn_bean.setY(ny_list);
                                    List<String> jn_m_list = new ArrayList<>();
                                    jn_m_list.add(yj.substring(0, 1));
                                    jn_m_list.add(yj.substring(1, 2));
                                    jn_bean.setM(jn_m_list);
                                    List<String> jn_d_list = new ArrayList<>();
                                    jn_d_list.add(gz.substring(0, 1));
                                    jn_d_list.add(gz.substring(1, 2));
                                    jn_bean.setD(jn_d_list);
                                    detailBean.setJinian(jn_bean);
                                    detailBean.setJie_ri(AlmanacUtils.getSpecialDay(y, m, d));
                                    detailBean.setWeek(DateUtils.getWeekName(week));//星期
                                    YiJiBean.DetailBean.TimeBean timeBean = new YiJiBean.DetailBean.TimeBean();
                                    timeBean.setY(String.valueOf(y));
                                    // Month and day are padded to two digits: 3 becomes 03.
                                    timeBean.setM(String.format("%02d", m));
                                    timeBean.setD(String.format("%02d", d));
                                    detailBean.setTime(timeBean);
                                    AlmanacLocalData mMethodsData = mMethods.getLocalData();
                                    List<AlmanacLocalData.DataBean.XingsuBean> xingsuList = mMethodsData.getData().getXingsu();
                                    // Inside this block index is a new local that hides the
                                    // search-mode parameter; it holds the xingsu position, which
                                    // the code treats as 1-based, so 1 reads the first entry.
                                    int index = AlmanacDataManager.getXingsuIndex(y, m, d);
                                    String name = xingsuList.get(index - 1).getName();
                                    detailBean.setXing_su(name);
                                    List<AlmanacLocalData.DataBean.ZhishenBean> zhishenList = mMethodsData.getData().getZhishen();
                                    for (AlmanacLocalData.DataBean.ZhishenBean zhishenBean : zhishenList) {
                                        // Takes the first zhishen whose branch for this month
                                        // equals the day branch; if none matches, zhi_ri stays
                                        // unset.
                                        if (gzD.equals(zhishenBean.getDay_dizhi().get(month - 1))) {
                                            YiJiBean.DetailBean.ZhiRiBean zhiri = new YiJiBean.DetailBean.ZhiRiBean();
                                            zhiri.setShen_sha(zhishenBean.getName());
                                            zhiri.setHuan_dao(zhishenBean.getHuangdao());
                                            detailBean.setZhi_ri(zhiri);
                                            break;
                                        }
                                    }
                                    List<String> jianchuList = mMethodsData.getData().getJianchu().get(month - 1);
                                    // index now holds the day branch's position in DI_ZHI; if the
                                    // branch is not found it stays 0 and the first jianchu entry
                                    // of the month is used.
                                    index = 0;
                                    for (int i = 0; i < AlmanacUtils.DI_ZHI.length; i++) {
                                        String s1 = AlmanacUtils.DI_ZHI[i];
                                        if (s1.equals(gzD)) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    detailBean.setJian_chu(jianchuList.get(index));
                                    // Whole days since the first day: the first day gives 0, and a
                                    // hit two days later differs by 172800000 ms, so 172800000 /
                                    // 86400000 = 2.
                                    detailBean.setTian((int) ((cc.getTimeInMillis() - start) / (24 * 60 * 60 * 1000)));
                                    detail.add(detailBean);
                                }
                                break;
                            }
                            break;
                        }
                    }
                    // Each day's cursor is closed before the next day's query replaces it.
                    cursor.close();
                    cc.add(Calendar.DATE, 1);//当天加一天
                } while (ceEnd.compareTo(cc) >= 0);

                // Uses the mapped search term. Single quotes are doubled so the word stays inside
                // the quoted SQL literal, and with no % wildcards LIKE compares the whole word.
                cursor = mDatabaseManager.queryTable(mLunarFestivalDB, "huangliyj_explain", new String[]{"explain"}, "yj_word like '" + keyWord.replace("'", "''") + "'");
                // Only the first explanation found becomes the title; with no row the title is
                // left unset.
                if (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("explain"));
                    bean.setTitle(string);
                }
                cursor.close();
                mLunarFestivalDB.close();
                bean.setDetail(detail);
                bean.setNum(count);
                LogUtils.log("dh", "time:" + (System.currentTimeMillis() - t));
                LogUtils.log("dh", "num:" + count);

                // onYiJiLoaded runs on the application handler's thread, not on the worker thread
                // that built the bean.
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.onYiJiLoaded(bean);
                    }
                });
            }
        });
    }
}
