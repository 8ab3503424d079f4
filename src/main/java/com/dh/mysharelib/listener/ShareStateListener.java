/*
 * Callback pair marking when a share begins and when it ends.
 */
package com.dh.mysharelib.listener;

public interface ShareStateListener {
    void onStart();
    void onFinish();
}
