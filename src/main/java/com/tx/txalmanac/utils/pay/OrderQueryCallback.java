/*
 * Two outcomes of OrderQueryTask.startPay. onSuccess receives the URI scheme as payType, a map
 * holding the launched url, and the raw pay data. onFailure receives a message when no payment app
 * could be launched.
 */
package com.tx.txalmanac.utils.pay;

import java.util.Map;

/**
 * OrderQueryTask 的结果：onSuccess 表示已交给支付应用并回到本页（是否付款由服务器订单状态决定），onFailure 为没能发起支付
 */
public interface OrderQueryCallback {

    void onSuccess(String payType, Map<String, String> params, String data);

    void onFailure(String message);
}
