package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for MyOtherHolder. A missing or mistyped view throws at bind time.
 */
public class AlmanacExplainAdapter$MyOtherHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter$MyOtherHolder target;

    public AlmanacExplainAdapter$MyOtherHolder_ViewBinding(AlmanacExplainAdapter$MyOtherHolder target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296935, "field 'recyclerView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, 2131297396, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter$MyOtherHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvName = null;
    }
}
