/*
 * Loads an image from a URL or path string straight into an ImageView through Glide, with no extra
 * request options.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络地址或本地路径的图片（Glide）
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
