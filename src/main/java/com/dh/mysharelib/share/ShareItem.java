/*
 * Plain holder for one share target: its SHARE_MEDIA platform, display title and icon drawable
 * resource id, which ShareDialog reads when binding a cell and when handling a click.
 */
package com.dh.mysharelib.share;

public class ShareItem {

    private SHARE_MEDIA platform;
    private String title;
    private int iconRes;

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
