package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for the category row. It throws if tvSub is missing.
 */
public class CategoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryItemAdapter$ViewHolder target;

    public CategoryItemAdapter$ViewHolder_ViewBinding(CategoryItemAdapter$ViewHolder target, View source) {
        this.target = target;
        target.tvSub = Utils.findRequiredViewAsType(source, 2131297120, "field 'tvSub'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryItemAdapter$ViewHolder target = this.target;
        // unbind works once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvSub = null;
    }
}
