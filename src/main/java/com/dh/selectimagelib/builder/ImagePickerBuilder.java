/*
 * Collects gallery options in its own fields and copies them into a new ImagePicker on build;
 * limit starts at 1, so a single pick applies unless limit is raised.
 */
package com.dh.selectimagelib.builder;

import android.app.Activity;

import com.dh.selectimagelib.picker.ImagePicker;

/**
 * 选图参数，build() 得到 ImagePicker
 */
public class ImagePickerBuilder {
    private Activity activity;
    private boolean showCamera;
    private boolean crop;
    private boolean multiMode;
    private int limit = 1;

    public ImagePickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public ImagePickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePickerBuilder crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePickerBuilder multiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public ImagePickerBuilder limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * multiMode is passed on as it is, but ImagePicker.start only turns multi-select on when limit
     * is above 1; e.g. multiMode true with the default limit still picks one image.
     */
    public ImagePicker build() {
        return new ImagePicker(activity).showCamera(showCamera).crop(crop).multiSelect(multiMode).maxCount(limit);
    }
}
