/*
 * Contract for sending one item directly to its platform, using a config set beforehand.
 */
package com.dh.mysharelib.api;

import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.share.ShareItem;

/**
 * 按给定的内容直接分享到某个平台
 */
public interface ShareApi {
    void setShareConfig(BaseShareConfig config);

    void share(ShareItem item);
}
