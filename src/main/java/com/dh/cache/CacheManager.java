/*
 * Measures and empties the app's internal and external cache directories. getCacheSize walks both
 * trees recursively, adds up file lengths and formats the byte total as a short unit string.
 * clearCache captures both directory handles on the caller's thread, then deletes their contents
 * on a new thread and keeps the directories themselves. The single eagerly built instance holds no
 * fields, so calls may come from any thread.
 */
package com.dh.cache;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 描述：应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * 如 "0.0B"、"12.35K"、"3.10M"
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 在后台线程删除，调用后立即返回
     */
    public void clearCache(Context context) {
        final File internal = context.getCacheDir();
        final File external = context.getExternalCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteChildren(internal);
                deleteChildren(external);
            }
        }).start();
    }

    /**
     * A null or missing path counts as 0. A directory whose listing fails (listFiles returns null)
     * also adds 0 instead of throwing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before delete is called, because File.delete fails on a non-empty
     * directory. The top directory passed in is kept.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    /**
     * Below 1024 the double prints in Java's default form, so 0 bytes gives 0.0B. Otherwise it
     * divides until the value is under 1024 or the last unit is reached: 12645 bytes → 12.348… →
     * 12.35K.
     */
    private static String formatSize(double size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        double value = size / 1024;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
