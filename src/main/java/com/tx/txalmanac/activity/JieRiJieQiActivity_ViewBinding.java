/*
 * Fills JieRiJieQiActivity's pager from R.id.viewpager and its CommonTabLayout from R.id.commonTab
 * after the base binding has run. unbind clears both fields before calling the base class. Any
 * missing view, or a second unbind, throws.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.R;

public class JieRiJieQiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JieRiJieQiActivity target;

  public JieRiJieQiActivity_ViewBinding(JieRiJieQiActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTab, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    JieRiJieQiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
