/*
 * Callback with three no-argument hooks: onStart2, onStop2 and onRefresh.
 */
package com.tx.txalmanac.header;

/**
 * 一些操作的接口
 */
public interface ActionListener {
    void onStart2();
    
    void onStop2();
    
    void onRefresh();
}
