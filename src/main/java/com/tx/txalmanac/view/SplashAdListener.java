package com.tx.txalmanac.view;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {
    /**
     * 广告图加载完成，开始展示
     */
    void onAdShow();

    /**
     * 点击跳过
     */
    void onAdSkip();

    /**
     * 倒计时结束，或广告图加载失败
     */
    void onAdFinish();

    /**
     * 点击广告
     */
    void onAdClick();
}
