/*
 * Creates the recording directory under external storage, and only when AudioRecordPaths reports
 * the card mounted.
 */
package com.tx.txalmanac.utils;

import android.os.Environment;

import java.io.File;

/**
 * 录音文件所在目录（外部存储下，与 AudioRecordPaths.aacDir 相同）
 */
public class AudioStorage {

    public static final String audioDir = AudioRecordPaths.aacDir;

    /**
     * 录音前建好目录
     */
    public static void init() {
        if (AudioRecordPaths.isSdCardMounted()) {
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + audioDir).mkdirs();
        }
    }
}
