/*
 * Callback with a single no-argument trigger for simple notifications.
 */
package com.tx.txalmanac.header;

/**
 * 简单回调通用
 */
public interface SimpleListener {
    void onTriggered();
}
