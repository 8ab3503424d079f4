/*
 * Logs the user out when the page asks with a callback: it shows a toast, removes the push alias
 * bound to the user's uid, clears the session, replies with the toast's text and has the fragment
 * refresh its data. Without a callback, nothing happens.
 */
package com.tx.commonwebviewlib;

import com.dh.commonutilslib.RomUtils;
import com.dh.commonutilslib.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.igexin.sdk.PushManager;
import com.tx.loginmodule.session.UserSession;
import com.xiaomi.mipush.sdk.MiPushClient;

class WebViewCommonFragment$22 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$22(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      if(callback != null) {
         ToastUtils.show(this.fragment.context, "退出成功");
         // Drop the push alias bound to the current user
         if(RomUtils.isXiaomi()) {
            MiPushClient.unsetAlias(this.fragment.getActivity(), "" + UserSession.getInstance().getUser().getUid(), null);
         } else {
            PushManager.getInstance().unBindAlias(this.fragment.getActivity(), "" + UserSession.getInstance().getUser().getUid(), false);
         }

         UserSession.getInstance().clear();
         callback.onCallBack("退出成功");
         this.fragment.refreshData();
      }

   }
}
