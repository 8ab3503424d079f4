/*
 * Holds the title, left text, right text, icon and divider views of a RecyclerView detail row.
 * They are looked up once in the constructor, so binding code can reuse them without further
 * findViewById calls.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class DetailViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView leftText;
    final TextView rightText;
    final ImageView iconView;
    final View divider;

    public DetailViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.txt_title);
        leftText = (TextView) itemView.findViewById(R.id.txt_left);
        rightText = (TextView) itemView.findViewById(R.id.txt_right);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
