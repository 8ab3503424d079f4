/*
 * Mutable holder for the content of one share: titles, link, image path or URL, an optional
 * bitmap, the content type and a platform-selection listener. It is filled through setters and
 * read by ShareHelper when an item is picked.
 */
package com.dh.mysharelib.config;

import android.graphics.Bitmap;

import com.dh.mysharelib.listener.PlatformSelectListener;
import com.dh.mysharelib.share.SHARE_TYPE;

/**
 * 一次分享的内容：标题、副标题、链接、图片（网址或本地路径，或直接给 Bitmap）和类型；
 * callback 在选定分享平台时收到该平台
 */
public class BaseShareConfig {

    /**
     * Sent to QQ as the app name. WeChat shares do not read it.
     */
    private String appName;
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    /**
     * Read as a local file path for IMAGE shares, and as the card image URL for QQ link shares.
     */
    private String shareImageUrl;
    /**
     * When non-null, ShareHelper uses this in place of decoding the image path.
     */
    private Bitmap bitmap;
    /**
     * Defaults to LINK, so a config that never calls setShare_type shares a web page.
     */
    private SHARE_TYPE share_type = SHARE_TYPE.LINK;
    /**
     * Told which platform was picked just before a WeChat or QQ share. It is not called for the
     * other panel entries.
     */
    private PlatformSelectListener callback;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubtitle() {
        return shareSubtitle;
    }

    public void setShareSubtitle(String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public SHARE_TYPE getShare_type() {
        return share_type;
    }

    public void setShare_type(SHARE_TYPE share_type) {
        this.share_type = share_type;
    }

    public PlatformSelectListener getCallback() {
        return callback;
    }

    public void setCallback(PlatformSelectListener callback) {
        this.callback = callback;
    }
}
