package com.dh.commonutilslib.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，在 convert(RecyclerViewHolder, T, int) 中绑定数据
 */
public abstract class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
