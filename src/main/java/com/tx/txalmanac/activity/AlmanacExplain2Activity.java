/*
 * Shows one day's almanac details from a serialized AlmanacData extra and can jump to one section.
 * initData reads the extras and the pixel offsets. initViews calls bindData, which fills the lists
 * from the data's JSON arrays and the text views from its fields. bindData then maps pos to a
 * section layout and scrolls to it after a delay.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.ItemAdapter2;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.CommonNameValue;
import com.tx.txalmanac.bean.DetailBean;
import com.tx.txalmanac.presenter.VoidView;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlmanacExplain2Activity extends BaseActivity implements VoidView {

    /**
     * Set once in initData from the "almanacData" extra; it must be present, because bindData
     * reads it and its nested objects directly.
     */
    private AlmanacData almanacData;


    @BindView(R.id.rc_yi)
    NoScrollListView rcYi;
    @BindView(R.id.rc_ji)
    NoScrollListView rcJi;
    @BindView(R.id.tv_shengxiao_title)
    TextView tvShengxiaoTitle;
    @BindView(R.id.tv_shengxiao_subtitle)
    TextView tvShengxiaoSubtitle;
    @BindView(R.id.tv_chongsha_title)
    TextView tvChongshaTitle;
    @BindView(R.id.tv_chongsha_subtitle)
    TextView tvChongshaSubtitle;
    @BindView(R.id.tv_zhishen_title)
    TextView tvZhishenTitle;
    @BindView(R.id.tv_zhishen_subtitle)
    TextView tvZhishenSubtitle;
    @BindView(R.id.tv_wuxing_title)
    TextView tvWuxingTitle;
    @BindView(R.id.tv_wuxing_subtitle)
    TextView tvWuxingSubtitle;
    @BindView(R.id.tv_jianchu_title)
    TextView tvJianchuTitle;
    @BindView(R.id.tv_jianchu_subtitle)
    TextView tvJianchuSubtitle;
    @BindView(R.id.tv_taishen_title)
    TextView tvTaishenTitle;
    @BindView(R.id.tv_taishen_subtitle)
    TextView tvTaishenSubtitle;
    @BindView(R.id.tv_xingsu_title)
    TextView tvXingsuTitle;
    @BindView(R.id.tv_xingsu_subtitle)
    TextView tvXingsuSubtitle;
    @BindView(R.id.tv_xingsu_subtitle2)
    TextView tvXingsuSubtitle2;
    @BindView(R.id.rc_jishen)
    NoScrollListView rcJiShen;
    @BindView(R.id.rc_xiongshen)
    NoScrollListView rcXiongshen;
    @BindView(R.id.rc_pengzu)
    NoScrollListView rcPengzu;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private Handler handler = new Handler();

    /**
     * Section containers used as scroll targets for pos.
     */
    @BindView(R.id.layout_jishen)
    View mLayoutJIshen;
    @BindView(R.id.layout_xiongshen)
    View mLayoutXiongshen;
    @BindView(R.id.layout_zhishen)
    View mLayoutZhishen;
    @BindView(R.id.layout_taishen)
    View mLayoutTaishen;
    @BindView(R.id.layout_xingsu)
    View mLayoutXingsu;
    @BindView(R.id.layout_jianchu)
    View mLayoutJianChu;
    @BindView(R.id.layout_wuxing)
    View mLayoutWuxing;
    @BindView(R.id.layout_pengzu)
    View mLayoutPengzu;
    @BindView(R.id.layout_chongsha)
    View mLayoutChongsha;
    @BindView(R.id.layout_shengxiao)
    View mLayoutShengxiao;
    @BindView(R.id.layout_ji)
    View mLayoutJI;

    /**
     * Title bar height and status bar height in pixels, subtracted from a section's window
     * position to find its scroll offset.
     */
    int topOffset = 0;
    int statusBarHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_almanac_explain2;
    }

    @Override
    public void initData(Bundle bundle) {
        topOffset = getResources().getDimensionPixelSize(R.dimen.title_height);
        statusBarHeight = UiUtils.getStatusBarHeight(this);
        // pos picks the section to scroll to; 0, the default, and any value outside 1 to 11 leave
        // the page at its starting position.
        pos = getIntent().getIntExtra("pos", 0);
        almanacData = (AlmanacData)getIntent().getSerializableExtra("almanacData");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("黄历现代文");
        bindData(null);
    }

    private int pos;



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void detachView() {

    }

    private List<CommonNameValue> parseJson(String json)
    {
        // The anonymous TypeToken keeps the generic List<CommonNameValue> type, so Gson builds
        // CommonNameValue elements instead of untyped maps; malformed JSON makes Gson throw.
        return new Gson().fromJson(json, new TypeToken<List<CommonNameValue>>(){}.getType());
    }

    public void bindData(DetailBean data)
    {
        // Closes any loading dialog before the views are filled.
        LoadingDialogUtils.dismiss();
        // Each JSON array is turned back into text and parsed into name/value rows for its list.
        ItemAdapter2 adapter = new ItemAdapter2(this, parseJson(almanacData.getYiJsonArr().toString()));
        rcYi.setAdapter(adapter);
        ItemAdapter2 adapter2 = new ItemAdapter2(this, parseJson(almanacData.getJiJsonArr().toString()));
        rcJi.setAdapter(adapter2);
        tvShengxiaoTitle.setText("六合生肖：" + almanacData.getLuckyLiuhe());
        tvShengxiaoSubtitle.setText(getString(R.string.shengxiao_template, almanacData.getLuckyLiuhe(), almanacData.getLuckyDizhi()));
        tvChongshaTitle.setText(almanacData.getChongShaData().getName());
        tvChongshaSubtitle.setText(getString(R.string.chongsha_template, almanacData.getChongShaData().getXiangchong(),
                almanacData.getChongShaData().getShafang(), almanacData.getChongShaData().getShafang()));
        tvZhishenTitle.setText(almanacData.getZhishenBean().getName());
        tvZhishenSubtitle.setText(almanacData.getZhishenBean().getExplain());
        tvWuxingTitle.setText(almanacData.getWuxingBeanData().getNayin());
        tvWuxingSubtitle.setText(almanacData.getWuxingBeanData().getExplain());
        tvJianchuTitle.setText(almanacData.getJianchuName());
        tvJianchuSubtitle.setText(almanacData.getJianchuExplain());
        tvTaishenTitle.setText(almanacData.getTaishenName());
        tvTaishenSubtitle.setText(almanacData.getTaishenExplain());
        tvXingsuTitle.setText(almanacData.getXingsuName());
        // The verse is split at each 。 and rebuilt with one sentence per line and the 。 put back.
        // For example "A。B。" splits to [A, B], because split drops trailing empty parts, and
        // becomes "A。\nB。". Text that has no final 。 gains one.
        String[] shijus = almanacData.getXingsuShiju().split("。");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shijus.length; i++)
        {
            sb.append(shijus[i]+"。");
            if (i == shijus.length -1)
            {

            }
            else
            {
                sb.append("\n");
            }
        }
        tvXingsuSubtitle.setText(sb.toString());
        tvXingsuSubtitle2.setText(almanacData.getXingsuExplain());
        ItemAdapter2 adapter3 = new ItemAdapter2(this, parseJson(almanacData.getJiShenJsonArr().toString()));
        rcJiShen.setAdapter(adapter3);
        ItemAdapter2 adapter4 = new ItemAdapter2(this, parseJson(almanacData.getXiongShenJsonArr().toString()));
        rcXiongshen.setAdapter(adapter4);

        //根据pos滚动到指定位置
        AlmanacPengzuData pengzuData = almanacData.getPengzuData();
        // The Pengzu list is built by hand from the Tg and Dz name/value pairs, in that order.
        List<CommonNameValue> list = new ArrayList<>();
        CommonNameValue entry = new CommonNameValue();
        entry.setName(pengzuData.getTgName());
        entry.setValue(pengzuData.getTgValue());
        list.add(entry);
        CommonNameValue entry2 = new CommonNameValue();
        entry2.setName(pengzuData.getDzName());
        entry2.setValue(pengzuData.getDzValue());
        list.add(entry2);
        ItemAdapter2 adapter5 = new ItemAdapter2(this, list);
        rcPengzu.setAdapter(adapter5);
        // Each pos from 1 to 11 maps to one section; other values cause no scroll.
        switch (pos)
        {
            case 1:
            {
               scrollToView(mLayoutJI);
            }
            break;
            case 2:
            {
                scrollToView(mLayoutShengxiao);
            }
            break;
            case 3:
            {
                scrollToView(mLayoutChongsha);
            }
            break;
            case 4:
            {
                scrollToView(mLayoutZhishen);
            }
            break;
            case 5:
            {
                scrollToView(mLayoutWuxing);
            }
            break;
            case 6:
            {
                scrollToView(mLayoutJIshen);
            }
            break;
            case 7:
            {
                scrollToView(mLayoutXiongshen);
            }
            break;
            case 8:
            {
                scrollToView(mLayoutTaishen);
            }
            break;
            case 9:
            {
               scrollToView(mLayoutPengzu);
            }
            break;
            case 10:
            {
               scrollToView(mLayoutJianChu);
            }
            break;
            case 11:
            {
                scrollToView(mLayoutXingsu);
            }
            break;
        }
    }

    private void scrollToView(final View view)
    {
        // The 500 ms delay lets the newly set adapters and texts lay out first, so the section's
        // window position is settled when it is read.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                LogUtils.log("dh", "location:" + Arrays.toString(location));
                // Window y minus the title and status bar heights gives the section's distance
                // from the top of the scroll content, provided the scroll view sits right under
                // the title and has not been scrolled yet; for example y=900 with 150 and 75
                // scrolls to 675.
                scrollView.smoothScrollTo(0, location[1]-topOffset-statusBarHeight);
            }
        }, 500);
    }
}
