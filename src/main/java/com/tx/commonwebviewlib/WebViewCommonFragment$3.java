/*
 * Shows a native alert dialog requested by the page and sends back, as the bridge reply, which
 * button the user pressed. content, showCancel, cancelText and confirmText must all be present,
 * because getString and getBoolean throw on a missing key. In that case no dialog is shown and no
 * reply is sent.
 */
package com.tx.commonwebviewlib;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$3 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$3(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String content = json.getString("content");
         boolean showCancel = json.getBoolean("showCancel");
         String cancelText = json.getString("cancelText");
         String confirmText = json.getString("confirmText");
         AlertDialog dialog;
         // true builds confirm and cancel buttons replying "1" and "0"; false builds a single
         // confirm button, yet cancelText is still required.
         if(showCancel) {
            dialog = (new AlertDialog.Builder(this.fragment.getActivity())).setMessage(content).setPositiveButton(confirmText, new WebViewCommonFragment$3$2(this, callback)).setNegativeButton(cancelText, new WebViewCommonFragment$3$1(this, callback)).create();
         } else {
            dialog = (new AlertDialog.Builder(this.fragment.getActivity())).setMessage(content).setPositiveButton(confirmText, new WebViewCommonFragment$3$3(this, callback)).create();
         }

         dialog.show();
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
