package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for ItemAdapter2's holder. It throws if either TextView is missing or
 * mistyped.
 */
public class ItemAdapter2$MyViewHolder_ViewBinding implements Unbinder {
    private ItemAdapter2$MyViewHolder target;

    public ItemAdapter2$MyViewHolder_ViewBinding(ItemAdapter2$MyViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297556, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, 2131297539, "field 'tvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemAdapter2$MyViewHolder target = this.target;
        if (target == null) {
            // unbind may run once; repeating it throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
    }
}
