package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for the yi/ji rows: a label and an inner list of name/value items.
 */
class AlmanacExplainAdapter$MyYiViewHolder {
    @BindView(2131297634)
    TextView tvYiJi;
    @BindView(2131296942)
    RecyclerView recyclerView;

    public AlmanacExplainAdapter$MyYiViewHolder(View view) {
        ButterKnife.bind(this, view);
        // Nested scrolling is off so the inner list scrolls with the outer list, not by itself.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
