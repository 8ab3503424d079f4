/*
 * Builds paths under external storage for recorded audio, with pcm, wav and aac subfolders below
 * "txhl/audiorecord". The aac folder is also where the audio downloader saves its files.
 */
package com.tx.txalmanac.utils;

import android.os.Environment;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;

import java.io.File;

public class AudioRecordPaths {

    /**
     * Each folder constant begins and ends with a slash, so it can be appended straight to the
     * storage root and then have a file name appended.
     */
    private static String baseDir = "txhl/audiorecord";
    public final static String pcmDir = "/" + baseDir + "/pcm/";
    public final static String wavDir = "/" + baseDir + "/wav/";
    public final static String aacDir = "/" + baseDir + "/aac/";

    /**
     * Throws when path is null or external storage is not mounted. It appends ".aac" when missing,
     * so "rec" becomes "rec.aac" before FileUtils takes the file name. It creates the aac folder
     * if needed and returns that folder plus the name.
     */
    public static String getAacFilePath(String path) {
        if (path == null) {
            throw new NullPointerException("fileName can't be null");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        String mAudioAACPath = "";

        if (isSdCardMounted()) {
            String fileBaseName;
            if (!path.endsWith(".aac")) {
                fileBaseName = FileUtils.getFileName(path + ".aac");
            } else {
                fileBaseName = FileUtils.getFileName(path);
            }
            String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + aacDir;

            File file = new File(folderName);
            if (!file.exists()) {
                file.mkdirs();
            }

            mAudioAACPath = folderName + fileBaseName;
            LogUtils.debug("dh", "mAudioAACPath:" + mAudioAACPath);
        }

        return mAudioAACPath;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
