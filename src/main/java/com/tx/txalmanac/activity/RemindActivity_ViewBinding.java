/*
 * Binds the reminder list's RecyclerView into RemindActivity after the base binding, and clears it
 * on unbind before unbinding the base.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class RemindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemindActivity target;

  public RemindActivity_ViewBinding(RemindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemindActivity target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    super.unbind();
  }
}
