/*
 * Extends the base binding: the constructor lets the base bind first, then looks up the required
 * rv RecyclerView into mRv, and unbind clears mRv before the base unbinds.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlarmRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmRuleActivity target;

  public AlarmRuleActivity_ViewBinding(AlarmRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmRuleActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    super.unbind();
  }
}
