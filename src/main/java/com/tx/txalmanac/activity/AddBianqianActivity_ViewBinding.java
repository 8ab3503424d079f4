/*
 * Wires the activity's annotated fields and click handlers to views found in the given root view.
 * Each click goes through a DebouncingOnClickListener that forwards to back or onClick. unbind
 * reverses this and leaves the object unusable.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * Binds the close, right check-mark and menu views to the activity's handlers.
 */
public class AddBianqianActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind then throws.
   */
  private AddBianqianActivity target;

  private View backButton;

  private View okButton;

  private View menuButton;

  public AddBianqianActivity_ViewBinding(final AddBianqianActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing, with the quoted description in the message.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.vs_content, "field 'mViewStub'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
    // The right icon and the menu both go to onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddBianqianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails fast.
    this.target = null;

    target.mViewStub = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // anonymous classes.
    backButton.setOnClickListener(null);
    backButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
    menuButton.setOnClickListener(null);
    menuButton = null;

    super.unbind();
  }
}
