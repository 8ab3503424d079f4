/*
 * Connects AirQualityActivity's annotated fields to the views under the given root: the
 * constructor looks up each id and assigns it, and unbind clears them again, while the base
 * binding handles the shared header views.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.WeatherAirRoundView;

public class AirQualityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AirQualityActivity target;

  /**
   * Each required lookup fails if the id is missing from the layout, and the as-type variants also
   * check the view's class, so the layout must contain all thirteen ids.
   */
  public AirQualityActivity_ViewBinding(AirQualityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvPM25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'mTvPM25'", TextView.class);
    target.mTvCO = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'mTvCO'", TextView.class);
    target.mTvNO2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'mTvNO2'", TextView.class);
    target.mTvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'mTvO3'", TextView.class);
    target.mTvSO2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'mTvSO2'", TextView.class);
    target.mTvPM10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'mTvPM10'", TextView.class);
    target.mViewPM25 = Utils.findRequiredView(source, R.id.view_pm25, "field 'mViewPM25'");
    target.mViewPM10 = Utils.findRequiredView(source, R.id.view_pm10, "field 'mViewPM10'");
    target.mViewO3 = Utils.findRequiredView(source, R.id.view_o3, "field 'mViewO3'");
    target.mViewSO2 = Utils.findRequiredView(source, R.id.view_so2, "field 'mViewSO2'");
    target.mViewNO2 = Utils.findRequiredView(source, R.id.view_no2, "field 'mViewNO2'");
    target.mViewCO = Utils.findRequiredView(source, R.id.view_co, "field 'mViewCO'");
    target.weatherAirRoundView = Utils.findRequiredViewAsType(source, R.id.fy_air_round, "field 'weatherAirRoundView'", WeatherAirRoundView.class);
  }

  @Override
  public void unbind() {
    AirQualityActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views so they are not reached
    // after unbinding.
    target.mTvPM25 = null;
    target.mTvCO = null;
    target.mTvNO2 = null;
    target.mTvO3 = null;
    target.mTvSO2 = null;
    target.mTvPM10 = null;
    target.mViewPM25 = null;
    target.mViewPM10 = null;
    target.mViewO3 = null;
    target.mViewSO2 = null;
    target.mViewNO2 = null;
    target.mViewCO = null;
    target.weatherAirRoundView = null;

    // The base class clears its own fields last, after this class's fields.
    super.unbind();
  }
}
