/*
 * Builds a ShichenJXBean for one date on a worker thread and passes it to view.showShichen with
 * the dialog flag and apply value. It takes the first shichen_jx entry from AlmanacDataManager
 * whose rizhu equals the day's ganzhi. For each hour of that entry, it builds an item from
 * in-memory tables and from the bamen and shichen_zhengchong tables of the bundled jixiongyj
 * database. Whether or not an entry matches, the yangsheng map is filled from three string-array
 * resources.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacShichenJXData;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

class ShichenJxTask implements BackgroundTask<Integer, ShichenJXBean> {
    final CalendarPresenter2 presenter;
    final int val$year, val$month,val$day;
    final boolean val$isShowDialo;
    final int val$apply;

    public ShichenJxTask(CalendarPresenter2 calendarPresenter2, int year, int month, int day, boolean isShowDialog, int apply) {
        presenter = calendarPresenter2;
        val$year = year;
        val$month = month;
        val$day = day;
        val$isShowDialo = isShowDialog;
        val$apply = apply;
    }


    /**
     * The Integer argument is not used; all inputs come from the fields set in the constructor.
     */
    public ShichenJXBean buildShichenJx(Integer integer) {
        ShichenJXBean value = new ShichenJXBean();
        DatabaseManager manager = new DatabaseManager();
        SQLiteDatabase db = manager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        List<String> bamen;
        List<String> zhengchong;
        // The day ganzhi selects which shichen_jx entry applies.
        String ganzhi = AlmanacUtils.getDayGanzhi(val$year, val$month, val$day);

        AlmanacDataManager data = AlmanacDataManager.getInstance();
        AlmanacLocalData localData = data.getLocalData();
        AlmanacShichenJXData shichenJXData = data.getShichenJXData();
        List<AlmanacShichenJXData.ShichenJxBean> shichenjx = shichenJXData.getShichen_jx();
        List<AlmanacLocalData.DataBean.ShengxiaoHehuiBean> xiaoHeHuis = localData.getData().getShengxiao_hehui();

        // Column lists for the bamen and shichen_zhengchong queries below.
        bamen = new ArrayList<String>();
        bamen.add("rizhu");
        bamen.add("sheng");
        zhengchong = new ArrayList<String>();
        zhengchong.add("shizhu");
        zhengchong.add("zhengchong");

        // Entries whose rizhu differs are skipped, and the break at the end stops after the first
        // match. If nothing matches, the returned bean has no shichen fields set.
        for (AlmanacShichenJXData.ShichenJxBean shichenjxbean : shichenjx) {
            if (!ganzhi.equals(shichenjxbean.getRizhu())) {
                continue;
            }
            List<String> jxlist = shichenjxbean.getJx();
            List<String> shichenganzhi = shichenjxbean.getShichen_ganzhi();
            List<String> shichen = shichenjxbean.getHour();

            List<String> wuxinglist = new ArrayList<String>();

            AlmanacCurrentShiChenYJ yj = new AlmanacCurrentShiChenYJ();
            yj.setRizhu(ganzhi);

            // The jx, shichen_ganzhi and hour lists are read at the same index, so the latter two
            // must be at least as long as jx.
            for (int j = 0; j < jxlist.size(); j++) {
                String jxStr = jxlist.get(j);
                String shichenganzhiStr = shichenganzhi.get(j);

                List<AlmanacLocalData.DataBean.WuxingBean> wuxing = localData.getData().getWuxing();

                // A nayin is added only when some wuxing row has the same day_ganzhi, so
                // wuxinglist can end up shorter than jx.
                for (AlmanacLocalData.DataBean.WuxingBean w : wuxing) {
                    if (shichenganzhiStr.equals(w.getDay_ganzhi())) {
                        wuxinglist.add(w.getWuxing_nayin());
                        break;
                    }
                }

                String shichenStr = shichen.get(j);
                AlmanacCurrentShiChenYJ.Item item = new AlmanacCurrentShiChenYJ.Item();
                item.setHour(shichenStr);
                item.setShichen_ganzhi(shichenganzhiStr);
                item.setJx(jxStr);

                // The first character of the hour's ganzhi is compared with each day_gan value.
                String aa = shichenganzhiStr.substring(0, 1);

                List<AlmanacLocalData.DataBean.ShenFangweiBean> shen_fangwei = data.getLocalData().getData().getShen_fangwei();
                for (AlmanacLocalData.DataBean.ShenFangweiBean s : shen_fangwei) {
                    if (s.getDay_gan().equals(aa)) {
                        item.setShenFangweiBean(s);

                        break;
                    }
                }

                // With no wildcards, LIKE compares against the whole value. If several rows match,
                // the loop keeps overwriting, so the last row's sheng is kept.
                Cursor bamenCousor = db.query("bamen", bamen.toArray(new String[bamen.size()]), "rizhu like ?", new String[]{shichenganzhiStr}, null, null, null);

                while (bamenCousor.moveToNext()) {
                    item.setShengmen(bamenCousor.getString(bamenCousor.getColumnIndex("sheng")));
                }
                bamenCousor.close();

                // The second character is compared with dizhi in shengxiao_hehui and with day_zhi
                // in sansha.
                String bb = shichenganzhiStr.substring(1, 2);

                List<AlmanacLocalData.DataBean.ShengxiaoHehuiBean> shengxiao_hehui = data.getLocalData().getData().getShengxiao_hehui();

                for (AlmanacLocalData.DataBean.ShengxiaoHehuiBean shengxiaoHehuiBean : shengxiao_hehui) {
                    if (bb.equals(shengxiaoHehuiBean.getDizhi())) {
                        item.setShengxiao_chong(shengxiaoHehuiBean.getXiangchong());
                        break;
                    }
                }

                List<AlmanacLocalData.DataBean.SanshaBean> sansha = data.getLocalData().getData().getSansha();

                for (AlmanacLocalData.DataBean.SanshaBean sanshaBean : sansha) {
                    if (bb.equals(sanshaBean.getDay_zhi())) {
                        item.setSha_fangwei(sanshaBean.getSha_fang());
                        break;
                    }
                }


                // Unlike the bamen query, only the first matching row's zhengchong is used.
                Cursor zhengcongcur = db.query("shichen_zhengchong", zhengchong.toArray(new String[zhengchong.size()]), "shizhu like ?", new String[]{shichenganzhiStr}, null, null, null);

                if (zhengcongcur.moveToNext()) {
                    item.setZhengchong(zhengcongcur.getString(zhengcongcur.getColumnIndex("zhengchong")));
                }
                zhengcongcur.close();

                yj.getList().add(item);
            }

            // Month and day are padded to two digits, so month 3 and day 7 become "03" and "07";
            // the year is not padded.
            String shichenDate = val$year + "-" + String.format("%02d", val$month) + "-" + String.format("%02d", val$day);

            value.setJx(jxlist);
            value.setWuxing(wuxinglist);
            value.setShichen_ganzhi(shichenganzhi);
            value.setShichenHour(shichen);
            value.setAlmanacCurrentShiChenYJ(yj);
            value.setYearMonthDay(shichenDate);
            break;
        }

        // The database is closed once after the loop; each cursor was already closed inside it.
        db.close();

        String[] qiguan = MyApplication.getInstance().getResources().getStringArray(R.array.qiguan);
        String[] yi = MyApplication.getInstance().getResources().getStringArray(R.array.yi);//宜数组
        String[] ji = MyApplication.getInstance().getResources().getStringArray(R.array.ji);//忌数组
        // The three arrays are read by position in AlmanacUtils.yangshengKeys, so each needs at
        // least as many entries as that array.
        for (int i = 0; i < AlmanacUtils.yangshengKeys.length; i++) {
            String name = AlmanacUtils.yangshengKeys[i];
            YangshenBean bean = new YangshenBean();
            bean.setQiguan(qiguan[i]);
            bean.setYi(yi[i]);
            bean.setJi(ji[i]);
            value.getYangshengMap().put(name, bean);
        }


        return value;
    }

    public void deliverShichenJx(ShichenJXBean value) {
        // The dialog flag and apply value are passed to the view unchanged from loadShichenJx.
        presenter.view.showShichen(value, val$isShowDialo, val$apply);
    }

    @Override
    public ShichenJXBean doInBackground(Integer integer) {

        return buildShichenJx(integer);
    }

    @Override
    public void onPostExecute(ShichenJXBean value) {

        deliverShichenJx(value);
    }
}
