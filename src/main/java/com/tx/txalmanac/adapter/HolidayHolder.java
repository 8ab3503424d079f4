/*
 * Keeps the holiday card's nested list and its more entry, found by id once so the adapter can set
 * up the list and attach the click.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 节假日卡片：近期节日列表和"更多"入口
 */
class HolidayHolder extends BaseHolder {
    RecyclerView recyclerView;
    View moreView;

    HolidayHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_jiejiari);
        moreView = itemView.findViewById(R.id.tv_holiday_more);
    }
}
