/*
 * RecyclerView holder for a row that keeps no child view references.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
