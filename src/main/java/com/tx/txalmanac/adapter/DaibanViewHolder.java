/*
 * Holds the views of one to-do row. They are looked up by id once, when the holder is created, so
 * binding code can set the icon, the texts and the divider directly.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 首页待办的一行：勾选图标，未完成时显示 titleView，完成后显示 subtitleView
 */
class DaibanViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    View divider;

    DaibanViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
