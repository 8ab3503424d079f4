/*
 * Fills AlarmFragment's RecyclerView field from the inflated view in the constructor and fails if
 * that view is absent. unbind clears the field and may run only once per binding.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlarmFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlarmFragment target;

  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_alarm, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
