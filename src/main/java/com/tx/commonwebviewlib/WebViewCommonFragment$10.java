/*
 * Bridge handler that closes the host screen: it casts the fragment's context to Activity, calls
 * finish, then replies "1" when the page gave a callback.
 */
package com.tx.commonwebviewlib;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$10 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$10(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      ((Activity)this.fragment.context).finish();
      if(callback != null) {
         callback.onCallBack("1");
      }

   }
}
