/*
 * Finds BindActivity's phone, code and hint views and its get-code and bind views in the source
 * view, then stores them in the activity's fields. Taps on the get-code and bind views go to
 * target.onClick through debouncing listeners. unbind undoes this: it clears the fields, detaches
 * both listeners and then runs the base unbind.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindActivity target;

  /**
   * Kept only so unbind can detach its click listener; the activity's own field is cleared before
   * that happens.
   */
  private View viewGetCode;

  private View viewBind;

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener ignores a repeat click that arrives right after one it has just
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onClick'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before anything else is cleared, so a second unbind call fails on the
    // check above instead of touching views that are already gone.
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvHint = null;
    target.mTvBind = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
