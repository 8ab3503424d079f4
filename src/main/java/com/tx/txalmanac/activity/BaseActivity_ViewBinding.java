/*
 * Binds the shared header views and the status bar placeholder into a BaseActivity, and wires the
 * close icon to its back method. Unlike the per-screen bindings, every lookup here is optional, so
 * a layout may lack any of these ids and the field is left null. The subclass bindings call this
 * constructor first and this unbind last.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BaseActivity_ViewBinding implements Unbinder {

  private BaseActivity target;

  private View clickView;

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;

    // Uses plain findViewById followed by castView. A missing iv_close gives null, but a view of
    // the wrong type under that id still fails.
    view = source.findViewById(R.id.iv_close);
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // The listener and clickView are set only when the close icon exists, which is why unbind
    // checks clickView for null.
    if (view != null) {
      clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back(p0);
        }
      });
    }
    // Bound as a plain View with no type check. BaseActivity.onCreate checks this field for null
    // before sizing it.
    target.mViewStatusBarPlace = source.findViewById(R.id.view_status_bar_place);
    target.mIvRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvMid = Utils.findOptionalViewAsType(source, R.id.iv_mid, "field 'mIvMid'", ImageView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRightTitle = Utils.findOptionalViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.mTvLeftTitle = Utils.findOptionalViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target.mLayoutHeaderRight = Utils.findOptionalViewAsType(source, R.id.layout_header_right, "field 'mLayoutHeaderRight'", RelativeLayout.class);
    target.mLayoutHeaderLeft = Utils.findOptionalViewAsType(source, R.id.layout_header_left, "field 'mLayoutHeaderLeft'", RelativeLayout.class);
    target.mLayoutHeader = Utils.findOptionalViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mLayoutHeaderOuter = Utils.findOptionalViewAsType(source, R.id.layout_header_outter, "field 'mLayoutHeaderOuter'", LinearLayout.class);
    target.mViewHeaderLine = source.findViewById(R.id.view_header_line);
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of clearing twice.
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mViewStatusBarPlace = null;
    target.mIvRight = null;
    target.mIvMid = null;
    target.mTvTitle = null;
    target.mTvRightTitle = null;
    target.mTvLeftTitle = null;
    target.mLayoutHeaderRight = null;
    target.mLayoutHeaderLeft = null;
    target.mLayoutHeader = null;
    target.mLayoutHeaderOuter = null;
    target.mViewHeaderLine = null;

    if (clickView != null) {
      clickView.setOnClickListener(null);
      clickView = null;
    }
  }
}
