/*
 * Wraps the add-reminder hint row; it keeps no child views, only the item view.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 提醒总览全部为空时的"添加提醒"提示行
 */
class RemindAddViewHolder extends RecyclerView.ViewHolder {

    RemindAddViewHolder(View itemView) {
        super(itemView);
    }
}
