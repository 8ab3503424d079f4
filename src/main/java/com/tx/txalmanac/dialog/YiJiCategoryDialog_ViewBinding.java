/*
 * Binds the dialog's one view. The constructor looks up R.id.tv_question in the source view,
 * requires it to be a TextView and stores it in the target's tvQuestion field. unbind clears that
 * field and the stored target.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class YiJiCategoryDialog_ViewBinding implements Unbinder {
  private YiJiCategoryDialog target;

  public YiJiCategoryDialog_ViewBinding(YiJiCategoryDialog target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    YiJiCategoryDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
  }
}
