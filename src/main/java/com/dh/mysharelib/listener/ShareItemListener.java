/*
 * Receives each unfiltered panel item; ShareHelper calls it before attempting a platform share.
 */
package com.dh.mysharelib.listener;

/**
 * 分享面板中某一项被点击（包括浏览器打开、复制链接、刷新这类非分享项）
 */
public interface ShareItemListener<T> {
    void onShareItemClick(T item);
}
