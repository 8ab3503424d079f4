/*
 * Receives the item picked in ShareDialog. ShareHelper installs one that dismisses the dialog
 * first.
 */
package com.dh.mysharelib.listener;

/**
 * ShareDialog 中选中一项
 */
public interface ShareItemSelectListener<T> {
    void onItemSelected(T item);
}
