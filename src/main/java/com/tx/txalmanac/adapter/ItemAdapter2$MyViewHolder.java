package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Stored as the row's view tag by ItemAdapter2. The RecyclerView.ViewHolder base requires a
 * non-null itemView.
 */
class ItemAdapter2$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131297556)
    TextView tvTitle;
    @BindView(2131297539)
    TextView tvSubTitle;

    public ItemAdapter2$MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
