/*
 * Another option holder, in which multi-select is set either directly or through selectMode; build
 * turns the options into an ImagePicker.
 */
package com.dh.selectimagelib.selector;

import android.app.Activity;

import com.dh.selectimagelib.picker.ImagePicker;

/**
 * 选图参数，build() 得到 ImagePicker。selectMode：1 单选，2 多选
 */
public class ImageSelector {
    private Activity activity;
    private boolean showCamera;
    private boolean crop;
    private boolean multiSelect;

    public ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public ImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelector crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImageSelector multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ImageSelector selectMode(int selectMode) {
        // Any value other than 2, including 1, means single select; whichever of selectMode and
        // multiSelect is called last wins.
        this.multiSelect = selectMode == 2;
        return this;
    }

    /**
     * Integer.MAX_VALUE is above 1, so ImagePicker.start keeps multi-select on; single select
     * forces maxCount to 1.
     */
    public ImagePicker build() {
        // 多选不限张数
        return new ImagePicker(activity).showCamera(showCamera).crop(crop)
                .multiSelect(multiSelect).maxCount(multiSelect ? Integer.MAX_VALUE : 1);
    }
}
