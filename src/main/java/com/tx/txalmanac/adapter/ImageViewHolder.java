/*
 * Caches a RecyclerView row's name, description, time, image and divider views once at
 * construction. timeView is looked up through R.id.txt_title, while titleView uses R.id.txt_name.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class ImageViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView subtitleView;
    final TextView timeView;
    final ImageView imageView;
    final View divider;

    public ImageViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.txt_name);
        subtitleView = (TextView) itemView.findViewById(R.id.txt_desc);
        timeView = (TextView) itemView.findViewById(R.id.txt_title);
        imageView = (ImageView) itemView.findViewById(R.id.icon_img);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
