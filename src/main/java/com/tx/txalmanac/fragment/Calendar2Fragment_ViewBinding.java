/*
 * Binds the calendar page's list, almanac time text, today layout and icon, and add icon on top of
 * the weather views bound by BaseHomeFragment_ViewBinding. unbind nulls these five fields and then
 * lets the parent clear the weather views and click listeners; calling it twice throws
 * IllegalStateException.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class Calendar2Fragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private Calendar2Fragment target;

  public Calendar2Fragment_ViewBinding(Calendar2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mTvAlmanacTime = Utils.findRequiredViewAsType(source, R.id.tv_almanac_time, "field 'mTvAlmanacTime'", TextView.class);
    // The today layout is looked up without a type check, as a plain View.
    target.mLayoutToday = Utils.findRequiredView(source, R.id.ll_today, "field 'mLayoutToday'");
    target.mIvToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'mIvToday'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    Calendar2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTvAlmanacTime = null;
    target.mLayoutToday = null;
    target.mIvToday = null;
    target.mIvAdd = null;

    super.unbind();
  }
}
