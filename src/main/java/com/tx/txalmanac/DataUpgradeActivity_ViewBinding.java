/*
 * Binds the activity's progress bar field to its view on construction and clears it on unbind,
 * before the parent binding's own unbind; a second unbind throws because target was nulled the
 * first time.
 */
package com.tx.txalmanac;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.tx.txalmanac.activity.BaseActivity_ViewBinding;

public class DataUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataUpgradeActivity target;

  public DataUpgradeActivity_ViewBinding(DataUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPbDataUpgrade = Utils.findRequiredViewAsType(source, R.id.pb_data_upgrade, "field 'mPbDataUpgrade'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DataUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbDataUpgrade = null;

    super.unbind();
  }
}
