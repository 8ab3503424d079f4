/*
 * Puts the views of a compass screen into the fragment's fields and sends clicks on six views to
 * the fragment's single onClick, then undoes both in unbind. The constructor looks up each view by
 * id under the source view, and the lookup fails if a required view is absent. It keeps its own
 * reference to every clickable view so that unbind can remove its listener. The superclass binds
 * the shared base views, running first on construction and last on unbind. unbind may run only
 * once, because it clears target before anything else.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.CompassView;

public class CompassFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Stays non-null until unbind; a null value marks the bindings as already cleared.
   */
  private CompassFragment target;

  /**
   * This field and the five after it hold the clickable views so unbind can detach their
   * listeners. mTvRefresh has no fragment field, so viewRefresh is its only reference here.
   */
  private View viewXishen;

  private View viewCaishen;

  private View viewFushen;

  private View viewYangGui;

  private View viewYinGui;

  private View viewRefresh;

  public CompassFragment_ViewBinding(final CompassFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvPositionTitle = Utils.findRequiredViewAsType(source, R.id.mTvPositionTitle, "field 'mTvPositionTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.mTvSubtitle, "field 'mTvSubtitle'", TextView.class);
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.mCompassView, "field 'mCompassView'", CompassView.class);
    // The view is found once and then cast separately because the same view serves both a fragment
    // field and a click listener. The description string appears only in the error raised when a
    // lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.mTvXishen, "field 'mTvXishen' and method 'onClick'");
    target.mTvXishen = Utils.castView(view, R.id.mTvXishen, "field 'mTvXishen'", TextView.class);
    viewXishen = view;
    // The debouncing listener ignores a rapid second tap, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so the fragment's one onClick tells the
        // six views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCaishen, "field 'mTvCaishen' and method 'onClick'");
    target.mTvCaishen = Utils.castView(view, R.id.mTvCaishen, "field 'mTvCaishen'", TextView.class);
    viewCaishen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFushen, "field 'mTvFushen' and method 'onClick'");
    target.mTvFushen = Utils.castView(view, R.id.mTvFushen, "field 'mTvFushen'", TextView.class);
    viewFushen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvYangGui, "field 'mTvYangGui' and method 'onClick'");
    target.mTvYangGui = Utils.castView(view, R.id.mTvYangGui, "field 'mTvYangGui'", TextView.class);
    viewYangGui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvYinGui, "field 'mTvYinGui' and method 'onClick'");
    target.mTvYinGui = Utils.castView(view, R.id.mTvYinGui, "field 'mTvYinGui'", TextView.class);
    viewYinGui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh view is bound only for its click and is never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.mTvRefresh, "method 'onClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    // A second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    target.mTvPositionTitle = null;
    target.mTvSubtitle = null;
    target.mCompassView = null;
    target.mTvXishen = null;
    target.mTvCaishen = null;
    target.mTvFushen = null;
    target.mTvYangGui = null;
    target.mTvYinGui = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    viewXishen.setOnClickListener(null);
    viewXishen = null;
    viewCaishen.setOnClickListener(null);
    viewCaishen = null;
    viewFushen.setOnClickListener(null);
    viewFushen = null;
    viewYangGui.setOnClickListener(null);
    viewYangGui = null;
    viewYinGui.setOnClickListener(null);
    viewYinGui = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;

    // The base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
