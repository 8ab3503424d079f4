/*
 * Which TextView side ViewUtils.setDrawable fills; top and bottom are absent.
 */
package com.dh.commonutilslib.enums;

/**
 * TextView 复合图片的位置
 */
public enum DrawablePosition {
    LEFT,
    RIGHT
}
