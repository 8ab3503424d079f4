/*
 * Single upload result that exposes only url, which is null if the response omits it.
 */
package com.tx.txalmanac.bean;

/**
 * 文件上传接口返回的一项
 */
public class ImageUploadItem {

    private String url;

    public String getUrl() {
        return url;
    }
}
