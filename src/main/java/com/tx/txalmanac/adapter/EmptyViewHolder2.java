/*
 * Wraps an item view in a RecyclerView holder without caching any child views.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder2 extends RecyclerView.ViewHolder {

    public EmptyViewHolder2(View itemView) {
        super(itemView);
    }
}
