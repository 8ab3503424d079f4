package com.tx.txalmanac.utils;

/**
 * 试听铃声的结果；isDefault 为 true 表示该铃声放不出来，需要改放系统自带的闹钟铃声
 */
public interface RingtonePickCallback {

    void onResult(boolean isDefault);
}
