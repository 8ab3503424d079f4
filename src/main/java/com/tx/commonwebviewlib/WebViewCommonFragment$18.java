/*
 * Long-click listener that always returns true, so every long press counts as consumed and no
 * other long-click handling runs.
 */
package com.tx.commonwebviewlib;

import android.view.View;

class WebViewCommonFragment$18 implements View.OnLongClickListener {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$18(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onLongClick(View view) {
      return true;
   }
}
