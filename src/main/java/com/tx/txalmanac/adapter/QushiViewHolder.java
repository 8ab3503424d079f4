/*
 * Extends YsBaseViewHolder with the trend view and a two-column readout, where each side has a
 * title, a value, a small value and a note. Two constraint Groups let binding code show or hide
 * sets of views at once.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.QushiView;

class QushiViewHolder extends YsBaseViewHolder {
    final Group detailGroup;
    final Group tipGroup;

    final TextView leftTitle;
    final TextView rightTitle;

    final TextView leftValue;
    final TextView rightValue;

    final TextView leftSub;
    final TextView rightSub;

    final TextView leftNote;
    final TextView rightNote;
    QushiView qushiView;

    public QushiViewHolder(View itemView) {
        super(itemView);

        qushiView = itemView.findViewById(R.id.calendar_trend);
        // tipGroup takes R.id.layout_month and detailGroup takes R.id.layout_week; any change to
        // the layout ids must keep this pairing.
        tipGroup = itemView.findViewById(R.id.layout_month);
        detailGroup = itemView.findViewById(R.id.layout_week);

        leftTitle = itemView.findViewById(R.id.title_left);
        rightTitle = itemView.findViewById(R.id.title_right);
        leftValue = itemView.findViewById(R.id.value_left);
        rightValue = itemView.findViewById(R.id.value_right);
        leftSub = itemView.findViewById(R.id.value_left_small);
        rightSub = itemView.findViewById(R.id.value_right_small);
        leftNote = itemView.findViewById(R.id.note_left);
        rightNote = itemView.findViewById(R.id.note_right);
    }
}
