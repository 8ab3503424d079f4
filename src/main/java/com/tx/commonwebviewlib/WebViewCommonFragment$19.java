/*
 * Startup task bound to one view: it calls showDelayed on that view and sets navBar's height to
 * the status bar height. It then loads the initial URL unless isUrlHandled returns true for from
 * and position.
 */
package com.tx.commonwebviewlib;

import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DensityUtils;

class WebViewCommonFragment$19 implements Runnable {
   final WebViewCommonFragment fragment;
   final View view;

   WebViewCommonFragment$19(WebViewCommonFragment fragment, View view) {
      this.fragment = fragment;
      this.view = view;
   }

   @Override
   public void run() {
      this.fragment.showDelayed(this.view);
      ViewGroup.LayoutParams layoutParams = this.fragment.navBar.getLayoutParams();
      layoutParams.height = DensityUtils.getStatusBarHeight(this.fragment.context);
      this.fragment.navBar.setLayoutParams(layoutParams);
      if(!this.fragment.isUrlHandled(this.fragment.from, this.fragment.position)) {
         // pendingLoad is cleared just before loading, so it is already false while loadInitialUrl
         // runs.
         this.fragment.pendingLoad = false;
         this.fragment.loadInitialUrl();
      }

   }
}
