/*
 * Asks the media scanner to index a file, or the direct children of a directory, as soon as it is
 * constructed; the object itself holds no state.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知媒体库扫描文件；path 为目录时扫描其中的文件
 */
public class MediaScanner {

    public MediaScanner(Context context, String path, String mimeType) {
        File file = new File(path);
        String[] paths;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                // listFiles returns null when the directory cannot be read, and then nothing is
                // scanned.
                return;
            }
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }
        } else {
            paths = new String[]{path};
        }
        String[] mimeTypes = mimeType == null ? null : new String[]{mimeType};
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes, null);
    }
}
