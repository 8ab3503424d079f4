/*
 * Callback that receives the SHARE_MEDIA value of a platform the user picked.
 */
package com.dh.mysharelib.listener;

import com.dh.mysharelib.share.SHARE_MEDIA;

public interface PlatformSelectListener {
    void onPlatformSelected(SHARE_MEDIA platform);
}
