/*
 * One-method callback for the pull-to-refresh trigger of CustomListView.
 */
package com.tx.txalmanac.widget.pulldownrefresh;

/**
 * CustomListView 下拉到位松手后回调
 */
public interface RefreshListener {
    void onRefresh();
}
