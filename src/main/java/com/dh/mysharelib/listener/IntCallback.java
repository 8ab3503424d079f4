/*
 * Single-method callback that passes one int value to its implementer.
 */
package com.dh.mysharelib.listener;

public interface IntCallback {
    void onCallback(int value);
}
