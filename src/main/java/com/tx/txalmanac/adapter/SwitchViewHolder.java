/*
 * Caches a RecyclerView row's name and description texts, its SwitchButton toggle and its divider
 * once at construction. Binding code can then set the texts and switch state without repeated
 * lookups.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;

class SwitchViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView subtitleView;
    final SwitchButton switchButton;
    final View divider;

    public SwitchViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.txt_name);
        subtitleView = (TextView) itemView.findViewById(R.id.txt_desc);
        switchButton = (SwitchButton) itemView.findViewById(R.id.switchBtn);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
