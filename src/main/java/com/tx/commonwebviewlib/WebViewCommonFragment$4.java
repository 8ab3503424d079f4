/*
 * Shows a loading dialog on the fragment's activity with the page's "content" text and "mask"
 * flag, then replies "1". Both keys are required; a missing one or bad JSON is caught and answered
 * with "0" before anything is shown.
 */
package com.tx.commonwebviewlib;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$4 implements BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$4(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String content = json.getString("content");
         boolean mask = json.getBoolean("mask");
         LoadingDialogUtils.showWithMessage(this.fragment.getActivity(), content, mask);
         if(callback != null) {
            callback.onCallBack("1");
         }
      } catch (JSONException e) {
         e.printStackTrace();
         if(callback != null) {
            callback.onCallBack("0");
         }
      }

   }
}
