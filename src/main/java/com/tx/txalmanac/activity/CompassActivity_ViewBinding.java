/*
 * Fills CompassActivity's pager and tab layout by view id after the base binding has run, and
 * unbind clears them again. Each lookup throws if the view is missing or of another type. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.TabLayout;

public class CompassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassActivity target;

  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CompassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
