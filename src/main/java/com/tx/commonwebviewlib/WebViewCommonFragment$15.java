/*
 * Validates a JSON payment request from the page and hands its fields, with the callback, to the
 * fragment listener's onPay. "business" and "relation" must be non-empty. price and money are
 * parsed as floats and default to 0. order_title, pay_type and order_pic default to null. Any
 * validation or parse failure replies "fail".
 */
package com.tx.commonwebviewlib;

import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$15 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$15(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      LogUtils.debug("dh1", "data:" + data);

      try {
         JSONObject json = new JSONObject(data);
         String business;
         if(json.has("business")) {
            business = json.getString("business");
         } else {
            business = null;
         }

         // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so either
         // replies "fail" and stops before relation is read.
         if(TextUtils.isEmpty(business)) {
            if(callback != null) {
               callback.onCallBack("fail");
            }
            return;
         }

         String relation;
         if(json.has("relation")) {
            relation = json.getString("relation");
         } else {
            relation = null;
         }

         if(TextUtils.isEmpty(relation)) {
            if(callback != null) {
               callback.onCallBack("fail");
            }
            return;
         }

         float price;
         if(json.has("price")) {
            // getString also accepts a JSON number, so "price": 9.9 and "price": "9.9" both give
            // 9.9f; a text such as "abc" throws NumberFormatException, which the generic catch
            // turns into "fail".
            price = Float.valueOf(json.getString("price")).floatValue();
         } else {
            price = 0.0F;
         }

         float money;
         if(json.has("money")) {
            money = Float.valueOf(json.getString("money")).floatValue();
         } else {
            money = 0.0F;
         }

         String orderTitle;
         if(json.has("order_title")) {
            orderTitle = json.getString("order_title");
         } else {
            orderTitle = null;
         }

         String payType;
         if(json.has("pay_type")) {
            payType = json.getString("pay_type");
         } else {
            payType = null;
         }

         String orderPic;
         if(json.has("order_pic")) {
            orderPic = json.getString("order_pic");
         } else {
            orderPic = null;
         }

         // Without a listener, a request that passes validation gets no reply from this handler.
         if(this.fragment.listener != null) {
            this.fragment.listener.onPay(relation, business, price, money, orderTitle, payType, orderPic, callback);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         if(callback != null) {
            callback.onCallBack("fail");
         }
      } catch (Exception e) {
         e.printStackTrace();
         if(callback != null) {
            callback.onCallBack("fail");
         }
      }

   }
}
