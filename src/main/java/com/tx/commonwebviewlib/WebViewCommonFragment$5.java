/*
 * Dismisses the loading dialog through LoadingDialogUtils, ignores the data string, and replies
 * "1" whenever a callback was given.
 */
package com.tx.commonwebviewlib;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$5 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$5(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      LoadingDialogUtils.dismiss();
      if(callback != null) {
         callback.onCallBack("1");
      }

   }
}
