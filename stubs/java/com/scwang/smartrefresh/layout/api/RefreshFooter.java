// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout): api.RefreshFooter.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown below the content while it is pulled up and while loading more.
 */
public interface RefreshFooter {

    View getView();

    /**
     * percent = pulled distance / footerHeight; 1 or more means releasing starts loading.
     */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * Loading has started.
     */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * Loading has finished; returns how long (ms) the footer stays before it slides away.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
