/*
 * Configures and launches the gallery grid screen from either an Activity or a support Fragment,
 * so the result goes back to whichever one started it. Each constructor sets one of the two hosts.
 * The setters only store flags and return this, build returns the same object, and start copies
 * every flag into the Intent extras.
 */
package com.dh.selectimagelib.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dh.selectimagelib.activity.ImageGridActivity;

/**
 * 从相册选图。结果以 requestCode 18 返回调用方的 onActivityResult，
 * extra "image_list" 为 ArrayList&lt;ImageItem&gt;
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 18;

    private Activity activity;
    private Fragment fragment;
    private boolean showCamera;
    private boolean crop;
    private boolean circleCrop;
    private boolean multiSelect;
    private boolean returnAfterSelect;
    /**
     * Starts at 1, so a picker left unconfigured picks a single image.
     */
    private int maxCount = 1;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 第一格为拍照
     */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 单选后先裁剪
     */
    public ImagePicker crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * Alias of crop for callers that use the set-prefixed style.
     */
    public ImagePicker setCrop(boolean crop) {
        return crop(crop);
    }

    /**
     * 裁剪框为圆形（正方形区域）
     */
    public ImagePicker setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    public ImagePicker multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /**
     * 多选时最多张数
     */
    public ImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 点选一张即返回
     */
    public ImagePicker setReturnAfterSelect(boolean returnAfterSelect) {
        this.returnAfterSelect = returnAfterSelect;
        return this;
    }

    /**
     * Returns this same instance; nothing is validated or copied.
     */
    public ImagePicker build() {
        return this;
    }

    public void start() {
        // Uses the Activity when one was given, otherwise the Fragment's context.
        Context context = activity != null ? activity : fragment.getContext();
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("showCamera", showCamera);
        intent.putExtra("crop", crop);
        intent.putExtra("circleCrop", circleCrop);
        // Multi-select needs both the flag and room for more than one image; e.g. multiSelect true
        // with maxCount 1 is sent as single select.
        intent.putExtra("multiSelect", multiSelect && maxCount > 1);
        intent.putExtra("returnAfterSelect", returnAfterSelect);
        intent.putExtra("maxCount", maxCount);
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Starting from the fragment makes the result arrive in that fragment's
            // onActivityResult rather than the host activity's.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
