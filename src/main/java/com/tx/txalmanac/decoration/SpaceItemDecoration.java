/*
 * Sets only the top and bottom offsets of each item, from its adapter position and the state's
 * item count; left and right are not touched. With includeEdge false and 3 items, positions 0 and
 * 1 get space below, position 2 gets none, and no item gets space above.
 */
package com.tx.txalmanac.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的条目间距：条目之间留 space 像素；includeEdge 时第一条上方和最后一条下方也留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 && includeEdge ? space : 0;
        boolean last = position == state.getItemCount() - 1;
        outRect.bottom = !last || includeEdge ? space : 0;
    }
}
