/*
 * Binds the note editor's title and content fields after the parent binding has bound the shared
 * reminder views. unbind clears them before the parent's fields, and a second call throws
 * IllegalStateException.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BianqianFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
  private BianqianFragment target;

  public BianqianFragment_ViewBinding(BianqianFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    BianqianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle = null;
    target.mEtContent = null;

    super.unbind();
  }
}
