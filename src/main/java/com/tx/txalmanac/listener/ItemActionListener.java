package com.tx.txalmanac.listener;

/**
 * 列表条目的点击、长按，以及长按时按下的视图；宿主只实现自己需要的
 */
public interface ItemActionListener {

    default void onItemClick(Object item) {
    }

    default void onItemLongClick(Object item) {
    }

    default void onLongClickTarget(Object target) {
    }
}
