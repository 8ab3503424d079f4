package com.dh.commonutilslib;

import android.os.Environment;

/**
 * 公共目录
 */
public class FilePaths {

    /**
     * 临时文件目录（外部存储下的 txhl/temp/）
     */
    public static final String TEMP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/txhl/temp/";
}
