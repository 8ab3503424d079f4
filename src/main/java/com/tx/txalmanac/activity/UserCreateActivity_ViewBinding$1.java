package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the add button to activity.onClick.
 */
class UserCreateActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final UserCreateActivity_ViewBinding binding;

  final UserCreateActivity activity;

  UserCreateActivity_ViewBinding$1(UserCreateActivity_ViewBinding binding, UserCreateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
