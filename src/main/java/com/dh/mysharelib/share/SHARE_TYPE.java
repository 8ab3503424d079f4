/*
 * Kind of content. LINK is the config default, and IMAGE switches both SDKs to image mode.
 */
package com.dh.mysharelib.share;

/**
 * 分享内容类型：网页链接或单张图片
 */
public enum SHARE_TYPE {
    LINK,
    IMAGE
}
