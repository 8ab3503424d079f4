/*
 * Wraps the footer row and caches no child views of its own.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 提醒总览的底部行
 */
class RemindFooterViewHolder extends RecyclerView.ViewHolder {

    RemindFooterViewHolder(View itemView) {
        super(itemView);
    }
}
