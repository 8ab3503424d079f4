/*
 * Requests an immediate share under the name "invokeShare": title, desc, link and imgUrl start as
 * empty strings and are read when present. onShare, which receives the callback, runs only when
 * title and desc are both non-empty; link and imgUrl may stay empty.
 */
package com.tx.commonwebviewlib;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$8 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$8(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String title = "";
         String link = "";
         String imgUrl = "";
         String desc = "";
         if(json.has("title")) {
            title = json.getString("title");
         }

         if(json.has("desc")) {
            desc = json.getString("desc");
         }

         if(json.has("link")) {
            link = json.getString("link");
         }

         if(json.has("imgUrl")) {
            imgUrl = json.getString("imgUrl");
         }

         // Example: {"title":"A","desc":""} makes no call and gets no reply, while
         // {"title":"A","desc":"B"} shares with empty link and imgUrl.
         if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            this.fragment.onShare("invokeShare", title, desc, link, imgUrl, callback);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
