/*
 * Only onItemClick is abstract, so the interface can be written as a lambda when long presses need
 * no handling.
 */
package com.dh.commonutilslib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目点击、长按回调；position 为条目在适配器中的位置
 */
public interface OnItemClickListener {

    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    /**
     * 返回 true 表示消费了长按，默认不消费
     */
    default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
