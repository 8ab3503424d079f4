/*
 * Finds the module screen's two lists and the add-section title in the given view tree and stores
 * them in the activity's fields after the base binding has run. unbind clears them once, throwing
 * if called again, and then calls the base unbind.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ModuleManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleManagerActivity target;

  public ModuleManagerActivity_ViewBinding(ModuleManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRvAdded = Utils.findRequiredViewAsType(source, R.id.rv_added, "field 'mRvAdded'", RecyclerView.class);
    target.mRvUnAdded = Utils.findRequiredViewAsType(source, R.id.rv_unAdded, "field 'mRvUnAdded'", RecyclerView.class);
    target.mTvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'mTvAddTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ModuleManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before super.unbind, the reverse of the constructor's order.
    target.mRvAdded = null;
    target.mRvUnAdded = null;
    target.mTvAddTitle = null;

    super.unbind();
  }
}
