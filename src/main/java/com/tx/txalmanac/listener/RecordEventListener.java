/*
 * Callback to start recording, plus an optional denied-permission hint that does nothing by
 * default.
 */
package com.tx.txalmanac.listener;

/**
 * 添加提醒页的录音事件
 */
public interface RecordEventListener {

    void startRecording();

    /**
     * 录音权限被拒后的提示
     */
    default void showPermissionHint(int requestCode) {
    }
}
