package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for the named-list rows: a heading and an inner list of name/value items.
 */
class AlmanacExplainAdapter$MyOtherHolder {
    @BindView(2131297396)
    TextView tvName;
    @BindView(2131296935)
    RecyclerView recyclerView;

    public AlmanacExplainAdapter$MyOtherHolder(View view) {
        ButterKnife.bind(this, view);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer row.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
