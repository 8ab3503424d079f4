/*
 * Looks up the alarm sheet's three row views by id and assigns them to the dialog's fields, then
 * nulls them on unbind. Plain View lookups are enough because the rows are only given click
 * listeners.
 */
package com.tx.txalmanac.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class DeleteDialog2_ViewBinding implements Unbinder {
  private DeleteDialog2 target;
  
  public DeleteDialog2_ViewBinding(DeleteDialog2 target, View source) {
    this.target = target;
    target.layoutEdit = Utils.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'");
    target.layoutDelete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete'");
    target.layoutDetail = Utils.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
  }
  
  @Override
  public void unbind() {
    DeleteDialog2 target = this.target;
    // The target is cleared on the first unbind, so a repeat call throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.layoutEdit = null;
    target.layoutDelete = null;
    target.layoutDetail = null;
  }
}
