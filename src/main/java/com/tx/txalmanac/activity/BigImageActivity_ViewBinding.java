/*
 * Binds BigImageActivity's pager and counter. There are no click bindings, so unbind only nulls
 * these two fields, once, and throws if called again.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BigImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BigImageActivity target;

  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvCount = null;

    super.unbind();
  }
}
