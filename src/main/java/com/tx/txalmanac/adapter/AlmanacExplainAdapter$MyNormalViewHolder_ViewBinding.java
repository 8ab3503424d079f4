package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for MyNormalViewHolder. Each lookup throws if the id is missing from the
 * layout or the view is not a TextView.
 */
public class AlmanacExplainAdapter$MyNormalViewHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter$MyNormalViewHolder target;

    public AlmanacExplainAdapter$MyNormalViewHolder_ViewBinding(AlmanacExplainAdapter$MyNormalViewHolder target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, 2131297396, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297556, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, 2131297539, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter$MyNormalViewHolder target = this.target;
        // unbind may run only once. After the first call target is null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
