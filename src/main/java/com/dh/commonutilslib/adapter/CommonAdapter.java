/*
 * Adds a hook after each holder is created and three more binding hooks; setData only swaps the
 * list without notifying RecyclerView, so callers must call a notify method themselves.
 */
package com.dh.commonutilslib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器。子类在 convert（或 bindData）中绑定数据，
 * 可在 onViewHolderCreated 中给新建的条目设一次性监听。
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public void setData(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        onViewHolderCreated(holder, holder.itemView);
        return holder;
    }

    public void onViewHolderCreated(CommonViewHolder holder, View itemView) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's two convert hooks run first, then convert(CommonViewHolder),
        // convert(ViewHolder) and bindData, so each overridden hook is called once per bind, in
        // that order.
        super.onBindViewHolder(holder, position);
        T item = datas.get(position);
        convert((CommonViewHolder) holder, item, position);
        convert(holder, item, position);
        bindData(holder, item, position);
    }

    protected void convert(CommonViewHolder holder, T item, int position) {
    }

    protected void convert(ViewHolder holder, T item, int position) {
    }

    protected void bindData(CommonViewHolder holder, T item, int position) {
    }
}
