/*
 * Lets a host page attach the pull layout and receive its header alpha.
 */
package com.tx.txalmanac.listener;

import com.tx.txalmanac.view.PullToDownLayout;

/**
 * 日历页下拉时头部透明度变化，由宿主页面实现
 */
public interface AlphaChangeListener {

    void bindPullLayout(PullToDownLayout pullLayout);

    void onAlphaChanged(float alpha);
}
