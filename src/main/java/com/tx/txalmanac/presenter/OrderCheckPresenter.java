/*
 * Runs the order-related requests of one screen: checking orders, fetching order details, payment
 * info, verification, scan results, service items and order submission. Most methods start an
 * AlmanacApi call through addSubscription with a dedicated callback holding this presenter, and
 * that callback reports to OrderCheckView. The caller's extra values (index, isLast, extras, order
 * number) are stored in the callback and passed back unchanged so the view can match each reply to
 * its request. Scan results are fetched by ScanResultTask via ThreadUtils.runAsync, and service
 * items through CacheLoader.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.Map;

public class OrderCheckPresenter extends BasePresenter<OrderCheckView> implements OrderCheckPresenterContract {

    /**
     * 检测订单信息
     *
     * @param orderSn 检测的订单number
     * @param i       是第几个需要检测的订单，这个参数只是用来传递使用
     * @param isLast  是不是最后一个需要检测的订单
     */
    public void checkOrderValid(String orderSn, final int i, final boolean isLast) {
        // The callback's constructor order is (presenter, flag, index), so isLast becomes the flag
        // sent with errors and i the index sent with a result.
        addSubscription(AlmanacApi.checkOrder(orderSn, new CheckOrderCallback(this, isLast, i)));

    }

    /**
     * 请求风水命理的详细信息内容
     *
     * @param orderSn 订单号
     * @param id      回传给界面的序号
     * @param islast  是否是最后一条订单
     * @param extra   回传给界面的附加参数
     */
    public void loadFfsmOrderDetail(String orderSn, final int id, final boolean islast, final String... extra) {
        // The extra array is handed back as is to showOrderDetail, but an error reaches showError
        // without id, islast or extra.
        addSubscription(AlmanacApi.getFfsmOrderDetail(orderSn, new OrderDetailFetchCallback(this, id, islast, extra)));
    }

    /**
     * 调用接口获取支付信息
     */
    public void requestPayInfo(String itemNumber, String... extra) {
        addSubscription(AlmanacApi.getPayInfo(itemNumber, new PayInfoFetchCallback(this, extra)));

    }

    /**
     * @param number 订单编号
     */
    public void verifyOrder(final String number) {
        // The number is kept so showOrderVerified can name the verified order.
        addSubscription(AlmanacApi.verifyOrder(number, new OrderVerifyCallback(this, number)));
    }

    /**
     * 请求扫码结果
     */
    public void requestScanResult(String url, Map<String, String> body, boolean isLogin) {
        // 在后台请求扫码结果，完成后回调界面
        ThreadUtils.runAsync(new ScanResultTask(this, url, body, isLogin));

    }

    /**
     * 请求订单支持的服务项目
     */
    public void loadOrderCsItems(String key, String url, BaseOrderDetailInfo info, String... extra) {
        // Unlike the other methods this goes through CacheLoader rather than addSubscription; key
        // is both passed to loadMap and used by the callback to pick the list from the returned
        // map.
        new CacheLoader<BaseCSItem>(this).loadMap(key, url, BaseCSItem.class,
                new OrderCsItemsCallback(this, key, info, extra));
    }

    /**
     * 提交订单
     */
    public void submitOrder(String userid, String csid, int type, String code, float price, float dprice,
                            String cid, String info, String param) {
        // param travels as the order number passed back with showWxPay or, when the reply cannot
        // be parsed, with showPayText.
        addSubscription(AlmanacApi.submitOrder(userid, csid, type, code, price, dprice, cid, info,
                new WxPayFetchCallback(this, param)));

    }

}
