package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for MyYiViewHolder. Both lookups throw if the view is absent or of the wrong
 * type.
 */
public class AlmanacExplainAdapter$MyYiViewHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter$MyYiViewHolder target;

    public AlmanacExplainAdapter$MyYiViewHolder_ViewBinding(AlmanacExplainAdapter$MyYiViewHolder target, View source) {
        this.target = target;
        target.tvYiJi = Utils.findRequiredViewAsType(source, 2131297634, "field 'tvYiJi'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296942, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter$MyYiViewHolder target = this.target;
        // Bindings can be cleared only once; a repeated unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvYiJi = null;
        target.recyclerView = null;
    }
}
