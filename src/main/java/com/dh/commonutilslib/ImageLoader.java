/*
 * Wraps Glide requests for ImageViews and bitmap targets: each method starts with
 * Glide.with(context), picks a source (resource id, string or File), optionally applies
 * RequestOptions and ends with into(). Rounded variants share roundOptions, and placeholder
 * variants funnel into loadWithPlaceholder for strings or loadPath for local files, so changing
 * either of those changes every overload that calls it. Several other overloads issue the same
 * plain request under different names.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * CenterCrop runs before RoundedCorners so the corners are cut on the image already cropped to
     * the view's shape; in the other order the crop could trim away part of the rounded edge.
     */
    private static RequestOptions roundOptions(int radiusPx) {
        return RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radiusPx)));
    }

    /**
     * 资源图片，圆角半径 radiusPx 像素
     */
    public static void display(Context context, int resId, ImageView imageView, int radiusPx) {
        Glide.with(context).load(resId).apply(roundOptions(radiusPx)).into(imageView);
    }

    /**
     * 网络图片，圆角半径 radiusPx 像素
     */
    public static void display(Context context, String url, ImageView imageView, int radiusPx) {
        Glide.with(context).load(url).apply(roundOptions(radiusPx)).into(imageView);
    }

    public static void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 以位图加载到 target
     */
    public static void load(Context context, String url, SimpleTarget<Bitmap> target) {
        // asBitmap makes Glide decode to a Bitmap and hand it to the target's callback instead of
        // drawing into a view.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * 本地图片，圆角半径 radiusDp（dp）
     */
    public static void load(Context context, String path, ImageView imageView, int radiusDp) {
        // Converts dp to pixels with rounding: 8 dp at density 3.0 gives 8 * 3.0 + 0.5 = 24.5,
        // truncated to 24 px.
        int radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // Wrapping the path in a File makes Glide read it as a local file rather than parse the
        // string as a URL.
        Glide.with(context).load(new File(path)).apply(roundOptions(radiusPx)).into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // circleCropTransform crops the image to a circle, so the avatar is round whatever the
        // view's shape.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        loadWithPlaceholder(context, url, imageView, placeholderId, errorId);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView, int placeholderId, int errorId) {
        loadPath(context, path, imageView, placeholderId, errorId);
    }

    /**
     * 本地文件路径
     */
    public static void loadPath(Context context, String path, ImageView imageView, int placeholderId, int errorId) {
        // The placeholder shows while loading, and the error drawable replaces it if the file
        // cannot be loaded.
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }

    /**
     * 网络地址或 file:// 地址
     */
    public static void loadUrl(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        loadWithPlaceholder(context, url, imageView, placeholderId, errorId);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }
}
