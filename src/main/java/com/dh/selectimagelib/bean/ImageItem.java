/*
 * Serializable holder for one image path, carried between screens in Intent extras.
 */
package com.dh.selectimagelib.bean;

import java.io.Serializable;

/**
 * 选中的一张图片（本地文件路径）
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imagePath;
}
