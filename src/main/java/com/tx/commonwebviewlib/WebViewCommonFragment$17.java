/*
 * Pull-to-refresh listener: it reloads the page through the fragment, then posts a task on the
 * fragment's handler that runs 500 ms later and calls h on the refresh layout.
 */
package com.tx.commonwebviewlib;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WebViewCommonFragment$17 implements OnRefreshListener {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$17(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh(RefreshLayout refreshLayout) {
      this.fragment.reload();
      this.fragment.handler.postDelayed(new WebViewCommonFragment$17$1(this), 500L);
   }
}
