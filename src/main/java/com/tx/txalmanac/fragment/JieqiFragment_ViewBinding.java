/*
 * Binds JieqiFragment's RecyclerView from the root view after the base binding runs. unbind nulls
 * it and then calls the base unbind, and a repeated unbind throws because the first call clears
 * target.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class JieqiFragment_ViewBinding extends BaseFragment_ViewBinding {
    private JieqiFragment target;

    public JieqiFragment_ViewBinding(JieqiFragment target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another class fails here at construction rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JieqiFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
