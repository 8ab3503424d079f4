/*
 * Adds no members; it sits between RecyclerViewHolder and CommonViewHolder in the holder chain.
 */
package com.dh.commonutilslib.adapter;

import android.view.View;

/**
 * 条目 ViewHolder，见 RecyclerViewHolder
 */
public class ItemViewHolder extends RecyclerViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
