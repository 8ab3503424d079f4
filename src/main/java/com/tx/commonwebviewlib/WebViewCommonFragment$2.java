/*
 * Bridge handler that shows the "content" string from the page's JSON as a toast and replies "1";
 * bad JSON or a missing "content" key throws JSONException, which is caught and answered with "0".
 */
package com.tx.commonwebviewlib;

import com.dh.commonutilslib.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$2 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$2(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String content = json.getString("content");
         ToastUtils.show(this.fragment.context, content);
         if(callback != null) {
            callback.onCallBack("1");
         }
      } catch (JSONException e) {
         e.printStackTrace();
         if(callback != null) {
            callback.onCallBack("0");
         }
      }

   }
}
