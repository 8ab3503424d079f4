/*
 * Binds the city manager screen: it looks up the list view into mLv and sends clicks on the right
 * title through a debouncing listener to onClick. unbind clears both and then hands off to the
 * base binding.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class CityManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CityManagerActivity target;

  private View rightTitleView;

  public CityManagerActivity_ViewBinding(final CityManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityManagerActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;

    super.unbind();
  }
}
