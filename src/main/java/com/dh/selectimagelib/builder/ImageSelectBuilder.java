/*
 * Holds gallery options and turns them into an ImagePicker when build is called; nothing is
 * launched until start is called on that picker.
 */
package com.dh.selectimagelib.builder;

import android.app.Activity;

import com.dh.selectimagelib.picker.ImagePicker;

/**
 * 选图参数，build() 得到 ImagePicker
 */
public class ImageSelectBuilder {
    private Activity activity;
    private boolean showCamera;
    private boolean crop;
    private boolean multiSelect;
    private int limit = 1;

    public ImageSelectBuilder(Activity activity) {
        this.activity = activity;
    }

    public ImageSelectBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelectBuilder crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImageSelectBuilder multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ImageSelectBuilder limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The picker comes back with circle crop and return-after-select off; because limit defaults
     * to 1, start sends multi-select as false even when multiSelect was set, unless limit is
     * raised.
     */
    public ImagePicker build() {
        return new ImagePicker(activity).showCamera(showCamera).crop(crop).multiSelect(multiSelect).maxCount(limit);
    }
}
