/*
 * Binds BaseFragment's header views: the close, right and middle icons, the title texts, the
 * header layouts and a status-bar placeholder. Every lookup is optional, so a layout without a
 * given id leaves that field null and the fragment must check it before use. unbind nulls all
 * these fields and throws on a second call. AudioListFragment_ViewBinding reaches this unbind
 * through super.unbind.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mIvClose = Utils.findOptionalViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // A plain findViewById with no cast, so the placeholder can be any View type; like the other
    // fields, it is null when the id is absent.
    target.mViewStatusBarPlace = source.findViewById(R.id.view_status_bar_place);
    target.mIvRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvMid = Utils.findOptionalViewAsType(source, R.id.iv_mid, "field 'mIvMid'", ImageView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRightTitle = Utils.findOptionalViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.mTvLeftTitle = Utils.findOptionalViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target.mLayoutHeaderRight = Utils.findOptionalViewAsType(source, R.id.layout_header_right, "field 'mLayoutHeaderRight'", RelativeLayout.class);
    target.mLayoutHeaderLeft = Utils.findOptionalViewAsType(source, R.id.layout_header_left, "field 'mLayoutHeaderLeft'", RelativeLayout.class);
    target.mLayoutHeader = Utils.findOptionalViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mLayoutHeaderOuter = Utils.findOptionalViewAsType(source, R.id.layout_header_outer, "field 'mLayoutHeaderOuter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // Guards against a double unbind, since the first call clears target.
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
  }
}
