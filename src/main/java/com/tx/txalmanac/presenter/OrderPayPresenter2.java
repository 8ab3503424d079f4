/*
 * Drives the order-and-payment screen: each public method starts one request, through AlmanacApi
 * or a CacheLoader, and turns its string or map result into a bean for a matching OrderPayView
 * callback. JSON is parsed with Gson or org.json inside the success callbacks. Extra arguments,
 * such as the order detail, request code, product id or message strings, are captured by the
 * callbacks and returned to the view with each reply. Every AlmanacApi request's Subscription is
 * registered with addSubscription, while loadPayItems hands the presenter to its CacheLoader
 * instead. No state is kept between calls, and every onFinish here is empty.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class OrderPayPresenter2 extends BasePresenter<OrderPayView>
        implements OrderPayContract {

    /**
     * Parses the whole response body as FFSMOrderInfoDetail and returns requestCode unchanged, so
     * the view can match the reply to the code it passed in; failures go to the generic showError
     * rather than a dedicated callback.
     */
    public void fetchOrderDetail(final String orderId, final int requestCode) {
        Subscription subscription = AlmanacApi.getOrderDetail(orderId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                FFSMOrderInfoDetail orderInfoDetail =
                        new Gson().fromJson(json, FFSMOrderInfoDetail.class);
                view.onOrderDetailLoaded(orderInfoDetail, requestCode);
            }

            @Override
            public void onError(int state, String msg) {
                view.showError(state, msg);
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);
    }

    /**
     * Reads only the pay_info field of the response: its string value is parsed a second time,
     * with Gson, into PayInfo, and the orderInfoDetail passed in is handed back alongside it.
     */
    public void queryPayInfo(final String productId,
                             final FFSMOrderInfoDetail orderInfoDetail) {
        Subscription subscription = AlmanacApi.getPayInfo(productId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    // When pay_info is absent, or the body is not a JSON object, neither
                    // onPayInfoLoaded nor onPayInfoError is called; the JSONException is only
                    // printed.
                    if (root.has("pay_info")) {
                        String payInfoString = root.getString("pay_info");
                        PayInfo payInfo = new Gson().fromJson(payInfoString, PayInfo.class);
                        view.onPayInfoLoaded(payInfo, orderInfoDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int state, String msg) {
                view.onPayInfoError(state, msg);
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);
    }

    /**
     * Sends the order fields to AlmanacApi.submitOrder; the shape of the success body decides
     * which view callback fires, and num and productId are echoed back in either case.
     */
    public void submitOrder(final String q_xqid, final String q_token, final int num,
                            final String productId, final float longitude, final float latitude,
                            String location, String mobile, final String payChannel) {
        /**
         * 生成订单
         */
        Subscription request = AlmanacApi.submitOrder(q_xqid, q_token, num, productId,
                longitude, latitude, location, mobile,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The JSONObject constructor throws JSONException when the body is not
                            // JSON, and getJSONObject throws it when payinfo is missing or is not
                            // an object; both cases fall through to onRawPayData instead of
                            // reporting an error.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("payinfo");
                            WxPayBean wxPayBean = new Gson().fromJson(jsonObject.toString(),
                                    WxPayBean.class);
                            view.onWxPayInfoLoaded(wxPayBean, productId, num);
                        } catch (JSONException e) {
                            // The raw body and payChannel reach the view unparsed, so handling any
                            // pay format other than a payinfo object is left to the view.
                            view.onRawPayData(result, payChannel, productId, num);
                        }
                    }

                    @Override
                    public void onError(int state, String msg) {
                        view.onWxPayError(state, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

        addSubscription(request);
    }

    /**
     * On success the view is given defaultValue and the response body is not read. On failure,
     * key, timeout and defaultValue go back through onFetchError, so the view receives the same
     * arguments that started the query.
     */
    public void queryCount(final String key, int timeout, final int defaultValue) {
        Subscription subscription = AlmanacApi.queryCount(key, timeout, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.onCountLoaded(defaultValue);
            }

            @Override
            public void onError(int state, String msg) {
                view.onFetchError(state, msg, key, timeout, defaultValue);
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);

    }

    /**
     * Unlike the other methods, this request goes through a CacheLoader created per call with this
     * presenter, and no Subscription is added here. The result map is keyed by the URL string, and
     * the list stored under URL is what the view receives.
     */
    public void loadPayItems(final String URL, String param, final PayInfo payInfo) {
        CacheLoader<BaseCSItem> loader = new CacheLoader<>(this);
        loader.loadMap(URL, param, BaseCSItem.class,
                new ResultCallback<Map<String, List<BaseCSItem>>>() {
                    @Override
                    public void onSuccess(Map<String, List<BaseCSItem>> result) {

                        ArrayList<BaseCSItem> data = (ArrayList<BaseCSItem>) result.get(URL);
                        // A map with no entry for URL is reported as error state -1 with a fixed
                        // message, through the same callback as a request failure.
                        if (data == null) {
                            view.onPayItemsError(-1, "数据出错了");
                        } else {
                            view.onPayItemsLoaded(data, payInfo);
                        }
                    }

                    @Override
                    public void onError(int state, String msg) {
                        view.onPayItemsError(state, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Parses the whole body as CouponSelectData and passes orderInfoDetail and the varargs
     * messages through unchanged.
     */
    public void fetchCoupons(int type, String productId, final FFSMOrderInfoDetail orderInfoDetail, final String... messages) {
        Subscription subscription = AlmanacApi.getCoupons(type, productId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CouponSelectData couponSelectData = new Gson().fromJson(result, CouponSelectData.class);
                view.onCouponSelected(couponSelectData, orderInfoDetail, messages);
            }

            @Override
            public void onError(int state, String msg) {
                // Errors with state 20000 or 20002 produce no callback at all. Any other state
                // calls onCouponSelected with null data, e.g. state 500 gives
                // onCouponSelected(null, orderInfoDetail, messages), so the view must accept a
                // null CouponSelectData.
                if (state != 20000
                        && state != 20002) {
                    view.onCouponSelected(null, orderInfoDetail, messages);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);
    }

    /**
     * Reports only the outcome: success ignores the response body and returns orderInfoDetail and
     * messages, while failure sends the same pair to onPayError. Both are used inside the
     * anonymous callback without being declared final, so they must stay unassigned in this method
     * to remain effectively final.
     */
    public void confirmOrder(String orderId, final String payResult,
                             FFSMOrderInfoDetail orderInfoDetail,
                             String... messages) {

        Subscription subscription = AlmanacApi.confirmOrder(orderId, payResult, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.onOrderConfirmed(orderInfoDetail, messages);
            }

            @Override
            public void onError(int state, String msg) {
                view.onPayError(state, msg, orderInfoDetail, messages);
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);
    }


}
