/*
 * Lists almanac categories under two tabs, yi (type 0, selected first) and ji (type 1). initViews
 * adds a spacer footer and the adapter, then loads type 0; each tab click restyles the labels and
 * underlines, passes the active tab to the adapter and reloads with 0 or 1, and showCategories
 * refills dataList when the presenter answers. An OK result for request code 11 is passed straight
 * back to this activity's own caller.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.YiJiCategoryAdapter;
import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.tx.txalmanac.presenter.CategoryListPresenter;
import com.tx.txalmanac.presenter.CategoryView;

import java.util.ArrayList;
import java.util.List;

public class YiJiCategoryActivity extends BaseMVPActivity<CategoryListPresenter> implements CategoryView {

    @BindView(R.id.list_category)
    ListView mListView;
    @BindView(R.id.tv_yi)
    TextView mTvYi;
    @BindView(R.id.tv_ji)
    TextView mTvJi;
    @BindView(R.id.view_line_yi)
    View mViewLineYi;
    @BindView(R.id.view_line_ji)
    View mViewLineJi;

    private YiJiCategoryAdapter adapter;

    /**
     * Selected tab; true maps to category type 0 and false to type 1 in every loadCategories call.
     */
    private boolean showYi = true;

    private List<AlmanacCategoryData.DataBean> dataList = new ArrayList<>();

    @Override
    protected CategoryListPresenter createPresenter() {
        return new CategoryListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_yi_ji;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        View footerView = new View(this);
        // The footer is an empty full-width view 10dp tall that only adds space after the last
        // row; -1 is MATCH_PARENT.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(this, 10.0F)));
        mListView.addFooterView(footerView);
        adapter = new YiJiCategoryAdapter(this, dataList);
        mListView.setAdapter(adapter);
        LoadingDialogUtils.show(this);
        mPresenter.loadCategories(showYi ? 0 : 1);
    }

    @OnClick({R.id.tv_yi, R.id.tv_ji})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yi:
                showYi = true;
                // The selected tab gets the title1 colour and its underline, and the other tab
                // gets title3 with its underline hidden.
                mTvYi.setTextColor(getResources().getColor(R.color.title1));
                ViewUtils.show(mViewLineYi);
                ViewUtils.hide(mViewLineJi);
                mTvJi.setTextColor(getResources().getColor(R.color.title3));
                if (adapter != null) {
                    adapter.setShowYi(showYi);
                }
                LoadingDialogUtils.show(this);
                // !showYi ? 1 : 0 gives the same mapping as initViews, so this requests type 0.
                mPresenter.loadCategories(!showYi ? 1 : 0);
                break;
            case R.id.tv_ji:
                showYi = false;
                mTvYi.setTextColor(getResources().getColor(R.color.title3));
                ViewUtils.hide(mViewLineYi);
                ViewUtils.show(mViewLineJi);
                mTvJi.setTextColor(getResources().getColor(R.color.title1));
                if (adapter != null) {
                    adapter.setShowYi(showYi);
                }
                LoadingDialogUtils.show(this);
                // Same mapping as above, so this requests type 1.
                mPresenter.loadCategories(!showYi ? 1 : 0);
                break;
        }
    }

    @Override
    public void showCategories(AlmanacCategoryData data) {
        LoadingDialogUtils.dismiss();
        // The loading dialog from the request is dismissed first, then the list the adapter was
        // built with is refilled in place and the adapter notified.
        dataList.clear();
        dataList.addAll(data.getData());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 with non-null data is forwarded: that Intent
        // becomes this activity's result and it closes, while any other result leaves it open.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
