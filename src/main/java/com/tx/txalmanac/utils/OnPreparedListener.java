/*
 * Single-method callback that receives the MediaPlayer once its audio is prepared.
 */
package com.tx.txalmanac.utils;

import android.media.MediaPlayer;

/**
 * AlarmCancelHelper 准备好音频、即将开始播放时回调
 */
public interface OnPreparedListener {

    void onPrepared(MediaPlayer mediaPlayer);
}
