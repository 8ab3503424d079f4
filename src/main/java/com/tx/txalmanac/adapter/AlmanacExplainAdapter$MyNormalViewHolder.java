package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for the plain name/title/subtitle rows. ButterKnife binds its three TextViews from the
 * inflated row.
 */
class AlmanacExplainAdapter$MyNormalViewHolder {
    @BindView(2131297396)
    TextView tvName;
    @BindView(2131297556)
    TextView tvTitle;
    @BindView(2131297539)
    TextView tvSubtitle;

    public AlmanacExplainAdapter$MyNormalViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
