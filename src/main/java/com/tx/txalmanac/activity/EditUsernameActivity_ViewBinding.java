/*
 * Connects EditUsernameActivity to its layout: the constructor finds the label and input views by
 * id and routes taps on the back icon through a debouncing listener to the activity's onClick, on
 * top of the base binding. unbind reverses this once, clearing the fields and the listener, then
 * unbinds the base.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class EditUsernameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditUsernameActivity target;

  private View viewBack;

  public EditUsernameActivity_ViewBinding(final EditUsernameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvEditTitle'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUsernameActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEditTitle = null;
    target.mEtContent = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
