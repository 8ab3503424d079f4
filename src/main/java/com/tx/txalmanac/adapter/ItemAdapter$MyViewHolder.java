package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the title and subtitle TextViews of one name/value item, bound in the constructor.
 */
class ItemAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131297556)
    TextView tvTitle;
    @BindView(2131297539)
    TextView tvSubTitle;

    public ItemAdapter$MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
