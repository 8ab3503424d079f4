/*
 * Bridge handler that turns the bottom bar off: it clears showBottomNav, which the scroll handler
 * checks before sliding the bar in, hides the bar now and replies with an empty string.
 */
package com.tx.commonwebviewlib;

import android.view.View;

import com.dh.commonutilslib.ViewUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$13 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$13(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      this.fragment.showBottomNav = false;
      ViewUtils.hide(new View[]{this.fragment.bottomBar});
      if(callback != null) {
         callback.onCallBack("");
      }

   }
}
