package com.tx.txalmanac.listener;

/**
 * 录音数据回调：每读到一段 PCM 数据回调一次，出错时回调 onError
 */
public interface AudioRecordListener {

    void onAudioData(byte[] audioData, int offset, int length);

    void onError();
}
