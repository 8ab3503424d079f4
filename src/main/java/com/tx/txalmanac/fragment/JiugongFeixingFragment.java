/*
 * Shows a flying-star grid and liunian, liuyue and liuri texts for one date. initData takes the
 * date from the "chooseCalendar" argument or today and loads three string arrays. initView sizes
 * the GridView after its first layout, attaches the adapter and asks the presenter for that year,
 * 1-based month and day. The presenter answers through showResults, which refills the grid list
 * and, when there are at least five results, turns the fifth result's year, month and day values
 * into indexes into those arrays.
 */
package com.tx.txalmanac.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.JiugongFeixingAdapter;
import com.tx.txalmanac.bean.JiugongfeixingResult;
import com.tx.txalmanac.presenter.JiugongFeixingPresenter;
import com.tx.txalmanac.presenter.JiugongFeixingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JiugongFeixingFragment extends BaseMVPFragment implements JiugongFeixingView{

    @BindView(R.id.mGv)
    GridView mGv;
    @BindView(R.id.tv_liunian)
    TextView tvLiunian;
    @BindView(R.id.tv_liuyue)
    TextView tvLiuyue;
    @BindView(R.id.tv_liuri)
    TextView tvLiuri;

    @BindView(R.id.tv_liu_ri_title)
    TextView tvLiuRiTitle;
    @BindView(R.id.tv_liu_ri_result)
    TextView tvLiuRiResult;
    @BindView(R.id.tv_liu_ri_yuyi)
    TextView tvLiuRiYuyi;

    @BindView(R.id.tv_liu_yue_title)
    TextView tvLiuYueTitle;
    @BindView(R.id.tv_liu_yue_result)
    TextView tvLiuYueResult;
    @BindView(R.id.tv_liu_yue_yuyi)
    TextView tvLiuYueYuyi;

    @BindView(R.id.tv_liu_nian_title)
    TextView tvLiuNianTitle;
    @BindView(R.id.tv_liu_nian_result)
    TextView tvLiuNianResult;
    @BindView(R.id.tv_liu_nian_yuyi)
    TextView tvLiuNianYuyi;

    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;

    /**
     * This is set in initData and read in initView, so initData must run first or initView throws
     * NullPointerException.
     */
    private Calendar calendar;
    private JiugongFeixingAdapter adapter;
    private List<JiugongfeixingResult> results =new ArrayList<>();
    /**
     * All three arrays are indexed by a result value minus one, so value 1 selects element 0.
     */
    private String[] yuyiNames;
    private String[] resultNames;
    private String[] yuyiTexts;

    @Override
    public int getLayoutId() {
        return R.layout.frg_jiugong_fenxing;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected JiugongFeixingPresenter newPresenter() {
        return new JiugongFeixingPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initView(View view) {
        mGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is only known after the first layout pass. It is in pixels, so only
                // the 40+50+16 dp part goes through dp2px: width 300 gives dp2px(106) + 200.
                int heith = mGv.getWidth();
                ViewGroup.LayoutParams layoutParams =mGv.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context,40+50+16) + heith/3*2;
                mGv.setLayoutParams(layoutParams);

                // The listener is removed after the first pass, so the new height, which triggers
                // another layout, does not call it again.
                mGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        adapter = new JiugongFeixingAdapter(context,results);
        mGv.setAdapter(adapter);
        int year =calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so January (0) is sent as 1.
        int month =calendar.get(Calendar.MONTH) +1;
        int day =calendar.get(Calendar.DAY_OF_MONTH);
        ((JiugongFeixingPresenter) presenter).loadFeixing(year,month,day);

    }
    @Override
    public void showResults(List<JiugongfeixingResult> results) {
        this.results.clear();
        this.results.addAll(results);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        try {
            // Only the fifth result (index 4) is read. With four or fewer results, the grid still
            // updates but the text views keep their old text.
            if(results.size()>4){
                // Integer.valueOf throws on non-numeric text, and an out-of-range index throws
                // too. The catch below swallows both, so every view after the failing line stays
                // unchanged.
                int liunian= Integer.valueOf(results.get(4).getFeixing_year())-1;//流年
                int liuyue= Integer.valueOf(results.get(4).getFeixing_month())-1;//流月
                int liuri= UrlUtils.toInt(results.get(4).getFeixing_day())-1;//流日

                tvLiunian.setText("流年："+yuyiNames[liunian]);
                tvLiuyue.setText("流月："+yuyiNames[liuyue]);
                tvLiuri.setText("流日："+yuyiNames[liuri]);

                tvLiuRiTitle.setText("流年："+yuyiNames[liunian]);
                tvLiuYueTitle.setText("流月："+yuyiNames[liuyue]);
                tvLiuNianTitle.setText("流日："+yuyiNames[liuri]);

                tvLiuNianResult.setText(resultNames[liuri]);
                tvLiuNianYuyi.setText(yuyiTexts[liuri]);

                tvLiuYueResult.setText(resultNames[liuyue]);
                tvLiuYueYuyi.setText(yuyiTexts[liuyue]);

                tvLiuRiResult.setText(resultNames[liunian]);
                tvLiuRiYuyi.setText(yuyiTexts[liunian]);


        // The tints are set inside the try after the texts, so any exception above skips them as
        // well.
        iv1.setColorFilter(Color.parseColor("#76C49E"));
        iv2.setColorFilter(Color.parseColor("#7DA9DF"));

            }
        } catch (Exception e) {
            
        }
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
        if(bundle1 != null){
            // getSerializable returns null when the key is missing, and the check below then falls
            // back to the current date.
            calendar = (Calendar) bundle1.getSerializable("chooseCalendar");
        }
        if(calendar == null){
            calendar = Calendar.getInstance();
        }
        // The arrays are loaded here and read in showResults, which indexes them by result values.
        yuyiNames = getResources().getStringArray(R.array.jiugongfeixing_yuyi);
        resultNames = getResources().getStringArray(R.array.jiugongfeixing_result_name);
        yuyiTexts = getResources().getStringArray(R.array.jiugongfeixing_yuyi_text);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The end event here and on hide pairs with the start events in onResume and on show.
        StatService.onPageEnd(context, "九宫飞星");
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(context, "九宫飞星");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            StatService.onPageEnd(context, "九宫飞星");
        }else{
            StatService.onPageStart(context, "九宫飞星");
        }
    }
}
