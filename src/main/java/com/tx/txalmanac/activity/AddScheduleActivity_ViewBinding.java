/*
 * Binds AddScheduleActivity's view stub and its three header click targets through ButterKnife.
 * The left icon calls back, and both right-hand views call onClick, each through a debounced
 * listener that drops rapid repeated taps. unbind nulls the stub field, detaches and forgets the
 * three listeners and then runs the parent binding's unbind; a second unbind throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AddScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddScheduleActivity target;

  /**
   * These references are kept only so unbind can remove the listeners.
   */
  private View headerLeftView;

  private View headerRightTextView;

  private View headerRightImageView;

  public AddScheduleActivity_ViewBinding(final AddScheduleActivity target, View source) {
    super(target, source);

    this.target = target;

    // The stub is bound here, but the activity inflates it later, and after inflation the stub is
    // no longer in the view hierarchy.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    View view;
    // back is overridden in the activity, so this click reaches the version that pauses, resumes
    // or closes depending on recordStatus.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'back'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onClick'");
    headerRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    headerRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleActivity target = this.target;
    // Calling unbind twice throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightTextView.setOnClickListener(null);
    headerRightTextView = null;
    headerRightImageView.setOnClickListener(null);
    headerRightImageView = null;

    super.unbind();
  }
}
