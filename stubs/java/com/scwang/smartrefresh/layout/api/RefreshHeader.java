// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout): api.RefreshHeader.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown above the content while it is pulled down and while refreshing.
 */
public interface RefreshHeader {

    View getView();

    /**
     * percent = pulled distance / headerHeight; 1 or more means releasing starts a refresh.
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * The refresh has started.
     */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * The refresh has finished; returns how long (ms) the header stays before it slides away.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
