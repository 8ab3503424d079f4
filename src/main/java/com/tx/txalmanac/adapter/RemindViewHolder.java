/*
 * Caches the icon, title, date, time and divider of one reminder row. They are looked up once per
 * holder, so each rebind only sets values. The divider is a plain View, kept so it can be shown or
 * hidden.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 首页提醒列表的一行：类型图标、标题、日期、时间和分隔线
 */
class RemindViewHolder extends RecyclerView.ViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDate;
    TextView tvTime;
    View divider;

    RemindViewHolder(View itemView) {
        super(itemView);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
