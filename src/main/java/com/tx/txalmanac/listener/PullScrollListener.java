package com.tx.txalmanac.listener;

/**
 * 下拉布局的滑动：moveY 为下拉距离，ratio 为下拉比例；松手复位后回调 onScrollFinish
 */
public interface PullScrollListener {

    void onScroll(float moveY, float ratio);

    void onScrollFinish();
}
