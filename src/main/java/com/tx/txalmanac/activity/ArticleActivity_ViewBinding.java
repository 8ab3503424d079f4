/*
 * Adds one click binding to the shared header binding: taps on the right header icon call
 * ArticleActivity.onClickRight. unbind removes that listener before the base teardown.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ArticleActivity_ViewBinding extends BaseActivity_ViewBinding {

  private ArticleActivity target;

  private View clickView;

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This lookup is required, so a layout without iv_right fails here. The debouncing listener
    // ignores further clicks until the current one has been handled, so a double tap shares only
    // once.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickRight'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is cleared before super.unbind so the view stops calling into the released
    // activity.
    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }
}
