/*
 * Binds PopWindowActivity's container layout after the parent web-activity binding runs, and
 * clears it on unbind. Because the target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class PopWindowActivity_ViewBinding extends BaseWebActivity_ViewBinding {
    private PopWindowActivity target;

    public PopWindowActivity_ViewBinding(PopWindowActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PopWindowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutContainer = null;

        super.unbind();
    }
}
