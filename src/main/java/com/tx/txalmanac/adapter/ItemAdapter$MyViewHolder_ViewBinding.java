package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for ItemAdapter's holder. Each lookup throws on a missing or mistyped view.
 */
public class ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ItemAdapter$MyViewHolder target;

    public ItemAdapter$MyViewHolder_ViewBinding(ItemAdapter$MyViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297556, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, 2131297539, "field 'tvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemAdapter$MyViewHolder target = this.target;
        if (target == null) {
            // Only one unbind is allowed; a second one throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
    }
}
