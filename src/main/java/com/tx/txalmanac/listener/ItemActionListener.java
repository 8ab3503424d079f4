/*
 * All four callbacks have empty default bodies, so an implementer overrides only the events it
 * handles.
 */
package com.tx.txalmanac.listener;

/**
 * 列表条目的点击、长按，长按时按下的视图，以及确认删除的条目；宿主只实现自己需要的
 */
public interface ItemActionListener {

    default void onItemClick(Object item) {
    }

    default void onItemLongClick(Object item) {
    }

    default void onLongClickTarget(Object target) {
    }

    default void onItemDelete(Object item) {
    }
}
