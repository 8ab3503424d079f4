/*
 * Wraps a RecyclerView row and looks up its TabLayout by R.id.tabLayout once, when the holder is
 * created.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.TabLayout;

class TabViewHolder extends RecyclerView.ViewHolder {
    final TabLayout tabLayout;

    public TabViewHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.tabLayout);
    }
}
