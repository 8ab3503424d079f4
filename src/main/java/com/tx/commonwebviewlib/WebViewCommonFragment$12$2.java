/*
 * Writes each animated integer into the bottom bar's height, so the bar grows frame by frame; with
 * a 150 px target, the halfway frame sets a height of 75.
 */
package com.tx.commonwebviewlib;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class WebViewCommonFragment$12$2 implements ValueAnimator.AnimatorUpdateListener {
   final WebViewCommonFragment$12 owner;

   WebViewCommonFragment$12$2(WebViewCommonFragment$12 owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.fragment.bottomBar.getLayoutParams();
      layoutParams.height = ((Integer)animator.getAnimatedValue()).intValue();
      // Setting the params again is what makes the view lay out at the new height.
      this.owner.fragment.bottomBar.setLayoutParams(layoutParams);
   }
}
