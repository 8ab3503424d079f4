/*
 * Handles two message codes on the fragment's Handler: code 1 runs JavaScript that sends the
 * page's markup back through the page's local_obj object, and code 2 hides the empty view and
 * shows the page content.
 */
package com.tx.commonwebviewlib;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dh.commonutilslib.ViewUtils;

class WebViewCommonFragment$1 extends Handler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$1(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Hand the page's HTML to the injected local_obj interface
         this.fragment.webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
         break;
      // When a refresh layout exists it is shown in place of the web view; without one, the web
      // view itself is shown.
      case 2:
         ViewUtils.hide(new View[]{this.fragment.emptyView});
         if(this.fragment.refreshLayout != null) {
            ViewUtils.show(this.fragment.refreshLayout);
         } else {
            ViewUtils.show(this.fragment.webView);
         }
      }

   }
}
