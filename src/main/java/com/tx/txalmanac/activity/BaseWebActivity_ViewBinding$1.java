package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on mIvRightClose; it forwards the clicked view to BaseWebActivity.onClick.
 */
class BaseWebActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final BaseWebActivity_ViewBinding binding;
    final BaseWebActivity activity;

    BaseWebActivity_ViewBinding$1(BaseWebActivity_ViewBinding binding, BaseWebActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
