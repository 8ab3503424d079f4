/*
 * One-method callback that CustomListView uses to ask for the next page.
 */
package com.tx.txalmanac.widget.pulldownrefresh;

/**
 * CustomListView 滑到底部需要加载更多时回调
 */
public interface WeatherItemStateHolder {
    void onLoadMore();
}
