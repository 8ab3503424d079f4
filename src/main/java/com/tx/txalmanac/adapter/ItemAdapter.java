package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tx.txalmanac.bean.DetailBean;

import java.util.List;

/**
 * RecyclerView adapter for the name/value items shown inside the yi/ji and named-list rows.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DetailBean.YiBean> items;

    public ItemAdapter(Context context, List<DetailBean.YiBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Keeps the given reference without copying it and redraws every row. Null shows nothing,
     * because getItemCount then returns 0.
     */
    public void setItems(List<DetailBean.YiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemAdapter$MyViewHolder(LayoutInflater.from(context).inflate(2131427563, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemAdapter$MyViewHolder myViewHolder = (ItemAdapter$MyViewHolder) holder;
        myViewHolder.tvTitle.setText(items.get(position).getName());
        myViewHolder.tvSubTitle.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
