/*
 * Looks up the more button once at construction, so every subclass has it; a card without one gets
 * null.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 首页卡片的基类：卡片标题栏右侧的"更多"按钮（没有该按钮的卡片为 null）
 */
class BaseHolder extends RecyclerView.ViewHolder {
    View moreButton;

    BaseHolder(View itemView) {
        super(itemView);
        moreButton = itemView.findViewById(R.id.iv_more);
    }
}
