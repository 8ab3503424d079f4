/*
 * Generic single-method callback that delivers a selected value of type T.
 */
package com.dh.mysharelib.listener;

/**
 * 选中某一位置时回调
 */
public interface Callback<T> {
    void onPosSelected(T pos);
}
