/*
 * Callback for a payment request from JavaScript, carrying order data and the jsbridge
 * CallBackFunction used for the reply.
 */
package com.tx.txalmanac.header;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * js回调
 */
public interface JsCallbackListener {
    void onPayRequest(String orderSn, String trade, String payType, String myIp, String url, CallBackFunction callBackFunction);
}
