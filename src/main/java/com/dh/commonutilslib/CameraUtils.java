/*
 * Forwards to PhotoUtil.takePhoto with the same arguments and returns its photo path unchanged.
 */
package com.dh.commonutilslib;

import android.app.Activity;

/**
 * 拍照
 */
public class CameraUtils {

    /**
     * 启动相机拍照（照片经 authority 的 FileProvider 写入图片目录），返回照片文件路径
     */
    public static String takePicture(Activity activity, int requestCode, String authority) {
        return PhotoUtil.takePhoto(activity, requestCode, authority);
    }
}
