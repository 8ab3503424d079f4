/*
 * Navigation request from the page: an optional "page" string goes with the callback to the
 * fragment's onJsCall, and "close": true then finishes the host activity. The reply "1" is sent
 * whenever parsing succeeds, even if neither key is present; a JSON error is only printed.
 */
package com.tx.commonwebviewlib;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$6 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$6(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         if(json.has("page")) {
            String page = json.getString("page");
            this.fragment.onJsCall(page, callback);
         }

         if(json.has("close") && json.getBoolean("close")) {
            ((Activity)this.fragment.context).finish();
         }

         if(callback != null) {
            callback.onCallBack("1");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
