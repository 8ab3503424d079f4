/*
 * Builds one almanac detail page per day in the start-to-end range for a ViewPager, and acts as
 * the view side of an AlmanacDataLoader whose show* callbacks fill a given page's ViewHolder.
 * instantiateItem either reuses a pooled page or inflates a new one. It then writes the solar date
 * and either binds cached AlmanacData or asks the loader to fetch it. destroyItem detaches the
 * page and stops its compass. Results are cached per pager position in sparse arrays that the host
 * reads through getters. Each page's ViewHolder turns taps into dialogs using data that the show*
 * methods stored in view tags, and release is the path here that cancels the loader's pending
 * subscriptions.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ShenFangweiBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ZhishenBean;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacSelectedResult.YiBean;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.dialog.AlmanacPengzuDialog;
import com.tx.txalmanac.dialog.AlmanacYJDialog;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.header.DirectionListener;
import com.tx.txalmanac.presenter.AlmanacDataLoader;
import com.tx.txalmanac.presenter.AlmanacDetailView;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.FontManager;
import com.tx.txalmanac.utils.OrientationSensor;
import com.tx.txalmanac.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AlmanacAdapter3 extends PagerAdapter implements AlmanacDetailView {

    /**
     * Shared scratch record filled piece by piece: title, subtitle and detail by showWuxing, note
     * by showTextTriple and footer by showHintTriple, which then copies it into wuxingByPosition.
     * One instance serves every page, so it holds whatever the last callback wrote, and the copy
     * matches a day only if those callbacks ran for that same day first.
     */
    private AlmanacInfo wuxingState;
    /**
     * 起止日期之间相差的天数
     */
    private int todayOffset = 0;
    private Context context;

    /**
     * Pages currently attached, keyed by pager position. instantiateItem puts each page here and
     * destroyItem removes it, and the host reads the map through getActiveViews.
     */
    private Map<Integer, View> mActiveViews = new HashMap<>();
    /**
     * Detached pages waiting for reuse. instantiateItem takes from the head before it inflates
     * anything, and destroyItem adds a page only when the list is empty.
     */
    private LinkedList<View> mRecycledViews = null;
    /**
     * When an entry exists for a position, instantiateItem binds it with bindAlmanacData instead
     * of asking the loader to load.
     */
    private SparseArray<AlmanacData> almanacDataByPosition = new SparseArray<>();
    /**
     * Written by showShichenJx. An entry for a position stops instantiateItem from calling
     * loadShichenJx again for that page.
     */
    private SparseArray<ShichenJXBean> shichenByPosition = new SparseArray<>();
    /**
     * Per-position snapshots of wuxingState taken in showHintTriple. Only entries exactly four
     * positions away from a newly stored one are evicted.
     */
    private SparseArray<AlmanacInfo> wuxingByPosition=new SparseArray<AlmanacInfo>();

    private Typeface typeface;

    private LayoutInflater inflater;
    /**
     * Forwarded with every loadAlmanacData call next to the page's own position. The host sets it
     * through setSelectedPosition.
     */
    private int selectedPosition;
    private static int noPosition=-1;

    /**
     * Both flags start true and are cleared on first use, so the first page instantiated without
     * cached data starts no almanac load. The first instantiateItem call also skips the shichen
     * check whether or not data is cached. After that they stay false for the adapter's lifetime.
     */
    private boolean firstAlmanacPending = true;
    private boolean firstShichenPending = true;
    /**
     * Handed to every dialog as its listener and called for compass taps. onClick checks it for
     * null only in the compass case.
     */
    DirectionListener callback;

    private boolean enabled=false;

    public SparseArray<ShichenJXBean> getShichenByPosition() {
        return shichenByPosition;
    }
    public SparseArray<AlmanacInfo> getWuxingByPosition() {
        return wuxingByPosition;
    }
    public SparseArray<AlmanacData> getAlmanacDataByPosition() {
        return almanacDataByPosition;
    }

    public void setSelectedPosition(int pos){
        selectedPosition=pos;
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    public Map<Integer,View> getActiveViews(){
        return mActiveViews;
    }
    /**
     * Created and attached in the constructor. It delivers results through this adapter's show*
     * methods and owns the subscriptions that unsubscribeAll cancels.
     */
    private AlmanacDataLoader presenter;

    public AlmanacAdapter3(Context context, DirectionListener callback) {
        this.context = context;
        this.callback = callback;
        wuxingState =new AlmanacInfo();
        typeface = FontManager.getInstance().getTypeface(this.context);
        inflater = LayoutInflater.from(context);

        Calendar calendarStart = AlmanacUtils.getStartCalendar();
        Calendar calendarEnd=AlmanacUtils.getEndCalendar();
        // The millisecond difference divided by 86,400,000 gives whole days, and any remainder is
        // truncated. getCount adds one so both end days get a page. Example: midnight on the 1st
        // to midnight on the 3rd is 172,800,000 ms, so todayOffset is 2 and there are three pages.
        long diff =calendarEnd.getTimeInMillis()-calendarStart.getTimeInMillis();

        todayOffset = (int) (diff / 86400000L);

        mRecycledViews = new LinkedList<>();
        presenter = new AlmanacDataLoader();
        // Registers this adapter as the view the loader's show* results go to. Without this call
        // no page would ever be filled.
        presenter.attachView(this);

    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the pager position to a day through AlmanacUtils. The same calendar feeds the date
        // label and both load requests.
        Calendar calendar = AlmanacUtils.getCalendarByPosition(position);

        ViewHolder ringHolder = null;
        View ringView = null;

        if (mRecycledViews.size() == 0) {
            // Inflating with a null root and attachToRoot false returns the page's root
            // unattached, so the container.addView call below can attach it.
            ringView = inflater.inflate(R.layout.view_almanac_detail_simple, null, false);
            ringHolder = new ViewHolder(context, ringView,this);
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) ringHolder.viewLineLeft2.getLayoutParams();
            layoutParams.width= (int) ((DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(context,7.0F)*3.0F)*0.31932773109243695f);
            ringHolder.viewLineLeft2.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2= (ConstraintLayout.LayoutParams) ringHolder.viewLineRight2.getLayoutParams();
            layoutParams2.width= (int) ((DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(context,7.0F)*3.0F)*0.2997198879551821f);
            ringHolder.viewLineRight2.setLayoutParams(layoutParams2);

            // Only freshly inflated pages get the typeface. A recycled page keeps the one it was
            // given at inflation.
            ringHolder.mTvNongli.setTypeface(typeface);
            // A new orientation sensor is started every time a page is bound. Pooled pages had
            // their old one stopped in destroyItem, so reuse does not leave two running for one
            // holder.
            ringHolder.initCompass();
            // Storing the holder in the tag lets the recycled branch below recover it without new
            // view lookups.
            ringView.setTag(ringHolder);
        } else {
            ringView = mRecycledViews.removeFirst();
            ringHolder = (ViewHolder) ringView.getTag();
            ringHolder.initCompass();
        }
        // Registered before any data arrives, so the host can find the page while its loads are
        // still pending.
        mActiveViews.put(position, ringView);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added for display. DAY_OF_WEEK is passed to
        // DateUtils.getWeekName to get the weekday label.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        ringHolder.tvSolarDay.setText(String.format("%1$d年/%2$d月%3$d日/%4$s", year, month, day, DateUtils.getWeekName(week)));
        // Clears the theme passed to dialogs from this page, replacing the holder's "green"
        // default or any value from a previous binding.
        ringHolder.setTheme("");
        bindPlaceholder(ringHolder, "");
        AlmanacData data = almanacDataByPosition.get(position);
        // Without cached data the loader is asked to fetch it and later fills this holder through
        // the show* callbacks, except for the single skip controlled by firstAlmanacPending. With
        // cached data, bindAlmanacData fills the holder from the cache.
        if (data == null) {
            if (firstAlmanacPending) {
                firstAlmanacPending = false;
            } else {
                presenter.loadAlmanacData(calendar, ringHolder, "", position,selectedPosition);
            }
        } else {
            presenter.bindAlmanacData(ringHolder, "", data, position);
        }
        // Past the first call, loadShichenJx runs only when showShichenJx has not yet cached a
        // result for this position. Its result goes to the shichenByPosition cache, not to the
        // holder.
        if (firstShichenPending) {
            firstShichenPending = false;
        } else {
            ShichenJXBean shichenJXBean = shichenByPosition.get(position);
            if (shichenJXBean == null) {
                presenter.loadShichenJx(year, month, day, position);
            }
        }

        // The returned view is the key object the pager later hands to isViewFromObject and
        // destroyItem.
        container.addView(ringView);
        return ringView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the position first keeps getActiveViews limited to pages still attached to the
        // container.
        mActiveViews.remove(position);
        View view = (View) object;
        container.removeView(view);

        // Only one detached page is kept for reuse. If the pool is empty, the view's compass is
        // stopped and the view is pooled. Otherwise its compass is stopped and the view is
        // dropped. A dropped holder keeps its view fields, so a load still pending for it writes
        // into a detached view; it must never go back into the pool.
        if (mRecycledViews.size() == 0) {
            if (view.getTag() instanceof ViewHolder) {
                ((ViewHolder) view.getTag()).stopCompass();
            }
            mRecycledViews.add(view);
        } else {
            if (view.getTag() instanceof ViewHolder) {
                ((ViewHolder) view.getTag()).stopCompass();
            }
        }
    }

    private void bindPlaceholder(ViewHolder mRootView, String key) {
    }

    @Override
    public int getCount() {
        // Adding one makes both the start day and the end day pages. For example, a todayOffset of
        // 0 still yields one page.
        return todayOffset+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void showText(String text, ViewHolder holder) {
        // tv_nongli is the only text view given the FontManager typeface in instantiateItem.
        holder.mTvNongli.setText(text);
    }

    @Override
    public void showHint(String text, ViewHolder holder) {

    }

    @Override
    public void showBazi(AlmanacBaziData baziData, ViewHolder holder) {

    }

    @Override
    public void showZhishen(ZhishenBean data, ViewHolder holder) {
        // The tag is what onClick reads to build the duty-spirit dialog. Until this runs, a tap on
        // that area does nothing.
        holder.mTvZhishen.setText(data.getName());
        holder.mViewZhishenClick.setTag(data);
    }

    @Override
    public void showChongSha(AlmanacChongShaData data, ViewHolder holder, String key) {
        // Drawable names are built from the indexes and resolved by name. For example, an index of
        // 3 looks up "almanac_animal_red_3".
        String xiangchong_sx_ms = "almanac_animal_red_" + data.getXiangchongIndex();
        String shengxiao_sx_ms = "almanac_animal_red_" + data.getSxIndex();

        int xiangchongResId = ResourceUtils.getDrawableId(context, xiangchong_sx_ms);
        int shengxiaoResId = ResourceUtils.getDrawableId(context, shengxiao_sx_ms);
        // Only the clashing animal's image passes through PhotoUtil.convertBitmap. The day's own
        // animal is set straight from its resource id.
        Bitmap xiangchongBitmap = PhotoUtil.convertBitmap(BitmapFactory.decodeResource(context.getResources(), xiangchongResId));

        holder.ivChongshaShengxiao1.setTag(shengxiaoResId);
        holder.ivChongshaShengxiao2.setTag(xiangchongResId);

        holder.ivChongshaShengxiao1.setImageResource(shengxiaoResId);
        holder.ivChongshaShengxiao2.setImageBitmap(xiangchongBitmap);
        // Fills the format "%1$s日冲%2$s" with the day's animal and the clashing animal.
        holder.tvChongshaTitle.setText(String.format("%1$s日冲%2$s", data.getShengxiao(), data.getXiangchong()));
        holder.mTvChongSha.setText(data.getShafang());
        // onClick reads this tag for the clash dialog, whose text repeats getShafang for two of
        // the string's three arguments.
        holder.mViewChongsha.setTag(data);
    }

    @Override
    public void showWuxing(AlmanacWuxingBeanData data, ViewHolder holder,int position) {
        // Writes only into the shared wuxingState and touches no view. These values reach
        // wuxingByPosition when showHintTriple next takes its snapshot.
        wuxingState.setTitle(data.getNayin());
        wuxingState.setSubtitle(data.getWuxingTG());
        wuxingState.setDetail(data.getWuxingDZ());
    }

    @Override
    public void showPengzu(AlmanacPengzuData data, ViewHolder holder) {
        holder.mTvPengzu.setText(data.getTvText());
        holder.mViewPengzu.setTag(data);
    }

    @Override
    public void showTextPair(String stemUI, String branchUI, ViewHolder holder) {
        // Shows the first character of stemUI followed by "日". stemUI must be non-empty, because
        // substring(0, 1) throws on an empty string.
        holder.mTvJianchu.setText(stemUI.substring(0, 1) + "日");
    }

    @Override
    public void showHintPair(String str1, String str2, ViewHolder holder) {
        // The JSON tag carries the "name" and "explain" keys that onClick reads for the
        // fetus-spirit dialog.
        holder.mTvTaiShen.setText(str1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", str1);
            jsonObject.put("explain", str2);
            holder.mViewTaishen.setTag(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTextTriple(String star, String shen, String fang, ViewHolder holder,int position) {
        // Only star is kept. It becomes the note of the next snapshot taken in showHintTriple.
        wuxingState.setNote(star);
    }

    @Override
    public void showHintTriple(String sanheString, String shengxiao, String dizhi, ViewHolder holder, int position) {
        JSONObject jsonObject = new JSONObject();
        // sanheString holds segments split by ";", each holding a label and a drawable suffix
        // split by ",". A segment without a comma makes ss[1] throw. Example: "A,1;B,5;C,9" gives
        // the footer "A B C" and images almanac_animal_red_1, _5 and _9.
        String[] strings = sanheString.split(";");
        StringBuilder sb = new StringBuilder();
        JSONObject sanheJson = new JSONObject();

        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            String[] ss = str.split(",");
            // Every segment's label goes into the footer, joined by single spaces. Only the first
            // three segments also get an image and caption.
            sb.append(ss[0]);
            if (i != strings.length - 1) {
                sb.append(" ");
            }

            String shengxiao_fd = "almanac_animal_red_" + ss[1];
            int resShengxiaoFd = ResourceUtils.getDrawableId(context, shengxiao_fd);
            Bitmap shengxiaoFanduiBitmap = PhotoUtil.convertBitmap(BitmapFactory.decodeResource(context.getResources(), resShengxiaoFd));

            // The first segment only fills the first slot. The second and third segments also
            // become sanhe_sx1 and sanhe_sx2 in the JSON that onClick reads.
            if (i == 0) {
                holder.ivLuckyShengxiao1.setImageBitmap(shengxiaoFanduiBitmap);
                holder.tvLuckyShengxiao1.setText(ss[0]);
            } else if (i == 1) {
                holder.ivLuckyShengxiao2.setImageBitmap(shengxiaoFanduiBitmap);
                holder.tvLuckyShengxiao2.setText(ss[0]);

                try {
                    sanheJson.put("sanhe_sx1", ss[0]);
                    // SHENGXIAO and DIZHI are read as parallel arrays, so a match at index j takes
                    // the branch at the same index. If no label matches, the "_dz" key is absent,
                    // and onClick's getString then throws JSONException, which it catches without
                    // showing a dialog.
                    for (int j = 0; j < AlmanacUtils.SHENGXIAO.length; j++) {
                        if (ss[0].equals(AlmanacUtils.SHENGXIAO[j])) {
                            sanheJson.put("sanhe_sx1_dz", AlmanacUtils.DIZHI[j]);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (i == 2) {
                holder.ivLuckyShengxiao3.setImageBitmap(shengxiaoFanduiBitmap);
                holder.tvLuckyShengxiao3.setText(ss[0]);
                try {
                    sanheJson.put("sanhe_sx2", ss[0]);
                    for (int j = 0; j < AlmanacUtils.SHENGXIAO.length; j++) {
                        if (ss[0].equals(AlmanacUtils.SHENGXIAO[j])) {
                            sanheJson.put("sanhe_sx2_dz", AlmanacUtils.DIZHI[j]);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        wuxingState.setFooter(sb.toString());

        // A snapshot is taken only the first time a position is seen. Later callbacks for the same
        // position leave the stored copy unchanged.
        AlmanacInfo wuxing=wuxingByPosition.get(position);
        if (wuxing == null) {
            AlmanacInfo wuxingNext=new AlmanacInfo();
            wuxingNext.setNote(wuxingState.getNote());
            wuxingNext.setFooter(wuxingState.getFooter());
            wuxingNext.setDetail(wuxingState.getDetail());
            wuxingNext.setSubtitle(wuxingState.getSubtitle());
            wuxingNext.setTitle(wuxingState.getTitle());
            // Stored before the two evictions. Example: storing position 10 evicts exactly keys 6
            // and 14 and leaves every other entry in place.
            wuxingByPosition.put(position,wuxingNext);
            // 只保留当前页附近的缓存
            wuxingByPosition.remove(position-4);
            wuxingByPosition.remove(position+4);
        }
        try {
            // Final tag shape read by onClick: {"sanhe": {sanhe_sx1, sanhe_sx1_dz, sanhe_sx2,
            // sanhe_sx2_dz}, "shengxiao": {name, dizhi}}.
            jsonObject.put("sanhe", sanheJson);
            JSONObject shengxiaoJson = new JSONObject();
            shengxiaoJson.put("name", shengxiao);
            shengxiaoJson.put("dizhi", dizhi);
            jsonObject.put("shengxiao", shengxiaoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.mLayoutLuckyShengxiao.setTag(jsonObject);


    }


    @Override
    public void showYiJiArray(String[] str1Arr, String str1, JSONArray jsonArray1, ViewHolder holder) {
        // At most two entries are shown, separated by a space. An empty array clears the text, so a
        // reused page shows no other day's entries.
        if (str1Arr.length >= 2) {
            holder.mTvJiShen.setText(str1Arr[0] + " " + str1Arr[1]);
        } else if (str1Arr.length > 0) {
            holder.mTvJiShen.setText(str1Arr[0]);
        } else {
            holder.mTvJiShen.setText("");
        }
    }

    @Override
    public void showHintArray(String[] str1Arr, String str1, JSONArray jsonArray1, ViewHolder holder) {
        // Same two-entry rule as showYiJiArray, applied to tv_xiong.
        if (str1Arr.length >= 2) {
            holder.mTvXiong.setText(str1Arr[0] + " " + str1Arr[1]);
        } else if (str1Arr.length > 0) {
            holder.mTvXiong.setText(str1Arr[0]);
        } else {
            holder.mTvXiong.setText("");
        }
    }

    @Override
    public void showNoteArray(String[] str1Arr, String str1, JSONArray jsonArray1, ViewHolder holder) {
        // At most four entries are shown, two per line. Example: ["a","b","c","d","e"] becomes "a
        // b\nc d", and an empty array produces an empty string that clears the previous text.
        int length = str1Arr.length > 4 ? 4 : str1Arr.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                sb.append(str1Arr[i]);
            } else if (i == 1) {
                sb.append(" ");
                sb.append(str1Arr[i]);
            } else if (i == 2) {
                sb.append("\n");
                sb.append(str1Arr[i]);
            } else {
                sb.append(" ");
                sb.append(str1Arr[i]);
            }
        }
        holder.mTvYi.setText(sb.toString());
    }

    @Override
    public void showExtraArray(String[] str1Arr, String str2, JSONArray jsonArray2, ViewHolder holder) {
        // Same four-entry, two-line layout as showNoteArray, written to tv_ji.
        int length2 = str1Arr.length > 4 ? 4 : str1Arr.length;
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < length2; i++) {
            if (i == 0) {
                sb2.append(str1Arr[i]);
            } else if (i == 1) {
                sb2.append(" ");
                sb2.append(str1Arr[i]);
            } else if (i == 2) {
                sb2.append("\n");
                sb2.append(str1Arr[i]);
            } else {
                sb2.append(" ");
                sb2.append(str1Arr[i]);
            }
        }
        holder.mTvJi.setText(sb2.toString());
    }


    @Override
    public void showShenFangwei(ShenFangweiBean data, ViewHolder holder) {
        // Writes the three deity-direction names into their text views.
        holder.mTvCai.setText(data.getCaishen());
        holder.mTvFu.setText(data.getFushen());
        holder.mTvXi.setText(data.getXishen());

    }

    @Override
    public void showNote(String note, ViewHolder holder) {
        holder.mTvSheng.setText(note);
    }


    @Override
    public void showSectionTitle(int position, ViewHolder holder) {

    }

    @Override
    public void showShichenYi(List<String> shichenTitle, List<String> shichenValue, List<String> shichenCZXZ, AlmanacCurrentShiChenYJ mCurrentShiChenYJ, String shichenJxValue, ViewHolder holder, String xtime) {

    }

    @Override
    public void showAlmanacData(AlmanacData data, ViewHolder holder) {
        // Closes any loading dialog once a day's data has arrived.
        LoadingDialogUtils.dismiss();
        // The holder keeps the data so that a compass tap can pass its ShenFangweiBean to the
        // callback.
        holder.setAlmanacData(data);
        // These five tags are what onClick and showYiJiDialog read. Until this runs, taps on those
        // areas open nothing.
        holder.mViewJianchu.setTag(data);
        holder.mViewXiongshen.setTag(data);
        holder.mViewJishen.setTag(data);
        holder.mViewYi.setTag(data);
        holder.mViewJi.setTag(data);
    }

    @Override
    public void showShichenJx(ShichenJXBean shichenJxBean, int position) {
        // Filling this cache is what stops instantiateItem from calling loadShichenJx again for
        // this position.
        shichenByPosition.put(position, shichenJxBean);
    }


    @Override
    public void detachView() {

    }

    /**
     * Drains the loader's subscription list from its head, unsubscribing each entry that is
     * non-null and still active, and then detaches the loader. The list is left empty, so a second
     * call finds nothing left to cancel.
     */
    private void unsubscribeAll(){
        if(presenter!=null){
            LinkedList<Subscription> subscriptions= presenter.getSubscriptions();
            if(subscriptions!=null){
                while (subscriptions.size()>0){
                    Subscription subscription=subscriptions.removeFirst();
                    if(subscription!=null){
                        if(!subscription.isUnsubscribed()){
                            subscription.unsubscribe();
                        }
                    }
                }
            }
            presenter.detachView();
        }

    }
    /**
     * Public entry for teardown. It cancels the loader's pending work and detaches it from this
     * adapter.
     */
    public void release(){
        unsubscribeAll();
    }

    /**
     * Holds one page's bound views and the data needed to answer taps on it. A holder is created
     * once per inflated page and reused together with that page.
     */
    public static class ViewHolder {

        @BindView(R.id.tv_zhishen)
        TextView mTvZhishen;
        @BindView(R.id.view_zhishen_click)
        View mViewZhishenClick;
        @BindView(R.id.tv_chong_sha)
        TextView mTvChongSha;
        @BindView(R.id.view_chongsha)
        View mViewChongsha;
        @BindView(R.id.tv_pengzu)
        TextView mTvPengzu;
        @BindView(R.id.tv_xiong)
        TextView mTvXiong;
        @BindView(R.id.view_xiongshen)
        View mViewXiongshen;
        @BindView(R.id.view_jishen)
        View mViewJishen;
        @BindView(R.id.view_jianchu)
        View mViewJianchu;
        @BindView(R.id.view_taishen)
        View mViewTaishen;
        @BindView(R.id.view_pengzu)
        View mViewPengzu;
        @BindView(R.id.view_ji)
        View mViewJi;
        @BindView(R.id.view_yi)
        View mViewYi;
        @BindView(R.id.tv_ji_shen)
        TextView mTvJiShen;
        @BindView(R.id.tv_yi)
        TextView mTvYi;
        @BindView(R.id.tv_ji)
        TextView mTvJi;
        @BindView(R.id.tv_jianchu)
        TextView mTvJianchu;
        @BindView(R.id.tv_tai_shen)
        TextView mTvTaiShen;
        @BindView(R.id.tv_nongli)
        TextView mTvNongli;
        @BindView(R.id.tv_cai)
        TextView mTvCai;
        @BindView(R.id.tv_fu)
        TextView mTvFu;
        @BindView(R.id.tv_xi)
        TextView mTvXi;
        @BindView(R.id.tv_sheng)
        TextView mTvSheng;
        @BindView(R.id.iv_compass)
        ImageView mIvCompass;
        @BindView(R.id.tv_solar_day)
        TextView tvSolarDay;
        @BindView(R.id.tv_chongsha_title)
        TextView tvChongshaTitle;
        @BindView(R.id.iv_chongsha_shengxiao1)
        ImageView ivChongshaShengxiao1;
        @BindView(R.id.iv_chongsha_shengxiao2)
        ImageView ivChongshaShengxiao2;
        @BindView(R.id.iv_lucky_shengxiao1)
        ImageView ivLuckyShengxiao1;
        @BindView(R.id.iv_lucky_shengxiao2)
        ImageView ivLuckyShengxiao2;
        @BindView(R.id.iv_lucky_shengxiao3)
        ImageView ivLuckyShengxiao3;
        @BindView(R.id.tv_lucky_shengxiao1)
        TextView tvLuckyShengxiao1;
        @BindView(R.id.tv_lucky_shengxiao2)
        TextView tvLuckyShengxiao2;
        @BindView(R.id.tv_lucky_shengxiao3)
        TextView tvLuckyShengxiao3;
        @BindView(R.id.view_line_left2)
        View viewLineLeft2;
        @BindView(R.id.view_line_right2)
        View viewLineRight2;
        @BindView(R.id.layout_lucky_shengxiao)
        View mLayoutLuckyShengxiao;
        /**
         * Replaced on every initCompass call. stopCompass stops only the instance currently stored
         * here.
         */
        private OrientationSensor compassHelper;
        /**
         * Held weakly, so dialogs and string lookups use whatever contextRef.get() returns at tap
         * time.
         */
        private WeakReference<Context> contextRef = null;
        /**
         * Passed to every dialog as its theme color. instantiateItem resets it to an empty string
         * on each binding.
         */
        private String theme = "green";
        private Unbinder unbinder;
        /**
         * Set by showAlmanacData. It is read only by the compass tap.
         */
        private AlmanacData almanacData;
        private AlmanacAdapter3 adapter;

        /**
         * ButterKnife.bind looks up the binding class by the holder's class name plus
         * "_ViewBinding", which resolves to the nested ViewHolder_ViewBinding below. That class
         * fills every view field and wires the click listeners before this constructor returns.
         */
        public ViewHolder(Context context, View view,AlmanacAdapter3 adapter) {
            contextRef = new WeakReference<>(context);
            this.adapter=adapter;
            unbinder = ButterKnife.bind(this, view);
        }

        public void setAlmanacData(AlmanacData almanacData) {
            this.almanacData = almanacData;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        /**
         * Builds a fresh OrientationSensor for mIvCompass and starts it. Call stopCompass before
         * the page leaves the screen so the sensor is not left running.
         */
        public void initCompass() {
            compassHelper = new OrientationSensor(contextRef.get(), mIvCompass, 0);
            compassHelper.startListening();
        }

        /**
         * Stops the sensor and then clears every bound view field. Calling it a second time makes
         * unbind throw "Bindings already cleared."
         */
        public void recycle() {
            stopCompass();
            unbindViews();
        }

        public void stopCompass() {
            if (compassHelper != null) compassHelper.stopListening();
        }

        private void unbindViews() {
            if (unbinder != null) unbinder.unbind();
        }

        /**
         * Each case reads data that a show* method stored on the tapped view or holder. A null tag
         * means that day's data has not arrived yet, and the tap is ignored.
         */
        @OnClick({R.id.view_zhishen_click, R.id.view_chongsha, R.id.view_xiongshen, R.id.view_jishen, R.id.view_jianchu, R.id.view_pengzu, R.id.view_taishen, R.id.view_yi, R.id.view_ji, R.id.view_compass,R.id.layout_lucky_shengxiao})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_zhishen_click:
                    ZhishenBean zhishenBean = (ZhishenBean) view.getTag();
                    if (zhishenBean != null) {
                        List<YiBean> yiBeanList = new ArrayList<>();
                        YiBean yiBean = new YiBean();
                        yiBean.setName(zhishenBean.getName());
                        yiBean.setValue(zhishenBean.getExplain());
                        yiBeanList.add(yiBean);
                        showPengzuDialog(yiBeanList, "今日值神");
                    }
                    break;
                case R.id.view_chongsha:
                    AlmanacChongShaData mAlmanacChongShaData = (AlmanacChongShaData) view.getTag();
                    if (mAlmanacChongShaData != null) {
                        // The chongsha_text string resource is filled with three arguments: the
                        // clashing animal and the sha direction passed twice.
                        String value = contextRef.get().getString(R.string.chongsha_text, mAlmanacChongShaData.getXiangchong(), mAlmanacChongShaData.getShafang(), mAlmanacChongShaData.getShafang());
                        List<YiBean> yiBeanList = new ArrayList<>();
                        YiBean yiBean = new YiBean();
                        yiBean.setName(mAlmanacChongShaData.getName());
                        yiBean.setValue(value);
                        yiBeanList.add(yiBean);
                        showPengzuDialog(yiBeanList, "今日冲煞");
                    }
                    break;
                case R.id.view_xiongshen:
                    // The first argument of showYiJiDialog picks which JSON array of the tagged
                    // AlmanacData is listed, and the second is the dialog title.
                    showYiJiDialog("xiongshen", "凶神宜忌", view);
                    break;
                case R.id.view_jishen:
                    showYiJiDialog("jishen", "吉神宜趋", view);
                    break;
                case R.id.view_jianchu: {
                    AlmanacData almanacData = (AlmanacData) view.getTag();
                    if (almanacData != null) {
                        List<YiBean> yiBeanList = new ArrayList<>();
                        YiBean yiBean = new YiBean();
                        yiBean.setName(almanacData.getJianchuName());
                        yiBean.setValue(almanacData.getJianchuExplain());
                        yiBeanList.add(yiBean);
                        showPengzuDialog(yiBeanList, "十二建除");
                    }
                    break;
                }
                case R.id.view_pengzu:
                    AlmanacPengzuData almanacPengzuData = (AlmanacPengzuData) view.getTag();
                    if (almanacPengzuData != null) {
                        List<YiBean> yiBeanList = new ArrayList<>();
                        YiBean yiBean = new YiBean();
                        yiBean.setName(almanacPengzuData.getTgName());
                        yiBean.setValue(almanacPengzuData.getTgValue());
                        yiBeanList.add(yiBean);

                        YiBean yiBean2 = new YiBean();
                        yiBean2.setName(almanacPengzuData.getDzName());
                        yiBean2.setValue(almanacPengzuData.getDzValue());
                        yiBeanList.add(yiBean2);
                        showPengzuDialog(yiBeanList, "彭祖百忌");
                    }
                    break;
                case R.id.view_taishen:
                    try {
                        // Reads the JSON built by showHintPair. A missing key throws
                        // JSONException, which is caught here, so no dialog appears.
                        JSONObject jsonObject = (JSONObject) view.getTag();
                        if (jsonObject != null) {
                            String str1 = jsonObject.getString("name");
                            String str2 = jsonObject.getString("explain");
                            List<YiBean> yiBeanList = new ArrayList<>();
                            YiBean yiBean = new YiBean();
                            yiBean.setName(str1);
                            yiBean.setValue(str2);
                            yiBeanList.add(yiBean);
                            showPengzuDialog(yiBeanList, "今日胎神");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.view_yi:
                    showYiJiDialog("yi", "今日宜", view);
                    break;
                case R.id.view_ji:
                    showYiJiDialog("ji", "今日忌", view);
                    break;
                case R.id.view_compass:
                    // Requires both the day's AlmanacData and a non-null callback. Otherwise the
                    // tap does nothing.
                    if(almanacData!=null) {
                        if(adapter.callback!=null){
                            adapter.callback.onDirectionSelected(almanacData.getShenFangweiBean());
                        }
                    }
                    break;
                case R.id.layout_lucky_shengxiao:
                    try {
                        // Reads the JSON built by showHintTriple. If any of the six expected keys
                        // is absent, getString throws and the whole dialog is skipped.
                        JSONObject jsonObject = (JSONObject) view.getTag();
                        if (jsonObject != null) {
                            JSONObject shengxiaoJson = jsonObject.getJSONObject("shengxiao");
                            String sx = shengxiaoJson.getString("name");
                            String dizhi = shengxiaoJson.getString("dizhi");
                            String shengxiaoExplain = contextRef.get().getString(R.string.shengxiao_jieshao, sx, dizhi);

                            JSONObject sanheJson = jsonObject.getJSONObject("sanhe");
                            String sanhe_sx1 = sanheJson.getString("sanhe_sx1");
                            String sanhe_sx2 = sanheJson.getString("sanhe_sx2");
                            String sanhe_sx1_dz = sanheJson.getString("sanhe_sx1_dz");
                            String sanhe_sx2_dz = sanheJson.getString("sanhe_sx2_dz");

                            String sanheTitle = String.format("三合生肖:%1$s、%2$s", sanhe_sx1, sanhe_sx2);
                            // Two entries are shown: the six-harmony animal with its earthly
                            // branch, then the two three-harmony animals with their branches.
                            String sanheExplain = contextRef.get().getString(R.string.sanhe_explain, sanhe_sx1, sanhe_sx1_dz, sanhe_sx2, sanhe_sx2_dz);


                            List<YiBean> yiBeanList = new ArrayList<>();

                            YiBean yiBean = new YiBean();
                            yiBean.setName("六合生肖："+sx);
                            yiBean.setValue(shengxiaoExplain);
                            yiBeanList.add(yiBean);


                            YiBean yiBean2 = new YiBean();
                            yiBean2.setName(sanheTitle);
                            yiBean2.setValue(sanheExplain);
                            yiBeanList.add(yiBean2);
                            showPengzuDialog(yiBeanList, "幸运生肖");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Builds a list dialog with the adapter's callback as listener and this page's theme
         * color. The list entries arrive as name and value pairs.
         */
        private void showPengzuDialog(List<YiBean> yiBeanList, String title) {
            AlmanacPengzuDialog Dialog = new AlmanacPengzuDialog(contextRef.get());
            Dialog.setListener(adapter.callback);
            Dialog.setThemeColor(theme);
            Dialog.showYiList(yiBeanList, title);
            Dialog.show();
        }

        /**
         * Does nothing until showAlmanacData has tagged the view. The source key then selects one
         * of four JSON arrays.
         */
        private void showYiJiDialog(String source, String title, View view) {
            AlmanacData almanacData = (AlmanacData) view.getTag();
            if (almanacData != null) {
                AlmanacYJDialog mAlmanacYJDialog = new AlmanacYJDialog(contextRef.get());
                mAlmanacYJDialog.setThemeColor(theme);
                mAlmanacYJDialog.setListener(adapter.callback);
                JSONArray almanacJsonArray = null;
                if ("yi".equals(source)) {
                    almanacJsonArray = almanacData.getYiJsonArr();
                } else if ("ji".equals(source)) {
                    almanacJsonArray = almanacData.getJiJsonArr();
                } else if ("jishen".equals(source)) {
                    almanacJsonArray = almanacData.getJiShenJsonArr();
                } else if ("xiongshen".equals(source)) {
                    almanacJsonArray = almanacData.getXiongShenJsonArr();
                }
                // An unknown source key or a missing array becomes an empty JSONArray, so the
                // dialog still opens, with an empty list.
                if (almanacJsonArray == null) {
                    almanacJsonArray = new JSONArray();
                }
                mAlmanacYJDialog.showYiJiList(almanacJsonArray, title);
                mAlmanacYJDialog.show();
            }
        }
    }

    /**
     * ButterKnife binding for ViewHolder. The constructor fills each field from the page root and
     * routes each clickable area's taps to holder.onClick, and unbind reverses all of it.
     */
    public static class ViewHolder_ViewBinding implements Unbinder {
        private ViewHolder holder;
        private View zhishenClickView;
        private View chongshaClickView;
        private View xiongshenClickView;
        private View jishenClickView;
        private View jianchuClickView;
        private View pengzuClickView;
        private View taishenClickView;
        private View yiClickView;
        private View jiClickView;
        private View compassClickView;
        private View luckyShengxiaoClickView;

        public ViewHolder_ViewBinding(final ViewHolder holder, View source) {
            this.holder = holder;
            holder.mTvZhishen = Utils.findRequiredViewAsType(source, R.id.tv_zhishen, "field 'mTvZhishen'", TextView.class);
            // findRequiredView throws if the id is missing from the inflated layout, so every view
            // listed here must exist in the page's layout.
            View view2 = Utils.findRequiredView(source, R.id.view_zhishen_click, "field 'mViewZhishenClick' and method 'onClick'");
            holder.mViewZhishenClick = view2;
            zhishenClickView = view2;
            // DebouncingOnClickListener drops a repeat tap that arrives before ButterKnife
            // re-enables clicks, so a double tap opens one dialog.
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            holder.mTvChongSha = Utils.findRequiredViewAsType(source, R.id.tv_chong_sha, "field 'mTvChongSha'", TextView.class);
            View view3 = Utils.findRequiredView(source, R.id.view_chongsha, "field 'mViewChongsha' and method 'onClick'");
            holder.mViewChongsha = view3;
            chongshaClickView = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            holder.mTvPengzu = Utils.findRequiredViewAsType(source, R.id.tv_pengzu, "field 'mTvPengzu'", TextView.class);
            holder.mTvXiong = Utils.findRequiredViewAsType(source, R.id.tv_xiong, "field 'mTvXiong'", TextView.class);
            View view4 = Utils.findRequiredView(source, R.id.view_xiongshen, "field 'mViewXiongshen' and method 'onClick'");
            holder.mViewXiongshen = view4;
            xiongshenClickView = view4;
            view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view5 = Utils.findRequiredView(source, R.id.view_jishen, "field 'mViewJishen' and method 'onClick'");
            holder.mViewJishen = view5;
            jishenClickView = view5;
            view5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view6 = Utils.findRequiredView(source, R.id.view_jianchu, "field 'mViewJianchu' and method 'onClick'");
            holder.mViewJianchu = view6;
            jianchuClickView = view6;
            view6.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view7 = Utils.findRequiredView(source, R.id.view_taishen, "field 'mViewTaishen' and method 'onClick'");
            holder.mViewTaishen = view7;
            taishenClickView = view7;
            view7.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view8 = Utils.findRequiredView(source, R.id.view_pengzu, "field 'mViewPengzu' and method 'onClick'");
            holder.mViewPengzu = view8;
            pengzuClickView = view8;
            view8.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view9 = Utils.findRequiredView(source, R.id.view_ji, "field 'mViewJi' and method 'onClick'");
            holder.mViewJi = view9;
            jiClickView = view9;
            view9.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            View view10 = Utils.findRequiredView(source, R.id.view_yi, "field 'mViewYi' and method 'onClick'");
            holder.mViewYi = view10;
            yiClickView = view10;
            view10.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            holder.mTvJiShen = Utils.findRequiredViewAsType(source, R.id.tv_ji_shen, "field 'mTvJiShen'", TextView.class);
            holder.mTvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
            holder.mTvJi = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'mTvJi'", TextView.class);
            holder.mTvJianchu = Utils.findRequiredViewAsType(source, R.id.tv_jianchu, "field 'mTvJianchu'", TextView.class);
            holder.mTvTaiShen = Utils.findRequiredViewAsType(source, R.id.tv_tai_shen, "field 'mTvTaiShen'", TextView.class);
            holder.mTvNongli = Utils.findRequiredViewAsType(source, R.id.tv_nongli, "field 'mTvNongli'", TextView.class);
            holder.mTvCai = Utils.findRequiredViewAsType(source, R.id.tv_cai, "field 'mTvCai'", TextView.class);
            holder.mTvFu = Utils.findRequiredViewAsType(source, R.id.tv_fu, "field 'mTvFu'", TextView.class);
            holder.mTvXi = Utils.findRequiredViewAsType(source, R.id.tv_xi, "field 'mTvXi'", TextView.class);
            holder.mTvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'mTvSheng'", TextView.class);
            holder.mIvCompass = Utils.findRequiredViewAsType(source, R.id.iv_compass, "field 'mIvCompass'", ImageView.class);
            holder.tvSolarDay = Utils.findRequiredViewAsType(source, R.id.tv_solar_day, "field 'tvSolarDay'", TextView.class);
            holder.tvChongshaTitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_title, "field 'tvChongshaTitle'", TextView.class);
            holder.ivChongshaShengxiao1 = Utils.findRequiredViewAsType(source, R.id.iv_chongsha_shengxiao1, "field 'ivChongshaShengxiao1'", ImageView.class);
            holder.ivChongshaShengxiao2 = Utils.findRequiredViewAsType(source, R.id.iv_chongsha_shengxiao2, "field 'ivChongshaShengxiao2'", ImageView.class);
            holder.ivLuckyShengxiao1 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao1, "field 'ivLuckyShengxiao1'", ImageView.class);
            holder.ivLuckyShengxiao2 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao2, "field 'ivLuckyShengxiao2'", ImageView.class);
            holder.ivLuckyShengxiao3 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao3, "field 'ivLuckyShengxiao3'", ImageView.class);
            holder.tvLuckyShengxiao1 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao1, "field 'tvLuckyShengxiao1'", TextView.class);
            holder.tvLuckyShengxiao2 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao2, "field 'tvLuckyShengxiao2'", TextView.class);
            holder.tvLuckyShengxiao3 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao3, "field 'tvLuckyShengxiao3'", TextView.class);
            // The two divider lines are bound as plain Views because instantiateItem only resizes
            // them.
            holder.viewLineLeft2 = Utils.findRequiredView(source, R.id.view_line_left2, "field 'viewLineLeft2'");
            holder.viewLineRight2 = Utils.findRequiredView(source, R.id.view_line_right2, "field 'viewLineRight2'");
            View view11=Utils.findRequiredView(source, R.id.layout_lucky_shengxiao, "field 'mLayoutLuckyShengxiao' and method 'onClick'");
            holder.mLayoutLuckyShengxiao = view11;
            luckyShengxiaoClickView=view11;
            view11.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
            // The compass tap area has no holder field. Only this binding keeps it, so that unbind
            // can clear its listener.
            View view12 = Utils.findRequiredView(source, R.id.view_compass, "method 'onClick'");
            compassClickView = view12;
            compassClickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
        }

        /**
         * Clears every holder field and click listener. The holder reference is nulled first, so a
         * second call hits the check below instead of clearing the fields again.
         */
        @Override
        public void unbind() {
            ViewHolder holder = this.holder;
            if (holder == null) {
                // Signals a repeated unbind, which can happen when ViewHolder.recycle is called
                // twice.
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.holder = null;
            holder.mTvZhishen = null;
            holder.mViewZhishenClick = null;
            holder.mTvChongSha = null;
            holder.mViewChongsha = null;
            holder.mTvPengzu = null;
            holder.mTvXiong = null;
            holder.mViewXiongshen = null;
            holder.mViewJishen = null;
            holder.mViewJianchu = null;
            holder.mViewTaishen = null;
            holder.mViewPengzu = null;
            holder.mViewJi = null;
            holder.mViewYi = null;
            holder.mTvJiShen = null;
            holder.mTvYi = null;
            holder.mTvJi = null;
            holder.mTvJianchu = null;
            holder.mTvTaiShen = null;
            holder.mTvNongli = null;
            holder.mTvCai = null;
            holder.mTvFu = null;
            holder.mTvXi = null;
            holder.mTvSheng = null;
            holder.mIvCompass = null;
            holder.tvSolarDay = null;
            holder.tvChongshaTitle = null;
            holder.ivChongshaShengxiao1 = null;
            holder.ivChongshaShengxiao2 = null;
            holder.ivLuckyShengxiao1 = null;
            holder.ivLuckyShengxiao2 = null;
            holder.ivLuckyShengxiao3 = null;
            holder.tvLuckyShengxiao1 = null;
            holder.tvLuckyShengxiao2 = null;
            holder.tvLuckyShengxiao3 = null;
            holder.viewLineLeft2 = null;
            holder.viewLineRight2 = null;
            holder.mLayoutLuckyShengxiao = null;
            // The listeners are removed so the detached views no longer route taps to the holder.
            zhishenClickView.setOnClickListener(null);
            zhishenClickView = null;
            chongshaClickView.setOnClickListener(null);
            chongshaClickView = null;
            xiongshenClickView.setOnClickListener(null);
            xiongshenClickView = null;
            jishenClickView.setOnClickListener(null);
            jishenClickView = null;
            jianchuClickView.setOnClickListener(null);
            jianchuClickView = null;
            taishenClickView.setOnClickListener(null);
            taishenClickView = null;
            pengzuClickView.setOnClickListener(null);
            pengzuClickView = null;
            jiClickView.setOnClickListener(null);
            jiClickView = null;
            yiClickView.setOnClickListener(null);
            yiClickView = null;
            luckyShengxiaoClickView.setOnClickListener(null);
            luckyShengxiaoClickView = null;
            compassClickView.setOnClickListener(null);
            compassClickView = null;
        }
    }
}
