/*
 * Looks up the views of the home header once and exposes them as public fields. Code outside the
 * adapter package can then drive the day pager and fill the lunar, weekday and solar-term texts.
 */
package com.tx.txalmanac.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 首页头部卡片：按日翻页的黄历 ViewPager、农历/星期信息和节气背景。
 * 创建后交给 AdapterListener，由 HomeFragment 持有这些视图
 */
public class HeaderHolder extends BaseHolder {
    /**
     * Refers to the layout_solar_term container, not to the whole item view.
     */
    public View headerView;
    public ViewPager viewPager;
    public TextView tvLunarDate;
    public TextView tvWeekday;
    public TextView tvGanzhi;
    public TextView tvLunarMonth;
    public ImageView ivSolarTermBg;
    public TextView tvSolarTermLabel;
    public ImageView ivSolarTermIcon;
    public TextView tvSolarTermDays;

    /**
     * The constructor is package-private, so only classes in this package create the holder;
     * outside code only reads its fields.
     */
    HeaderHolder(View itemView) {
        super(itemView);
        headerView = itemView.findViewById(R.id.layout_solar_term);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        tvLunarDate = (TextView) itemView.findViewById(R.id.tv_lunar_date);
        tvWeekday = (TextView) itemView.findViewById(R.id.tv_weekday);
        tvGanzhi = (TextView) itemView.findViewById(R.id.tv_ganzhi);
        tvLunarMonth = (TextView) itemView.findViewById(R.id.tv_lunar_month);
        ivSolarTermBg = (ImageView) itemView.findViewById(R.id.iv_solar_term_bg);
        tvSolarTermLabel = (TextView) itemView.findViewById(R.id.tv_solar_term_label);
        ivSolarTermIcon = (ImageView) itemView.findViewById(R.id.iv_solar_term_icon);
        tvSolarTermDays = (TextView) itemView.findViewById(R.id.tv_solar_term_days);
    }
}
