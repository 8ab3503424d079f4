package com.dh.selectimagelib.picker;

import android.support.v4.app.Fragment;

/**
 * 在 Fragment 中选图，结果回到该 Fragment 的 onActivityResult（同 ImagePicker）
 */
public class ImageSelector extends ImagePicker {

    public ImageSelector(Fragment fragment) {
        super(fragment);
    }
}
