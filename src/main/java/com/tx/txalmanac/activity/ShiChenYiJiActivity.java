/*
 * The twelve hour-period rows come from the intent's serialized list when one is given. Otherwise
 * the presenter is asked for today's almanac. Every result, success or failure, dismisses the
 * loading dialog that the request showed. A successful result replaces the adapter's backing list
 * in place and notifies it, so the adapter always shows the shichens list itself.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacBean;
import com.tx.txalmanac.presenter.ShiChenYiJIPresenter;
import com.tx.txalmanac.presenter.ShiChenYiJiContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 时辰宜忌：十二时辰及其时段、吉凶。extra "list" 带入当日数据；没有时按今天查询。
 */
public class ShiChenYiJiActivity extends BaseMVPActivity<ShiChenYiJIPresenter> implements ShiChenYiJiContract.ShiChenYiJiView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private final List<AlmanacBean.HDetailBean> shichens = new ArrayList<>();
    private CommonAdapter<AlmanacBean.HDetailBean> adapter;

    @Override
    protected ShiChenYiJIPresenter createPresenter() {
        return new ShiChenYiJIPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shichen_yiji;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is cast unchecked. A null list leaves shichens empty, and that empty list is
        // what triggers the network query in initViews.
        List<AlmanacBean.HDetailBean> list = (List<AlmanacBean.HDetailBean>) getIntent().getSerializableExtra("list");
        if (list != null) {
            shichens.addAll(list);
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("时辰宜忌");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<AlmanacBean.HDetailBean>(this, R.layout.item_shichen_yiji, shichens) {
            @Override
            protected void convert(CommonViewHolder holder, AlmanacBean.HDetailBean bean, int position) {
                ((TextView) holder.getView(R.id.tv_shichen)).setText(bean.getHour());
                ((TextView) holder.getView(R.id.tv_time)).setText(bean.getH() == null ? "" : TextUtils.join(" ", bean.getH()));
                ((TextView) holder.getView(R.id.tv_shichen_jx)).setText(bean.getJix());
            }
        };
        mRecyclerView.setAdapter(adapter);
        // The request date is today's local date, for example "2024-01-01" style yyyy-MM-dd.
        if (shichens.isEmpty()) {
            LoadingDialogUtils.show(this);
            mPresenter.getAlmanacData(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    @Override
    public void showAlmanacResult(AlmanacBean bean) {
        LoadingDialogUtils.dismiss();
        // The list is cleared first, so a result with no h_detail leaves an empty list instead of
        // stale rows.
        shichens.clear();
        if (bean.getH_detail() != null) {
            shichens.addAll(bean.getH_detail());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAlmanacFailed(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, TextUtils.isEmpty(msg) ? "数据获取失败" : msg);
    }

    @Override
    public void showError(String code, String msg) {
        // The string code is dropped and -1 is passed, so these errors show the same toast as
        // showAlmanacFailed.
        showAlmanacFailed(-1, msg);
    }

    @Override
    public void complete() {
        LoadingDialogUtils.dismiss();
    }
}
