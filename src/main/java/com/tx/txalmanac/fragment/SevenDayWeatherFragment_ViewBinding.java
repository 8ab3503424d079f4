/*
 * Binds SevenDayWeatherFragment's twelve views and releases them on unbind. Every lookup is
 * required, so a layout that lacks any of these ids, or holds a view of another type there, makes
 * binding throw instead of leaving a null. The fragment uses these fields without null checks.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MyViewGroupLimitRow;

public class SevenDayWeatherFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, which marks the bindings as released.
   */
  private SevenDayWeatherFragment target;

  public SevenDayWeatherFragment_ViewBinding(SevenDayWeatherFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'mTvWind'", TextView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvNongli = Utils.findRequiredViewAsType(source, R.id.tv_nongli, "field 'mTvNongli'", TextView.class);
    target.mTvJinian = Utils.findRequiredViewAsType(source, R.id.tv_jinian, "field 'mTvJinian'", TextView.class);
    target.mViewGroupYi = Utils.findRequiredViewAsType(source, R.id.view_group_yi, "field 'mViewGroupYi'", MyViewGroupLimitRow.class);
    target.mViewGroupJi = Utils.findRequiredViewAsType(source, R.id.view_group_ji, "field 'mViewGroupJi'", MyViewGroupLimitRow.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
    target.mLayoutYi = Utils.findRequiredViewAsType(source, R.id.layout_yi, "field 'mLayoutYi'", LinearLayout.class);
    target.mLayoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'mLayoutJi'", LinearLayout.class);
    target.mIvYi = Utils.findRequiredViewAsType(source, R.id.iv_yi, "field 'mIvYi'", ImageView.class);
    target.mIvJi = Utils.findRequiredViewAsType(source, R.id.iv_ji, "field 'mIvJi'", ImageView.class);
  }

  @Override
  public void unbind() {
    SevenDayWeatherFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeather = null;
    target.mTvWind = null;
    target.mTvTemperature = null;
    target.mTvNongli = null;
    target.mTvJinian = null;
    target.mViewGroupYi = null;
    target.mViewGroupJi = null;
    target.mIvWeather = null;
    target.mLayoutYi = null;
    target.mLayoutJi = null;
    target.mIvYi = null;
    target.mIvJi = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
