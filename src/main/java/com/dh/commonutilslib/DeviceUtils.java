/*
 * Answers device questions: the Xiaomi check forwards to RomUtils, and keep-alive is switched on
 * for every device.
 */
package com.dh.commonutilslib;

/**
 * 设备判断
 */
public class DeviceUtils {

    public static boolean isXiaomi() {
        return RomUtils.isXiaomi();
    }

    /**
     * 是否启用保活（启动时重排闹钟等）；各机型的系统都可能清掉应用的闹钟，所以一律启用
     */
    public static boolean isKeepAliveEnabled() {
        return true;
    }
}
