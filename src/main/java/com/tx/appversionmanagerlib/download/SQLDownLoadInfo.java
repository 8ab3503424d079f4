/*
 * Holds one download's save path, total size and downloaded bytes; the fields are package-private,
 * so code in the download package can update them while outside callers can only read them.
 */
package com.tx.appversionmanagerlib.download;

/**
 * 一个下载任务的信息：保存路径、总大小和已下载大小（字节）
 */
public class SQLDownLoadInfo {

    String filePath;
    long fileSize;
    long downloadSize;

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }
}
