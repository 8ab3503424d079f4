/*
 * Fills GuideActivity's pager, circle indicator and enter button by view id from the inflated
 * layout, after the base binding has run. Each lookup throws when the view is absent or of the
 * wrong type. unbind nulls these three fields before calling the base class, and calling it a
 * second time throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpContainer, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mIvEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'mIvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvEnter = null;

    super.unbind();
  }
}
