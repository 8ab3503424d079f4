package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for one category keyword, bound through ButterKnife.
 */
class CategoryItemAdapter$ViewHolder {
    @BindView(2131297120)
    TextView tvSub;

    public CategoryItemAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
