/*
 * Binds only the header's right image of EditJinianriActivity to its onClick through a debounced
 * listener, on top of the parent binding; unbind detaches it, once only, and then runs the
 * parent's unbind.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class EditJinianriActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditJinianriActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View headerRightImageView;

  public EditJinianriActivity_ViewBinding(final EditJinianriActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    headerRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditJinianriActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    headerRightImageView.setOnClickListener(null);
    headerRightImageView = null;

    super.unbind();
  }
}
