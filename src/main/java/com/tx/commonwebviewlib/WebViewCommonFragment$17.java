package com.tx.commonwebviewlib;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.c;

class WebViewCommonFragment$17 implements c {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$17(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a_(h refreshLayout) {
      this.fragment.reload();
      this.fragment.handler.postDelayed(new WebViewCommonFragment$17$1(this), 500L);
   }
}
