/*
 * Keeps the reminder card's nested list and its more entry, found by id once so the adapter can
 * set up the list and wire the click.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 我的提醒卡片：提醒列表和"更多"入口
 */
class RemindHolder extends BaseHolder {
    RecyclerView recyclerView;
    View moreView;

    RemindHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_alarm);
        moreView = itemView.findViewById(R.id.tv_remind_more);
    }
}
