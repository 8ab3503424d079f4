/*
 * Connects the tv_confirm and tv_rule views, on top of the parent bindings, to
 * AddBirthdayFragment.onClick through debouncing listeners, and removes those listeners again in
 * unbind.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AddBirthdayFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
  private AddBirthdayFragment target;

  private View confirmView;

  private View ruleView;

  /**
   * Each view is looked up as required, and both click listeners call the same onClick, which then
   * tells them apart by view id.
   */
  public AddBirthdayFragment_ViewBinding(final AddBirthdayFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because the first call clears target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;

    super.unbind();
  }
}
