/*
 * Delayed task that calls h on the fragment's refresh layout, but only while the fragment still
 * has an activity that is not finishing.
 */
package com.tx.commonwebviewlib;

class WebViewCommonFragment$17$1 implements Runnable {
   final WebViewCommonFragment$17 owner;

   WebViewCommonFragment$17$1(WebViewCommonFragment$17 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(this.owner.fragment.getActivity() != null && !this.owner.fragment.getActivity().isFinishing()) {
         this.owner.fragment.refreshLayout.h();
      }

   }
}
