/*
 * Acts on the four int values passed to a. A large enough vertical change can start a 500 ms
 * animation that grows the hidden bottom bar from zero to the bottomBarHeight dimension. The
 * vertical position decides whether pull-to-refresh is enabled.
 */
package com.tx.commonwebviewlib;

import android.animation.ValueAnimator;

import com.dh.commonutilslib.ViewUtils;
import com.github.lzyzsd.jsbridge.c;

class WebViewCommonFragment$12 implements c {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$12(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // No animation starts while showBottomNav is false or while from equals "main_cs".
      if(this.fragment.showBottomNav) {
         if(!"main_cs".equals(this.fragment.from)) {
            // Slide the hidden bottom bar in once the page scrolls noticeably
            if(Math.abs(scrollY - oldScrollY) >= 3) {
               // This visibility check stops a second animation once the first one has shown the
               // bar.
               if(!ViewUtils.isVisible(this.fragment.bottomBar)) {
                  synchronized(this.fragment.bottomBar) {
                     ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, this.fragment.getResources().getDimensionPixelSize(com.tx.commonwebviewlib.Dimens.bottomBarHeight)});
                     animator.addListener(new WebViewCommonFragment$12$1(this));
                     animator.addUpdateListener(new WebViewCommonFragment$12$2(this));
                     animator.setDuration(500L);
                     animator.start();
                  }
               }
            }
         }

      }

      // Pull-to-refresh only while scrolled to the top
      if(this.fragment.refreshLayout != null) {
         // With canPullDownRefresh false, the layout stays disabled even at the top.
         if(scrollY == 0 && this.fragment.canPullDownRefresh) {
            this.fragment.refreshLayout.setEnabled(true);
         } else {
            this.fragment.refreshLayout.setEnabled(false);
         }
      }
   }
}
