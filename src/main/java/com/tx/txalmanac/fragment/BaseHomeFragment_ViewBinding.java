/*
 * Connects BaseHomeFragment's weather icon, temperature and city views to their layout ids, and
 * routes clicks on the back icon and the weather area to onClickView through debouncing listeners.
 * The super constructor binds the base fields first. unbind clears this level's fields and
 * listeners and then the parent's, and a second call throws IllegalStateException.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BaseHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseHomeFragment target;

  /**
   * Click targets are kept so unbind can remove their listeners.
   */
  private View viewAppBack;

  private View viewWeatherInfo;

  public BaseHomeFragment_ViewBinding(final BaseHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mIvWeaherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weaher_icon, "field 'mIvWeaherIcon'", ImageView.class);
    target.mTvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'mTvWeatherTemp'", TextView.class);
    target.mTvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'mTvWeatherCity'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_app_back, "method 'onClickView'");
    viewAppBack = view;
    // Both click views share onClickView, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.weather_info, "method 'onClickView'");
    viewWeatherInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWeaherIcon = null;
    target.mTvWeatherTemp = null;
    target.mTvWeatherCity = null;

    viewAppBack.setOnClickListener(null);
    viewAppBack = null;
    viewWeatherInfo.setOnClickListener(null);
    viewWeatherInfo = null;

    super.unbind();
  }
}
