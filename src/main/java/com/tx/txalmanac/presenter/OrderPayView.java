/*
 * Callbacks through which OrderPayPresenter2 hands its results to the payment screen. Each request
 * gets its own success method, and most of them echo back the order detail, product id, count,
 * request code or message strings the request started with, alongside per-request error methods.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

public interface OrderPayView extends BaseView {
    void onOrderDetailLoaded(FFSMOrderInfoDetail orderInfoDetail, int requestCode);

    void onPayInfoLoaded(PayInfo payInfo, FFSMOrderInfoDetail orderInfoDetail);

    void onPayItemsLoaded(ArrayList<BaseCSItem> items, PayInfo payInfo);

    void onWxPayInfoLoaded(WxPayBean wxPayBean, String productId, int orderNum);

    /**
     * 将支付信息返回给页面
     */
    public void onRawPayData(String jsonString, String pay_type, String productId, int orderNum);

    /**
     * 确认订单之后
     */
    public void onOrderConfirmed(FFSMOrderInfoDetail orderInfoDetail, String... message);

    /**
     * 查询优惠券之类的
     */
    public void onCouponSelected(CouponSelectData couponSelectData, FFSMOrderInfoDetail orderInfoDetail, String... messages);

    void onCountLoaded(int count);

    void onPayError(int state, String msg, FFSMOrderInfoDetail orderInfoDetail, String... messages);
    void onPayInfoError(int state, String msg);
    void onPayItemsError(int state, String msg);
    void onWxPayError(int state, String msg);

    /**
     * Receives the failure of queryCount: the key arrives as orderId, followed by the timeout and
     * the default value, whose parameter is named onFetchError.
     */
    public void onFetchError(int state, String msg, String orderId, int timeout, int onFetchError);
    public void showError(int state, String msg);
}
