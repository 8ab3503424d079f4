/*
 * Binds ShiChenYiJiActivity's mRecyclerView to the recyclerView view after the base bindings, and
 * clears it again in unbind before the base unbinds.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ShiChenYiJiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShiChenYiJiActivity target;

  public ShiChenYiJiActivity_ViewBinding(ShiChenYiJiActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShiChenYiJiActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
