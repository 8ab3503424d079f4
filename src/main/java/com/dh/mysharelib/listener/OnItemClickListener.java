/*
 * Generic item listener. Long-click has an empty default, so only onItemClick is required.
 */
package com.dh.mysharelib.listener;

/**
 * 列表条目的点击与长按；长按可不实现
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item);

    default void onItemLongClick(T item) {
    }
}
