/*
 * Adds no behaviour to MediaScanner: both constructors forward the context and MIME type, and the
 * File form passes the file's absolute path as the path.
 */
package com.dh.commonutilslib;

import android.content.Context;

import java.io.File;

/**
 * 录音、拍照保存后通知媒体库扫描（path 为目录时扫描其中的文件）
 */
public class AudioFileSaver extends MediaScanner {

    public AudioFileSaver(Context context, String path, String mimeType) {
        super(context, path, mimeType);
    }

    public AudioFileSaver(Context context, File file, String mimeType) {
        super(context, file.getAbsolutePath(), mimeType);
    }
}
