/*
 * Data object Gson fills from the version check reply; apart from fileProvider it has only
 * getters. VersionManager reads it for the version comparison, the download url, the apk file name
 * and the checksum.
 */
package com.tx.appversionmanagerlib.bean;

import java.io.Serializable;

/**
 * 服务器返回的最新版本信息；fileProvider 由客户端填入，安装时用
 */
public class VersionInfo implements Serializable {

    /**
     * Compared with the installed versionCode; an update counts only when this is strictly
     * greater.
     */
    private int versionCode;
    private String versionName;
    private String appName;
    private String content;
    /** 安装包大小，单位 M，如 "12.5" */
    private String apkSize;
    private String downloadUrl;
    private String md5;
    /**
     * Gson matches fields by name by default, so the reply key must be "isForce".
     */
    private boolean isForce;
    private String fileProvider;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public void setFileProvider(String fileProvider) {
        this.fileProvider = fileProvider;
    }
}
