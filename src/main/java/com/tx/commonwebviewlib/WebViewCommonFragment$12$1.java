/*
 * Animator listener for the bottom-bar slide-in: it shows the bar when the animation starts, so
 * the bar is visible while its height grows from zero, and it does nothing at the end.
 */
package com.tx.commonwebviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dh.commonutilslib.ViewUtils;

class WebViewCommonFragment$12$1 extends AnimatorListenerAdapter {
   final WebViewCommonFragment$12 owner;

   WebViewCommonFragment$12$1(WebViewCommonFragment$12 owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
      ViewUtils.show(this.owner.fragment.bottomBar);
   }
}
