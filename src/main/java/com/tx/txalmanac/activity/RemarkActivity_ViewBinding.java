/*
 * Binds RemarkActivity's remark field and routes debounced clicks on the right title view to its
 * onClick; unbind clears both.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class RemarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemarkActivity target;

  /**
   * Kept so that unbind can remove the listener.
   */
  private View clickView;

  public RemarkActivity_ViewBinding(RemarkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // tv_right only serves as a click source, so no field is assigned for it.
    View view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemarkActivity target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRemark = null;

    clickView.setOnClickListener(null);
    clickView = null;

    // The base bindings are released last.
    super.unbind();
  }
}
