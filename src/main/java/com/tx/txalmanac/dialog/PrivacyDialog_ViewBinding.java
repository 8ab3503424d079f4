/*
 * Copies the six views of PrivacyDialog from the given root into its fields; this is the binding
 * that ButterKnife.bind(this) in ResetWidthDialog looks up. unbind clears the fields, and
 * unbinding twice throws IllegalStateException.
 */
package com.tx.txalmanac.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    // The three layout fields are plain Views, so findRequiredView skips the type cast but still
    // throws when the id is absent.
    target.mLayoutLeft = Utils.findRequiredView(source, R.id.layout_left, "field 'mLayoutLeft'");
    target.mLayoutRight = Utils.findRequiredView(source, R.id.layout_right, "field 'mLayoutRight'");
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind fail fast instead of nulling the dialog's
    // fields a second time.
    this.target = null;

    target.tvHint = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
    target.mLayoutLeft = null;
    target.mLayoutRight = null;
    target.mViewLine = null;
  }
}
