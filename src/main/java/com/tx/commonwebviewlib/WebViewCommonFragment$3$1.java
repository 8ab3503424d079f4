/*
 * Negative-button listener for the page-requested dialog: it dismisses the dialog and replies "0",
 * so the page can tell a cancel from a confirm, which replies "1".
 */
package com.tx.commonwebviewlib;

import android.content.DialogInterface;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$3$1 implements DialogInterface.OnClickListener {
   final WebViewCommonFragment$3 owner;
   final CallBackFunction callback;

   WebViewCommonFragment$3$1(WebViewCommonFragment$3 owner, CallBackFunction callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if(this.callback != null) {
         this.callback.onCallBack("0");
      }

   }
}
