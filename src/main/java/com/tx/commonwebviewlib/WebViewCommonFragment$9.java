/*
 * Passes share content under the name "setShare"; each of title, desc, link and imgUrl becomes an
 * empty string when its key is missing. Unlike the "invokeShare" handler, onShare is always called
 * once the JSON parses, so {} passes four empty strings. A parse error is only printed.
 */
package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$9 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$9(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String title;
         if(json.has("title")) {
            title = json.getString("title");
         } else {
            title = "";
         }

         String desc;
         if(json.has("desc")) {
            desc = json.getString("desc");
         } else {
            desc = "";
         }

         String link;
         if(json.has("link")) {
            link = json.getString("link");
         } else {
            link = "";
         }

         String imgUrl = "";
         if(json.has("imgUrl")) {
            imgUrl = json.getString("imgUrl");
         }

         // This handler never replies itself; the callback is only handed on to onShare.
         this.fragment.onShare("setShare", title, desc, link, imgUrl, callback);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
