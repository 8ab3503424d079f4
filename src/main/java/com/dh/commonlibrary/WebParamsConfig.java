/*
 * Carries the settings a web page screen reads: address, titles, origin, cookies, share text and
 * image, an app id, and switches for the header, share button and bottom bars. It is a plain
 * mutable holder with no validation. Every field keeps Java's default (null, 0 or false) until its
 * setter runs.
 */
package com.dh.commonlibrary;

import java.io.Serializable;

/**
 * 描述：打开网页的参数，以 Serializable 放进 Intent/Bundle 传给网页界面
 */
public class WebParamsConfig implements Serializable {

    /**
     * Any field added here must itself be serializable, or writing this object into an Intent or
     * Bundle fails at runtime. No serialVersionUID is declared, so Java derives one from the class
     * structure, and adding or renaming fields changes it.
     */
    private String url;
    private String title;
    private String fragmentTitle;
    private String from;
    private String cookies;
    private String shareSubtitle;
    private String shareImageUrl;
    /**
     * Kept in underscore form, which is why its accessors are getApp_id and setApp_id. It stays 0
     * when the setter is never called.
     */
    private int app_id;
    /**
     * This and the three switches below default to false when their setters are never called.
     */
    private boolean showHeader;
    private boolean showShare;
    private boolean needShowBottomNav;
    private boolean needShowBottomRefresh;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFragmentTitle() {
        return fragmentTitle;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public String getShareSubtitle() {
        return shareSubtitle;
    }

    public void setShareSubtitle(String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isNeedShowBottomNav() {
        return needShowBottomNav;
    }

    public void setNeedShowBottomNav(boolean needShowBottomNav) {
        this.needShowBottomNav = needShowBottomNav;
    }

    public boolean isNeedShowBottomRefresh() {
        return needShowBottomRefresh;
    }

    public void setNeedShowBottomRefresh(boolean needShowBottomRefresh) {
        this.needShowBottomRefresh = needShowBottomRefresh;
    }
}
