package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class YiJiAdapter$ViewHolder {
    @BindView(2131297617)
    TextView tvXinliYear;
    @BindView(2131297615)
    TextView tvXinliDay;
    @BindView(2131297616)
    TextView tvXinliWeek;
    @BindView(2131297405)
    TextView tvNongliMonthday;
    @BindView(2131297293)
    TextView tvJiyuan;
    @BindView(2131297651)
    TextView tvZhishen;
    @BindView(2131297528)
    TextView tvShiershen;
    @BindView(2131297607)
    TextView tvXingsu;
    @BindView(2131297301)
    TextView tvLeftDay;
    final YiJiAdapter adapter;

    /**
     * ButterKnife.bind fills each annotated field from view. Every id must exist as a TextView in
     * the row layout, or binding fails.
     */
    public YiJiAdapter$ViewHolder(YiJiAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
