/*
 * Runs the requests of the payment screen: order detail, service items, order submission, coupon
 * list, payment confirmation and payment info. Each method creates a callback that holds this
 * presenter and reports the reply to PayView; all of them except loadCsItems start the call
 * through addSubscription.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

public class OrderPayPresenter extends BasePresenter<PayView> implements PayPresenterContract {

    /**
     * 获取订单相关信息，比如风水命理支付信息
     *
     * @param orderSn  订单号
     * @param position 回传给界面的位置
     */
    public void loadOrderDetail(String orderSn, final int position) {
        addSubscription(AlmanacApi.getFfsmOrderDetail(orderSn, new OrderDetailCallback(this, position)));

    }

    /**
     * 请求服务项目
     */
    public void loadCsItems(String key, String url) {

        // Service items go through CacheLoader, not addSubscription; key is also given to the
        // callback so it can pick the right list from the returned map.
        new CacheLoader<BaseCSItem>(this).loadMap(key, url, BaseCSItem.class, new CsItemsCallback(this, key));
    }

    /**
     * 提交订单
     */
    public void submitOrder(final String userid, final String csid, final int type, String code, final float price,
                            final float dprice, final String cid, String info) {
        // The reply's payinfo object goes to showWxPay; a reply without it goes raw to showPayUrl,
        // and errors go to showCancelError.
        addSubscription(AlmanacApi.submitOrder(userid, csid, type, code, price, dprice, cid, info,
                new WxPayCallback(this)));


    }

    /**
     * 加载优惠券列表
     *
     * @param token 用户token
     */
    public void loadCouponSelect(int type, String token) {
        addSubscription(AlmanacApi.getCouponSelect(type, token, new CouponSelectCallback(this)));

    }

    /**
     * 确认支付信息
     */
    public void confirmPayment(String ordersn, String info) {
        addSubscription(AlmanacApi.confirmPay(ordersn, info, new PayConfirmCallback(this)));

    }

    /**
     * 获取支付信息
     */
    public void loadPayInfo(final String ordersn) {

        // Only the pay_info field of the reply reaches the view; if that field is absent the view
        // gets no callback.
        addSubscription(AlmanacApi.getPayInfo(ordersn, new PayInfoCallback(this)));
    }


}
