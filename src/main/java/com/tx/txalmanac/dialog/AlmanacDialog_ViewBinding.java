/*
 * Binds the six TextViews of AlmanacDialog by id from the given source view and releases them in
 * unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlmanacDialog_ViewBinding implements Unbinder {
    private AlmanacDialog target;

    public AlmanacDialog_ViewBinding(AlmanacDialog target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, and the quoted string names the field being
        // filled.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvSanheTitle = Utils.findRequiredViewAsType(source, R.id.tv_sanhe_title, "field 'tvSanheTitle'", TextView.class);
        target.tvSanheSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sanhe_subtitle, "field 'tvSanheSubtitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacDialog target = this.target;
        // Guards against a second unbind: target is set to null first, so the next call finds null
        // and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These null assignments mirror the lookups in the constructor, so keep both lists in step
        // when the views change.
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvHeaderTitle = null;
        target.tvSanheTitle = null;
        target.tvSanheSubtitle = null;
        target.tvJiriQuery = null;
    }
}
