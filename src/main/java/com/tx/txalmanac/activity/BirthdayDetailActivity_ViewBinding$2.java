package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for iv_edit that forwards to the activity's onClick; being debounced, it ignores
 * rapid repeat clicks.
 */
class BirthdayDetailActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final BirthdayDetailActivity_ViewBinding binding;
    final BirthdayDetailActivity target;

    BirthdayDetailActivity_ViewBinding$2(BirthdayDetailActivity_ViewBinding binding, BirthdayDetailActivity activity) {
        this.binding = binding;
        this.target = activity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
