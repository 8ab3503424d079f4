/*
 * Wraps the empty placeholder row. No child views are cached, so clicks attach to the item view
 * itself.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 提醒列表为空时的占位行，点击去添加提醒
 */
class RemindEmptyViewHolder extends RecyclerView.ViewHolder {

    RemindEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
