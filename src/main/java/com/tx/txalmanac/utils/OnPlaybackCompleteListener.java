package com.tx.txalmanac.utils;

import android.media.MediaPlayer;

/**
 * AlarmCancelHelper 播放结束时回调；isInterrupt 为 true 表示被 stop 打断
 */
public interface OnPlaybackCompleteListener {

    void onPlaybackComplete(MediaPlayer mediaPlayer, boolean isInterrupt);
}
