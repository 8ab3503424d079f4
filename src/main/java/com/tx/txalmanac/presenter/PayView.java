/*
 * Declares the payment screen callbacks: pay info, a pay URL, coupon choices, a WxPayBean, order
 * details tagged with a source int, a BaseCSItem list and a plain success signal. Each kind of
 * failure has its own code-and-message method, for general, order, query and cancel errors.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

/**
 * @description: 支付View
 */
public interface PayView extends BaseView {
    void showPayInfo(PayInfo payInfo);
    void showPayUrl(String url);
    void showCoupons(CouponSelectData couponSelectData);
    void showError(int responseCode, String msg);
    void showWxPay(WxPayBean wxPayBean);
    /**
     * Unlike the other error-style methods, this one carries an int type along with the code and
     * message.
     */
    void showPayResult(int responseCode, String msg,int type);
    void showOrderError(int responseCode, String msg);
    void showQueryError(int responseCode, String msg);
    void showCancelError(int responseCode, String msg);
    void onPaySuccess();
    void showCsItems(ArrayList<BaseCSItem> list);
    void showOrderDetail(FFSMOrderInfoDetail datasBean,int source);
}
