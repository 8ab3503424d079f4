/*
 * Reads owner.jsHandler on every event, so a handler set after construction takes effect, and
 * events arriving while it is null are dropped.
 */
package com.tx.txalmanac.utils;

/**
 * WebViewHelper 的页面回调：加载出错的页面记为已关闭，加载完成的页面交给 jsHandler 显示
 */
final class ListenerHolder {
    final WebViewHelper owner;

    ListenerHolder(WebViewHelper owner) {
        this.owner = owner;
    }

    void onPageFinished(String url) {
        if (owner.jsHandler != null) {
            owner.jsHandler.loadUrl(url);
        }
    }

    void onLoadError(String url) {
        if (owner.jsHandler != null) {
            owner.jsHandler.closePage(url);
        }
    }
}
