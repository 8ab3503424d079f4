/*
 * Lets each caller add extras to the click broadcast and choose the small icon for one
 * notification.
 */
package com.dh.commonlibrary.utils;

import android.content.Intent;

/**
 * 描述：NotificationHelper 发一条通知时由调用方补充的内容
 */
public abstract class NotificationConfig {

    /**
     * 给点击通知时发出的广播加数据
     */
    public abstract void configureIntent(Intent intent);

    public abstract int getSmallIcon();
}
