/*
 * Base ViewHolder that looks up by id every view the alarm rows may use, so the adapter can set
 * the title and time without knowing the concrete holder. A view missing from the inflated layout
 * stays null, which is why the adapter null-checks timeText.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

import cn.wj.android.colorcardview.CardView;

class BaseAlarmHolder extends RecyclerView.ViewHolder {

    public final TextView timeText;
    public final TextView titleText;
    public final TextView extraText;
    public final TextView dateText;

    /**
     * Shown or hidden only for type 1 rows, according to the adapter's viewMode.
     */
    final View panelView;
    protected final CardView cardView;
    final TextView typeLabel;
    final ImageView iconView;

    public BaseAlarmHolder(View itemView) {
        super(itemView);
        // 获取时间控件
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        titleText = (TextView) itemView.findViewById(R.id.title_text);
        extraText = (TextView) itemView.findViewById(R.id.extra_text);
        dateText = (TextView) itemView.findViewById(R.id.date_text);
        panelView = itemView.findViewById(R.id.panel_view);
        typeLabel = (TextView) itemView.findViewById(R.id.type_label);
        iconView = (ImageView) itemView.findViewById(R.id.profile_image);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
    }
}
