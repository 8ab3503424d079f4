/*
 * Binds the contact list, search field and divider line of the contact picker layout into
 * SelectContactActivity's fields. unbind clears target first, so a second call throws; it then
 * nulls the three fields and lets the base class release its own.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class SelectContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectContactActivity target;

  public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_contact, "field 'mEtSearch'", EditText.class);
    // The divider is bound as a plain View, so no type check applies to it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mEtSearch = null;
    target.mLine = null;

    super.unbind();
  }
}
