/*
 * Binds the progress bar, search field and result list of the city search layout into
 * SearchCityActivity's fields. unbind clears target first, so a second call throws; it then nulls
 * the three fields before the base class unbinds.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class SearchCityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchCityActivity target;

  public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted text names
    // the field in the error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvCitySearch = Utils.findRequiredViewAsType(source, R.id.rv_city_search, "field 'mRvCitySearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mEtSearch = null;
    target.mRvCitySearch = null;

    super.unbind();
  }
}
