/*
 * Passes a login request to the fragment's onJsCallWithData under the name "login" with the page's
 * "backUrl". Without a backUrl key, or on bad JSON, nothing is called and this handler sends no
 * reply.
 */
package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$7 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$7(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         if(json.has("backUrl")) {
            String backUrl = json.getString("backUrl");
            this.fragment.onJsCallWithData("login", callback, backUrl);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
