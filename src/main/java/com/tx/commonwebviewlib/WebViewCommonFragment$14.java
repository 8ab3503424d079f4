/*
 * Forwards the raw data string and the callback unchanged to the fragment listener's onBridgeCall;
 * with no listener, the call is dropped and the page gets no reply.
 */
package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$14 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$14(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      if(this.fragment.listener != null) {
         this.fragment.listener.onBridgeCall(data, callback);
      }

   }
}
