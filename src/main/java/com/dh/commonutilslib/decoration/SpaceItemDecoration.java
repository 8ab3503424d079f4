/*
 * Sets grid or single-column item offsets from each item's adapter position and the span count,
 * with no per-item state; any layout manager other than GridLayoutManager is treated as one
 * column.
 */
package com.dh.commonutilslib.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格（或单列列表）条目间距，单位 px：
 * 左边距、列间距、右边距、上边距、行间距、下边距。
 * 左右边距与列间距由各列平分，列宽保持一致。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int horizontalSpace;
    private final int right;
    private final int top;
    private final int verticalSpace;
    private final int bottom;

    public SpaceItemDecoration(int left, int horizontalSpace, int right, int top, int verticalSpace, int bottom) {
        this.left = left;
        this.horizontalSpace = horizontalSpace;
        this.right = right;
        this.top = top;
        this.verticalSpace = verticalSpace;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Assumes each item fills one span: with 7 items in 3 spans, row is position / 3 and
        // lastRow is 6 / 3 = 2, so only position 6 gets the bottom margin.
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (state.getItemCount() - 1) / spanCount;

        // 每列分到的左右间距之和相同：(左边距 + 右边距 + 列间距 × (列数 - 1)) / 列数
        float share = (left + right + horizontalSpace * (spanCount - 1)) / (float) spanCount;
        // Column c gets left = left + c·(horizontalSpace − share) and right = share − that; with
        // both margins 0, spacing 12 and 3 spans, share is 8, the columns get (0,8), (4,4), (8,0)
        // and each gap sums to 12.
        float itemLeft = left + column * (horizontalSpace - share);
        outRect.left = Math.round(itemLeft);
        outRect.right = Math.round(share - itemLeft);
        outRect.top = row == 0 ? top : verticalSpace;
        outRect.bottom = row == lastRow ? bottom : 0;
    }
}
