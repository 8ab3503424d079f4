/*
 * Turns a JSON navigation-bar request from the page into a new NavigationBarHandler, stores it on
 * the fragment and passes it to the fragment's listener. Each of seven optional string keys
 * reaches its setter only when present. The bridge callback is kept on the handler and is also
 * answered at once with an empty string.
 */
package com.tx.commonwebviewlib;

import com.dh.commonutilslib.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$11 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$11(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         LogUtils.debug("dh", "data:" + data);
         JSONObject json = new JSONObject(data);
         // Each call replaces the previous handler instead of merging into it, so a request
         // carrying only "title" yields a handler on which only setTitle was called.
         this.fragment.navigationBarHandler = new NavigationBarHandler();
         this.fragment.navigationBarHandler.setCallBackFunction(callback);
         String value;
         if(json.has("title")) {
            value = json.getString("title");
            this.fragment.navigationBarHandler.setTitle(value);
         }

         if(json.has("frontColor")) {
            value = json.getString("frontColor");
            this.fragment.navigationBarHandler.setFrontColor(value);
         }

         if(json.has("backgroundColor")) {
            value = json.getString("backgroundColor");
            this.fragment.navigationBarHandler.setBackgroundColor(value);
         }

         if(json.has("backUrl")) {
            value = json.getString("backUrl");
            this.fragment.navigationBarHandler.setBackUrl(value);
         }

         if(json.has("backIcon")) {
            value = json.getString("backIcon");
            this.fragment.navigationBarHandler.setBackIcon(value);
         }

         if(json.has("backTip")) {
            value = json.getString("backTip");
            this.fragment.navigationBarHandler.setBackTip(value);
         }

         if(json.has("backColor")) {
            value = json.getString("backColor");
            this.fragment.navigationBarHandler.setBackColor(value);
         }

         // With no listener, the handler is still stored and the callback still answered.
         if(this.fragment.listener != null) {
            this.fragment.listener.onNavigationBar(this.fragment.navigationBarHandler);
         }

         if(callback != null) {
            callback.onCallBack("");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
