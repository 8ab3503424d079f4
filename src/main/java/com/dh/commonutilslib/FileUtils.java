/*
 * Deletes files and directory trees, extracts file names from paths, hashes file contents with MD5
 * and writes bitmaps as PNG files. Directory locations come from StorageUtils: getCameraPath and
 * saveBitmap both use the photo directory, and getDownloadPath uses the download directory.
 * Failures are printed rather than thrown, and each method falls back in its own way: doing
 * nothing, returning an empty string or returning null.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件；path 为目录时连同其中内容一起删除
     */
    public static void deleteFile(String path) {
        // A null or empty path returns early instead of building a File from it.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for plain files and unreadable directories, so a file falls straight
        // through to delete. Children go first because File.delete fails on a non-empty directory.
        // Results are not checked, so a partial delete passes silently.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 拍照图片所在目录
     */
    public static String getCameraPath(Context context) {
        return StorageUtils.getPhotoDir(context);
    }

    /**
     * 下载文件（安装包）所在目录
     */
    public static String getDownloadPath(Context context) {
        return StorageUtils.getDownloadDir(context);
    }

    /**
     * 路径或网址中最后一个 "/" 之后的文件名（含扩展名），如 ".../a/b.aac" 为 "b.aac"
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // With no '/', lastIndexOf is -1 and the whole string is returned; a trailing '/' gives
        // "", and any query string after the last '/' stays in the name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制），读取失败返回 ""
     */
    public static String getMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff", and %02x
                // keeps a leading zero; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 bitmap 以 PNG 存到图片目录下的新文件，返回该文件，失败返回 null
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        // The name uses the current time in milliseconds, so two saves in the same millisecond
        // write to the same file.
        File file = new File(StorageUtils.getPhotoDir(context), "IMG_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
