/*
 * Same spacing as SpaceItemDecoration under another name; the constructor passes all six pixel
 * values through unchanged and adds no behavior.
 */
package com.dh.commonutilslib.decoration;

/**
 * 网格条目间距，参数同 SpaceItemDecoration（px）：
 * 左边距、列间距、右边距、上边距、行间距、下边距。
 */
public class GridSpacingItemDecoration extends SpaceItemDecoration {

    public GridSpacingItemDecoration(int left, int horizontalSpace, int right, int top, int verticalSpace, int bottom) {
        super(left, horizontalSpace, right, top, verticalSpace, bottom);
    }
}
