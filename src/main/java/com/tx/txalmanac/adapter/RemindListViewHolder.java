/*
 * Holds only the nested RecyclerView of one category row, so the outer adapter can attach the
 * inner list's own adapter.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 提醒总览中每个分类的列表行，内嵌一个 RemindCommonListAdapter
 */
class RemindListViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;

    RemindListViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }
}
