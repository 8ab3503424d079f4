/*
 * Binds the fragment's required RecyclerView into its field and nulls that field on unbind. The
 * superclass binds the shared views first and releases them last. A second unbind throws because
 * target is already cleared.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class DaZhongJieQiFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DaZhongJieQiFragment target;

  public DaZhongJieQiFragment_ViewBinding(DaZhongJieQiFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaZhongJieQiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
