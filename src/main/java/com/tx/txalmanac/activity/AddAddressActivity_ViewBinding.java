/*
 * Connects an AddAddressActivity to its layout. The constructor looks up five views by id into the
 * activity's fields, failing if one is missing or of the wrong type. It also routes clicks on the
 * clear-search icon through a debouncing listener to the activity's onClick. unbind reverses this,
 * clearing the fields and that listener before the parent's unbind, and may run only once.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  /**
   * Kept so unbind can remove the click listener from the clear-search icon.
   */
  private View view2131296561;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRVHotCity = Utils.findRequiredViewAsType(source, R.id.rv_hot_city, "field 'mRVHotCity'", RecyclerView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_hot_city_title, "field 'mTv1'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvCitySearch = Utils.findRequiredViewAsType(source, R.id.rv_city_search, "field 'mRvCitySearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'onClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVHotCity = null;
    target.mTv1 = null;
    target.mProgressBar = null;
    target.mEtSearch = null;
    target.mRvCitySearch = null;

    view2131296561.setOnClickListener(null);
    view2131296561 = null;

    super.unbind();
  }
}
