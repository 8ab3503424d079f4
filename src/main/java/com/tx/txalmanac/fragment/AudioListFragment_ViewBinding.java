/*
 * Binds AudioListFragment's list view on top of the parent's header bindings; unbind clears it,
 * throws if it was already cleared, and then lets the parent clear its own fields.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AudioListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AudioListFragment target;

  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  public void unbind() {
    AudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;

    super.unbind();
  }
}
