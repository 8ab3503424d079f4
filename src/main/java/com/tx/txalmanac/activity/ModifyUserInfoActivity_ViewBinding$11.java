package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click to activity.onClick. The debouncing base class suppresses rapid repeat clicks
 * before doClick runs.
 */
class ModifyUserInfoActivity_ViewBinding$11 extends DebouncingOnClickListener {
  final ModifyUserInfoActivity_ViewBinding binding;

  final ModifyUserInfoActivity activity;

  ModifyUserInfoActivity_ViewBinding$11(ModifyUserInfoActivity_ViewBinding binding,
      ModifyUserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
