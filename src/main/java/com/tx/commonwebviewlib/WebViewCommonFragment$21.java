/*
 * Answers the page's token query. When a callback is given and restoreUser returns true, the
 * callback goes to handleJsCall under the name "getCurrentAccessToken"; otherwise the reply is
 * null. Without a callback, nothing runs.
 */
package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.loginmodule.session.UserSession;

class WebViewCommonFragment$21 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$21(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      if(callback != null) {
         if(UserSession.getInstance().restoreUser()) {
            this.fragment.handleJsCall(callback, "getCurrentAccessToken");
         } else {
            callback.onCallBack(null);
         }

      }
   }
}
