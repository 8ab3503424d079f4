/*
 * Assigns the message dialog's title and content TextViews from a source view, failing with the
 * field name when an id is missing or the view is not a TextView, and clears both fields on
 * unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class GodHintDialog_ViewBinding implements Unbinder {
    private GodHintDialog target;

    public GodHintDialog_ViewBinding(GodHintDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        GodHintDialog target = this.target;
        // target is nulled before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
    }
}
