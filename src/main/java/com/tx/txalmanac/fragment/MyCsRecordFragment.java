/*
 * Lists the user's orders for one tab and keeps the list in step with payment results.
 * readArguments sets category before initViews builds the adapter over the shared orders list and
 * starts the first load. The presenter answers through showRecord or showLoadError; both close the
 * loading dialog and call showOrders, which refreshes the adapter and toggles the no-data text.
 * Hosts trigger later reloads through loadData, handleDialogDismissed and handlePayResult, and
 * push single order changes through updateOrderInfo.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.presenter.CsRecordPresenter;
import com.tx.txalmanac.presenter.CsRecordView;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线测算订单的一页："category" 0 为未完成（未支付），1 为已完成。点订单打开其页面（未支付的在页面内支付）。
 */
public class MyCsRecordFragment extends BaseMVPFragment implements CsRecordView {

    /**
     * Each load is one request with 0 and this size; no further pages are fetched.
     */
    private static final int PAGE_SIZE = 100;

    private int category;
    private final List<FFSMOrderInfoDetail> orders = new ArrayList<>();
    private CommonAdapter<FFSMOrderInfoDetail> adapter;
    private TextView mTvNoData;
    /**
     * 不可见时登录状态变化，等切到本页再加载
     */
    private boolean needRefresh;

    @Override
    protected Presenter createPresenter() {
        return new CsRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_cs_record;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            category = arguments.getInt("category");
        }
    }

    @Override
    public void initViews(View view) {
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter wraps the same orders list, so each change to orders appears once showOrders
        // calls notifyDataSetChanged.
        adapter = new CommonAdapter<FFSMOrderInfoDetail>(context, R.layout.item_cs_record, orders) {
            @Override
            protected void convert(CommonViewHolder holder, FFSMOrderInfoDetail order, int position) {
                ((TextView) holder.getView(R.id.tv_title)).setText(order.getOrder_title());
                ((TextView) holder.getView(R.id.tv_desc)).setText("订单号：" + order.getOrder_sn());
                ((TextView) holder.getView(R.id.tv_state)).setText(order.getStatus() == 1 ? "已支付" : "未支付");
                ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
                // Without a picture URL the image is cleared, so a recycled row does not keep the
                // previous order's picture.
                if (order.getServers_info() != null && !TextUtils.isEmpty(order.getServers_info().getPic())) {
                    ImageLoader.load(context, order.getServers_info().getPic(), ivPic);
                } else {
                    ivPic.setImageDrawable(null);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The clicked order is converted with toBaseCSItem and opened through
                // UrlDispatcher.
                UrlDispatcher.openItem(context, UrlDispatcher.toBaseCSItem(orders.get(position)));
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // The loading dialog shown here is closed by showRecord or showLoadError.
        LoadingDialogUtils.show(context);
        loadData();
    }

    public void loadData() {
        ((CsRecordPresenter) presenter).loadCsRecords(category, 0, PAGE_SIZE);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 支付所需权限已处理完：刷新订单状态
     */
    public void handleDialogDismissed() {
        // Reloads without the loading dialog.
        loadData();
    }

    /**
     * 微信支付结果：15 成功、16 失败、17 取消
     */
    public void handlePayResult(CommonBean event) {
        if (event.getType() == 15) {
            // Only success reloads, with the loading dialog, so the paid order's new status is
            // fetched; failure and cancel show a toast, and other types are ignored.
            LoadingDialogUtils.show(context);
            loadData();
        } else if (event.getType() == 16) {
            ToastUtils.show(context, "支付失败");
        } else if (event.getType() == 17) {
            ToastUtils.show(context, "支付已取消");
        }
    }

    /**
     * 订单状态变化：未完成页移除已支付的订单，其余就地更新
     */
    public void updateOrderInfo(FFSMOrderInfoDetail info) {
        if (info == null) {
            return;
        }
        // Only the first order with the same order number is touched; with no match the list is
        // unchanged but still refreshed. Example: on tab 0 with orders A and B, a status-1 update
        // for B leaves only A; on tab 1 the same update replaces B in place.
        for (int i = 0; i < orders.size(); i++) {
            if (TextUtils.equals(orders.get(i).getOrder_sn(), info.getOrder_sn())) {
                if (category == 0 && info.getStatus() == 1) {
                    orders.remove(i);
                } else {
                    orders.set(i, info);
                }
                break;
            }
        }
        showOrders();
    }

    private void showOrders() {
        adapter.notifyDataSetChanged();
        if (orders.isEmpty()) {
            ViewUtils.visible(mTvNoData);
        } else {
            ViewUtils.gone(new View[]{mTvNoData});
        }
    }

    @Override
    public void showRecord(CsRecordBean csRecordBean) {
        LoadingDialogUtils.dismiss();
        // The result replaces the old list entirely; a null list leaves it empty and shows the
        // no-data text.
        orders.clear();
        if (csRecordBean.getList() != null) {
            orders.addAll(csRecordBean.getList());
        }
        showOrders();
    }

    @Override
    public void showLoadError(int responseCode, String msg) {
        LoadingDialogUtils.dismiss();
        // The previous orders stay; a null or empty message falls back to a generic failure text.
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? "数据获取失败" : msg);
        showOrders();
    }

    @Override
    public void showRecordSaved(String key) {
    }

    @Override
    public void showDeleteError(int responseCode, String msg) {
    }

    @Override
    public void detachView() {
    }
}
