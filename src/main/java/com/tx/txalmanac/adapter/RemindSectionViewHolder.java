/*
 * Caches the title text and more icon of a category heading, found by id once. Binding can then
 * set the name and wire the icon without lookups.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 提醒总览中每个分类的标题行：分类名和进入该分类列表的"更多"图标
 */
class RemindSectionViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    ImageView moreIcon;

    RemindSectionViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
    }
}
