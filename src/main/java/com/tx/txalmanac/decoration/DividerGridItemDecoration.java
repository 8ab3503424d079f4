/*
 * Reserves and paints grid gaps for a RecyclerView. getItemOffsets shrinks each cell by the gap on
 * its right and bottom, and onDraw fills those same strips with the paint colour. Both read the
 * column count from the layout manager and use the same last-column and last-row tests, so the
 * space reserved and the space painted stay in step. The tests assume every item spans exactly one
 * column.
 */
package com.tx.txalmanac.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：每个格子右侧和下方各留 size 像素，用 colorRes 的颜色画出
 * （最后一列不画右侧，最后一行不画下方）
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int size, int colorRes) {
        this.size = size;
        // The colour is resolved once at construction and kept in the single shared Paint.
        paint.setColor(context.getResources().getColor(colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every item is a last column and no
        // right gap is made.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With spanCount 3, positions 2, 5 and 8 give (p+1)%3 == 0 and get no right gap.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Compares row indexes. With 3 columns and 7 items the last row is 6/3 = 2, so only
        // position 6 matches; with 8 items, positions 6 and 7 both match.
        return position / spanCount == (itemCount - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound have no adapter position, and leaving
        // outRect untouched gives them no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int right = isLastColumn(position, spanCount) ? 0 : size;
        // Uses the state's item count, so the last-row test follows the adapter's current size as
        // items are added or removed.
        int bottom = isLastRow(position, spanCount, state.getItemCount()) ? 0 : size;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastColumn(position, spanCount)) {
                // The right strip runs size further down so it also fills the corner where the
                // right and bottom gaps meet.
                c.drawRect(right, top, right + size, bottom + size, paint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(left, bottom, right, bottom + size, paint);
            }
        }
    }
}
