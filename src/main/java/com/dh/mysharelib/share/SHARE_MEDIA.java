/*
 * Panel entries. ShareHelper.share acts only on the first four and ignores the rest.
 */
package com.dh.mysharelib.share;

/**
 * 分享面板里的平台；后三项不是分享，由 ShareItemListener 处理
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    OPEN_IN_BROWSER,
    COPY_LINK,
    REFRESH
}
