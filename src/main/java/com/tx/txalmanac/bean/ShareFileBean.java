/*
 * Pairs an in-memory Bitmap with the File it was saved to, so a share can use either. Both are
 * null until set, and this class neither writes the file nor recycles the bitmap.
 */
package com.tx.txalmanac.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享用的图片及其保存的文件
 */
public class ShareFileBean {

    private Bitmap bitmap;
    private File file;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
