/*
 * Contract for setting share content and then opening the share panel.
 */
package com.dh.mysharelib.handler;

import com.dh.mysharelib.config.BaseShareConfig;

/**
 * 设好分享内容后弹出分享面板
 */
public interface ShareHandler {
    void setShareConfig(BaseShareConfig config);

    void share();
}
