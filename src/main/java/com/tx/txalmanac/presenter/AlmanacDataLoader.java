/*
 * Builds and binds one day's almanac for the day pages. loadAlmanacData computes an AlmanacData on
 * a background thread through buildAlmanacData, and if a view is still attached, bindAlmanacData
 * pushes each part to the view for the given holder. Most entries are worked out from the day's
 * stem and branch indexes, which index the fixed tables below. The rest come from jixiongyj.db and
 * from AlmanacDataManager's local data, which may not be loaded. Each background load is kept in a
 * subscription list that the adapter also holds and unsubscribes. buildAlmanacInfo reuses the same
 * tables for a shorter card.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * The day page's almanac (AlmanacAdapter3): 宜忌 and 吉神凶神 from jixiongyj.db (huanglijx, by day
 * ganzhi and month, 1 = 寅月), the gods, stars and directions from the local almanac data, and
 * the rest worked out from the day's ganzhi.
 */
public class AlmanacDataLoader extends BasePresenter<AlmanacDetailView> {

    /**
     * Stems in order from 甲 to 癸. ganIndex returns positions in this array, and GAN_WUXING and
     * PENGZU_GAN are read with the same index.
     */
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Element of each stem, parallel to GAN, with two stems per element.
     */
    private static final String[] GAN_WUXING = {"木", "木", "火", "火", "土", "土", "金", "金", "水", "水"};
    /**
     * Element of each branch in 子-first order, read with the index zhiIndex finds in
     * AlmanacUtils.DIZHI.
     */
    private static final String[] ZHI_WUXING = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
    /**
     * 纳音, one for each pair of the sixty ganzhi
     */
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水",
            "城头土", "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木",
            "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "砂中土", "天上火", "石榴木",
            "大海水"};
    /**
     * The twelve officers in cycle order; buildAlmanacData picks one by how far the day branch
     * lies past the month branch.
     */
    private static final String[] JIANCHU = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    /**
     * 煞方 by day branch: 申子辰煞南, 巳酉丑煞东, 寅午戌煞北, 亥卯未煞西
     */
    private static final String[] SHA_FANG = {"南", "东", "北", "西"};
    /**
     * 彭祖百忌 by stem, then by branch
     */
    private static final String[][] PENGZU_GAN = {{"甲不开仓", "财物耗散"}, {"乙不栽植", "千株不长"},
            {"丙不修灶", "必见灾殃"}, {"丁不剃头", "头必生疮"}, {"戊不受田", "田主不祥"}, {"己不破券", "二比并亡"},
            {"庚不经络", "织机虚张"}, {"辛不合酱", "主人不尝"}, {"壬不泱水", "更难提防"}, {"癸不词讼", "理弱敌强"}};
    private static final String[][] PENGZU_ZHI = {{"子不问卜", "自惹祸殃"}, {"丑不冠带", "主不还乡"},
            {"寅不祭祀", "神鬼不尝"}, {"卯不穿井", "水泉不香"}, {"辰不哭泣", "必主重丧"}, {"巳不远行", "财物伏藏"},
            {"午不苫盖", "屋主更张"}, {"未不服药", "毒气入肠"}, {"申不安床", "鬼祟入房"}, {"酉不会客", "醉坐颠狂"},
            {"戌不吃犬", "作怪上床"}, {"亥不嫁娶", "不利新郎"}};
    /**
     * 胎神 of the sixty days, 甲子 first
     */
    private static final String[] TAISHEN = {"占门碓外东南", "碓磨厕外东南", "厨灶炉外正南", "仓库门外正南",
            "房床栖外正南", "占门床外正南", "占碓磨外正南", "厨灶厕外西南", "仓库炉外西南", "房床门外西南",
            "门鸡栖外西南", "碓磨床外西南", "厨灶碓外西南", "仓库厕外西南", "房床炉外正西", "占大门外正西",
            "碓磨栖外正西", "厨灶床外正西", "仓库碓外西北", "房床厕外西北", "占门炉外西北", "碓磨门外西北",
            "厨灶栖外西北", "仓库床外西北", "房床碓外正北", "占门厕外正北", "碓磨炉外正北", "厨灶门外正北",
            "仓库栖外正北", "占房床房内北", "占门碓房内北", "碓磨厕房内北", "厨灶炉房内北", "仓库门房内北",
            "房床栖房内中", "占门床房内中", "占碓磨房内南", "厨灶厕房内南", "仓库炉房内南", "房床门房内南",
            "门鸡栖房内东", "碓磨床房内东", "厨灶碓房内东", "仓库厕房内东", "房床炉房内东", "占大门外东北",
            "碓磨栖外东北", "厨灶床外东北", "仓库碓外东北", "房床厕外东北", "占门炉外东北", "碓磨门外正东",
            "厨灶栖外正东", "仓库床外正东", "房床碓外正东", "占门厕外正东", "碓磨炉外东南", "厨灶门外东南",
            "仓库栖外东南", "占房床外东南"};
    /**
     * The same explanation is used for every day; only the 胎神 name varies.
     */
    private static final String TAISHEN_EXPLAIN = "胎神是保护胎儿的神灵，每日所在方位不同。胎神所占之处，孕妇家中不宜移动、敲打、修造，以免惊动胎神。";

    /**
     * Shared with the adapter through getSubscriptions, so it is pruned here and unsubscribed
     * there.
     */
    private final LinkedList<Subscription> subscriptions = new LinkedList<>();

    /**
     * The adapter unsubscribes these itself when it is released.
     */
    public LinkedList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Finished loads are dropped as new ones come in, so the list stays short.
     */
    private void track(Subscription subscription) {
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isUnsubscribed()) {
                iterator.remove();
            }
        }
        subscriptions.add(subscription);
    }

    public void loadAlmanacData(final Calendar calendar, final AlmanacAdapter3.ViewHolder holder, final String key,
                                final int position, int selectedPosition) {
        track(ThreadUtils.runInBackground(new BackgroundTask<Integer, AlmanacData>() {
            @Override
            public AlmanacData doInBackground(Integer ignored) {
                // Calendar.MONTH counts from 0, so one is added to match buildAlmanacData's month,
                // which counts from 1.
                return buildAlmanacData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            }

            @Override
            public void onPostExecute(AlmanacData data) {
                // A result that arrives after detachView is dropped instead of being bound to the
                // holder.
                if (view != null) {
                    bindAlmanacData(holder, key, data, position);
                }
            }
        }));
    }

    /**
     * Fills the page for position with data.
     */
    public void bindAlmanacData(AlmanacAdapter3.ViewHolder holder, String key, AlmanacData data, int position) {
        // The date for the texts is derived from position through AlmanacUtils, because data
        // itself carries no date.
        Calendar calendar = AlmanacUtils.getCalendarByPosition(position);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String ganzhi = AlmanacUtils.getDayGanzhi(year, month, day);
        // zhi is needed here only for the lucky animals; everything else comes from data.
        int zhi = zhiIndex(ganzhi);

        view.showText(AlmanacUtils.getLunarTexts(year, month, day)[1], holder);
        // Each array reaches the view twice: as bare names for display, and whole, with each
        // item's explanation.
        view.showYiJiArray(names(data.getJiShenJsonArr()), "", data.getJiShenJsonArr(), holder);
        view.showHintArray(names(data.getXiongShenJsonArr()), "", data.getXiongShenJsonArr(), holder);
        view.showNoteArray(names(data.getYiJsonArr()), "", data.getYiJsonArr(), holder);
        view.showExtraArray(names(data.getJiJsonArr()), "", data.getJiJsonArr(), holder);
        // key is passed only to showChongSha.
        view.showChongSha(data.getChongShaData(), holder, key);
        view.showPengzu(data.getPengzuData(), holder);
        view.showTextPair(data.getJianchuName(), data.getJianchuExplain(), holder);
        view.showHintPair(data.getTaishenName(), data.getTaishenExplain(), holder);
        // These two stay unset when the local almanac data is not loaded or nothing matched, and
        // then their rows are skipped.
        if (data.getZhishenBean() != null) {
            view.showZhishen(data.getZhishenBean(), holder);
        }
        if (data.getShenFangweiBean() != null) {
            view.showShenFangwei(data.getShenFangweiBean(), holder);
        }
        // Read here while binding, not in buildAlmanacData, so jixiongyj.db is opened again; the
        // result is null when the ganzhi has no bamen row.
        String shengmen = queryShengmen(ganzhi);
        if (shengmen != null) {
            view.showNote(shengmen, holder);
        }
        // showWuxing and showTextTriple come before showHintTriple, which stores the page's info.
        view.showWuxing(data.getWuxingBeanData(), holder, position);
        view.showTextTriple(data.getXingsuName(), data.getXingsuShiju(), data.getXingsuExplain(), holder, position);
        view.showHintTriple(luckyAnimals(zhi), data.getLuckyLiuhe(), data.getLuckyDizhi(), holder, position);
        view.showAlmanacData(data, holder);
    }

    public void loadShichenJx(int year, int month, int day, final int position) {
        // ShichenJxTask builds the bean without its presenter; only its result is used here.
        final ShichenJxTask task = new ShichenJxTask(null, year, month, day, false, 0);
        track(ThreadUtils.runInBackground(new BackgroundTask<Integer, ShichenJXBean>() {
            @Override
            public ShichenJXBean doInBackground(Integer ignored) {
                try {
                    return task.buildShichenJx(0);
                } catch (RuntimeException e) {
                    // The local almanac data is not loaded yet.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(ShichenJXBean bean) {
                // Nothing is shown when the bean could not be built or the view is gone.
                if (view != null && bean != null) {
                    view.showShichenJx(bean, position);
                }
            }
        }));
    }

    /**
     * Everything the day page shows for a date (month from 1). Reads the database, so not on the
     * main thread.
     */
    static AlmanacData buildAlmanacData(int year, int month, int day) {
        // Every table index below comes from this ganzhi: gan is 0..9 and zhi is 0..11, and a
        // character that matches nothing falls back to 0.
        String ganzhi = AlmanacUtils.getDayGanzhi(year, month, day);
        int gan = ganIndex(ganzhi);
        int zhi = zhiIndex(ganzhi);
        // monthIndex counts from 1 = 寅月. It is the huanglijx yue key, and minus one it indexes
        // each 值神's day_dizhi list.
        int monthIndex = AlmanacUtils.getMonthIndex(year, month, day);
        AlmanacData data = new AlmanacData();

        // Opened for this call and closed in finally even if a query throws.
        SQLiteDatabase db = new DatabaseManager().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        try {
            Cursor cursor = db.query("huanglijx", new String[]{"jishen", "xiong", "yi", "ji"}, "gz=? and yue=?",
                    new String[]{ganzhi, String.valueOf(monthIndex)}, null, null, null);
            // Only the first matching row is read; with no row the four 神煞/宜忌 arrays are left
            // unset.
            if (cursor.moveToFirst()) {
                data.setJiShenJsonArr(withExplains(db, cursor.getString(0)));
                data.setXiongShenJsonArr(withExplains(db, cursor.getString(1)));
                data.setYiJsonArr(withExplains(db, cursor.getString(2)));
                data.setJiJsonArr(withExplains(db, cursor.getString(3)));
            }
            cursor.close();
        } finally {
            db.close();
        }

        // The opposite branch is six steps on: 子 (0) clashes with 午 (6), and 亥 (11) gives 17 % 12
        // = 5, 巳.
        int chong = (zhi + 6) % 12;
        AlmanacChongShaData chongSha = new AlmanacChongShaData();
        chongSha.setShengxiao(AlmanacUtils.SHENGXIAO[zhi]);
        chongSha.setSxIndex(zhi);
        chongSha.setXiangchong(AlmanacUtils.SHENGXIAO[chong]);
        chongSha.setXiangchongIndex(chong);
        // zhi % 4 groups the branches as the SHA_FANG comment lists: 子, 辰 and 申 (0, 4, 8) all give
        // index 0, 南.
        chongSha.setShafang("煞" + SHA_FANG[zhi % 4]);
        chongSha.setName("冲" + AlmanacUtils.SHENGXIAO[chong]);
        data.setChongShaData(chongSha);

        AlmanacPengzuData pengzu = new AlmanacPengzuData();
        pengzu.setTgName(PENGZU_GAN[gan][0]);
        pengzu.setTgValue(PENGZU_GAN[gan][1]);
        pengzu.setDzName(PENGZU_ZHI[zhi][0]);
        pengzu.setDzValue(PENGZU_ZHI[zhi][1]);
        // The short text joins only the two rule names, not their consequences.
        pengzu.setTvText(PENGZU_GAN[gan][0] + " " + PENGZU_ZHI[zhi][0]);
        data.setPengzuData(pengzu);

        // 建 falls on the day whose branch is the month's (寅 for month 1).
        int monthZhi = (monthIndex + 1) % 12;
        // Distance of the day branch past the month branch, wrapped to 0..11: in month 1 (寅, 2) a
        // 卯 day (3) gives 1, 除, and a 子 day gives (0 - 2 + 12) % 12 = 10, 开.
        data.setJianchuName(JIANCHU[(zhi - monthZhi + 12) % 12]);
        data.setJianchuExplain("");
        // TAISHEN has one entry per cycle day, so the full sixty-day index is used.
        data.setTaishenName(TAISHEN[cycleIndex(gan, zhi)]);
        data.setTaishenExplain(TAISHEN_EXPLAIN);

        AlmanacWuxingBeanData wuxing = new AlmanacWuxingBeanData();
        // Two consecutive cycle days share one 纳音: 甲子 (0) and 乙丑 (1) both give index 0, 海中金.
        wuxing.setNayin(NAYIN[cycleIndex(gan, zhi) / 2]);
        wuxing.setWuxingTG(GAN[gan] + GAN_WUXING[gan]);
        wuxing.setWuxingDZ(AlmanacUtils.DIZHI[zhi] + ZHI_WUXING[zhi]);
        data.setWuxingBeanData(wuxing);

        // 六合: 子丑, 寅亥, 卯戌, 辰酉, 巳申, 午未
        int liuhe = (13 - zhi) % 12;
        data.setLuckyLiuhe(AlmanacUtils.SHENGXIAO[liuhe]);
        data.setLuckyDizhi(AlmanacUtils.DIZHI[liuhe]);

        // Empty when no local data is loaded; the shiju and explanation below need the same data
        // and are then left unset.
        data.setXingsuName(xingsuName(year, month, day));
        AlmanacLocalData localData = AlmanacDataManager.getInstance().getLocalData();
        if (localData != null && localData.getData() != null) {
            AlmanacLocalData.DataBean local = localData.getData();
            // getXingsuIndex counts from 1, hence the minus one.
            AlmanacLocalData.DataBean.XingsuBean xingsu = local.getXingsu().get(AlmanacDataManager.getXingsuIndex(year, month, day) - 1);
            data.setXingsuShiju(xingsu.getShiju());
            data.setXingsuExplain(xingsu.getExplain());
            // The first 值神 whose day branch for this month equals the day's branch is used; if
            // none matches, zhishenBean stays unset.
            for (AlmanacLocalData.DataBean.ZhishenBean zhishen : local.getZhishen()) {
                if (AlmanacUtils.DIZHI[zhi].equals(zhishen.getDay_dizhi().get(monthIndex - 1))) {
                    data.setZhishenBean(zhishen);
                    break;
                }
            }
            // Matched on the day stem only, and the first entry with that stem is used.
            for (AlmanacLocalData.DataBean.ShenFangweiBean fangwei : local.getShen_fangwei()) {
                if (GAN[gan].equals(fangwei.getDay_gan())) {
                    data.setShenFangweiBean(fangwei);
                    break;
                }
            }
        }
        return data;
    }

    /**
     * The page info of the home screen's ganzhi card: 纳音, stem, branch, star and lucky animals.
     */
    static AlmanacInfo buildAlmanacInfo(int year, int month, int day) {
        String ganzhi = AlmanacUtils.getDayGanzhi(year, month, day);
        int gan = ganIndex(ganzhi);
        int zhi = zhiIndex(ganzhi);
        AlmanacInfo info = new AlmanacInfo();
        info.setTitle(NAYIN[cycleIndex(gan, zhi) / 2]);
        info.setSubtitle(GAN[gan] + GAN_WUXING[gan]);
        info.setDetail(AlmanacUtils.DIZHI[zhi] + ZHI_WUXING[zhi]);
        info.setNote(xingsuName(year, month, day));
        StringBuilder footer = new StringBuilder();
        // Each item is "name,index", and only the name is kept, joined with spaces: zhi 0 gives
        // the animals of branches 1, 4 and 8.
        for (String item : luckyAnimals(zhi).split(";")) {
            if (footer.length() > 0) {
                footer.append(" ");
            }
            footer.append(item.split(",")[0]);
        }
        info.setFooter(footer.toString());
        return info;
    }

    /**
     * "六合,index;三合,index;三合,index" with the animals' branch indexes (子 = 0).
     */
    private static String luckyAnimals(int zhi) {
        // 六合 partner: (13 - zhi) % 12 pairs 子 (0) with 丑 (1), 寅 (2) with 亥 (11), and 午 (6) with 未
        // (7).
        int liuhe = (13 - zhi) % 12;
        // The 三合 partners lie four and eight branches on: 子 gives 辰 (4) and 申 (8).
        int sanhe1 = (zhi + 4) % 12;
        int sanhe2 = (zhi + 8) % 12;
        return AlmanacUtils.SHENGXIAO[liuhe] + "," + liuhe + ";" + AlmanacUtils.SHENGXIAO[sanhe1] + "," + sanhe1
                + ";" + AlmanacUtils.SHENGXIAO[sanhe2] + "," + sanhe2;
    }

    private static String xingsuName(int year, int month, int day) {
        AlmanacLocalData localData = AlmanacDataManager.getInstance().getLocalData();
        // With no local data yet, the name is empty instead of the lookup below failing.
        if (localData == null || localData.getData() == null) {
            return "";
        }
        // This is the same 1-based index as in buildAlmanacData.
        return localData.getData().getXingsu().get(AlmanacDataManager.getXingsuIndex(year, month, day) - 1).getName();
    }

    private String queryShengmen(String ganzhi) {
        SQLiteDatabase db = new DatabaseManager().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        try {
            Cursor cursor = db.query("bamen", new String[]{"sheng"}, "rizhu=?", new String[]{ganzhi}, null, null, null);
            // Takes the first row's sheng column, or null when the ganzhi has no row.
            String sheng = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            return sheng;
        } finally {
            db.close();
        }
    }

    /**
     * The "、"-separated items as {name, value}, value being the item's explanation (or "").
     */
    private static JSONArray withExplains(SQLiteDatabase db, String items) {
        JSONArray array = new JSONArray();
        // Null or empty input gives an empty array, never null.
        if (TextUtils.isEmpty(items)) {
            return array;
        }
        try {
            // An input such as "祭祀、出行" yields two objects; empty pieces, such as from a doubled
            // separator, are skipped.
            for (String item : items.split("、")) {
                if (item.length() == 0) {
                    continue;
                }
                // Each item gets its own lookup, and an item with no explanation row gets an empty
                // value.
                Cursor cursor = db.query("huangliyj_explain", new String[]{"explain"}, "yj_word=?", new String[]{item},
                        null, null, null);
                JSONObject json = new JSONObject();
                json.put("name", item);
                json.put("value", cursor.moveToFirst() ? cursor.getString(0) : "");
                cursor.close();
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static String[] names(JSONArray array) {
        // A null array gives an empty name list.
        if (array == null) {
            return new String[0];
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Names keep the array's order.
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names.toArray(new String[names.size()]);
    }

    private static int ganIndex(String ganzhi) {
        for (int i = 0; i < GAN.length; i++) {
            // Matched by the first character; a ganzhi with no known stem falls back to 0, 甲.
            if (ganzhi.startsWith(GAN[i])) {
                return i;
            }
        }
        return 0;
    }

    private static int zhiIndex(String ganzhi) {
        for (int i = 0; i < AlmanacUtils.DIZHI.length; i++) {
            // Matched by the last character against AlmanacUtils.DIZHI; if nothing matches, the
            // result is 0.
            if (ganzhi.endsWith(AlmanacUtils.DIZHI[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Place in the sixty-day cycle, 甲子 = 0.
     */
    private static int cycleIndex(int gan, int zhi) {
        // The cycle number n must satisfy n ≡ gan (mod 10) and n ≡ zhi (mod 12). The weights 6 and
        // 55 give this for any real pair, whose gan and zhi share parity: 乙丑 (1, 1) gives 61 % 60
        // = 1, and 甲戌 (0, 10) gives 550 % 60 = 10.
        return (6 * gan + 55 * zhi) % 60;
    }
}
