/*
 * Base adapter that inflates one layout for each item into a ViewHolder and hands binding to two
 * overridable convert hooks. Click listeners are set once for each created holder and read the
 * listener and the position only when fired, so setOnItemClickListener works whether it is called
 * before or after holders exist.
 */
package com.dh.commonutilslib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：每个条目用 layoutId 填充，在 convert 中绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    final int layoutId;
    List<T> datas;
    com.dh.commonutilslib.adapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener extends com.dh.commonutilslib.adapter.OnItemClickListener {
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setOnItemClickListener(com.dh.commonutilslib.adapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because a reused holder shows another item; NO_POSITION, for
                // example during removal, suppresses the callback.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Consumes the long press only when a listener exists, the position is valid and
                // onItemLongClick itself returns true.
                return onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both convert overloads run in turn with the same item; the casts hold because every
        // holder is created as ViewHolder, which extends both types.
        T item = datas.get(position);
        convert((RecyclerViewHolder) holder, item, position);
        convert((ItemViewHolder) holder, item, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    protected void convert(RecyclerViewHolder holder, T item, int position) {
    }

    protected void convert(ItemViewHolder holder, T item, int position) {
    }
}
