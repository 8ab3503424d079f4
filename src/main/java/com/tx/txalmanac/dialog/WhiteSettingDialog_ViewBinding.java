/*
 * Binds the hint, cancel and confirm text views of WhiteSettingDialog from the given root, and
 * unbind clears them. A second unbind throws IllegalStateException because target is already null.
 */
package com.tx.txalmanac.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class WhiteSettingDialog_ViewBinding implements Unbinder {
    private WhiteSettingDialog target;

    @UiThread
    public WhiteSettingDialog_ViewBinding(WhiteSettingDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted field
        // name is used only in that error message.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhiteSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
