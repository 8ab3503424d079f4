package com.tx.txalmanac.listener;

/**
 * 添加提醒页的操作回调
 */
public interface ActionListener {

    /**
     * 提醒已设置
     */
    default void onAlarmSet(int requestCode) {
    }
}
