/*
 * Looks up the lecture fragment's header row, status-bar spacer and pager in the inflated root and
 * assigns them to its fields. Calling unbind nulls those fields, then lets the base binding clear
 * its own.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.CustomViewPager;

public class LectureFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LectureFragment target;

  public LectureFragment_ViewBinding(LectureFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutLectureHeader = Utils.findRequiredViewAsType(source, R.id.layout_lecture_header, "field 'mLayoutLectureHeader'", LinearLayout.class);
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'customViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    LectureFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLectureHeader = null;
    target.mViewStatusBarPlace = null;
    target.customViewPager = null;

    super.unbind();
  }
}
