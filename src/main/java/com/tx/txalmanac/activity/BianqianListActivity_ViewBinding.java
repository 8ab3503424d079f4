/*
 * Binds the list screen's views into BianqianListActivity. Debounced clicks on the no-data layout,
 * the add button and the category label are forwarded to its onClick. unbind reverses this once
 * and throws if called again.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BianqianListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BianqianListActivity target;

  private View nodataView;

  private View layoutAddView;

  private View categoryView;

  public BianqianListActivity_ViewBinding(final BianqianListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNodata'", TextView.class);
    // layout_nodata is both stored in mLayoutNodata and given a listener, so the description names
    // the field and the method. The same view is also kept in nodataView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.layout_nodata, "field 'mLayoutNodata' and method 'onClick'");
    target.mLayoutNodata = view;
    nodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BianqianListActivity target = this.target;
    // A cleared target means unbind already ran; the reference is dropped before any field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mTvNodata = null;
    target.mLayoutNodata = null;

    // Each listener is removed before its reference is dropped, so no debounced listener keeps the
    // activity reachable through its view.
    nodataView.setOnClickListener(null);
    nodataView = null;
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;

    super.unbind();
  }
}
