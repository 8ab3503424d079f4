/*
 * Connects RemindListActivity to its layout. The constructor finds each required view in the
 * source, stores it in the activity's field, and sends clicks on layout_expired, layout_mid,
 * mLayoutEmpty and iv_add to onClick through listeners that drop rapid repeat clicks. The
 * clickable views are also kept here so their listeners can be detached later. unbind clears the
 * activity's fields, removes those listeners and then calls the parent's unbind; a second call
 * throws.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class RemindListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemindListActivity target;

  private View viewLayoutExpired;

  private View viewLayoutMid;

  private View viewLayoutEmpty;

  private View viewAdd;

  public RemindListActivity_ViewBinding(final RemindListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired lookup fails with the given description if the id is not in the inflated
    // layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_expired, "field 'mLayoutExpired' and method 'onClick'");
    target.mLayoutExpired = view;
    viewLayoutExpired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mid, "field 'mLayoutMid' and method 'onClick'");
    target.mLayoutMid = view;
    viewLayoutMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutEmpty, "field 'mLayoutEmpty' and method 'onClick'");
    target.mLayoutEmpty = view;
    viewLayoutEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.mTvEmptyHint, "field 'mTvEmptyHint'", TextView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.mIvEmpty, "field 'mIvEmpty'", ImageView.class);
    // iv_add only gets a click listener, not an activity field.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemindListActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLayoutExpired = null;
    target.mLayoutMid = null;
    target.mLayoutEmpty = null;
    target.mTvEmptyHint = null;
    target.mIvEmpty = null;

    viewLayoutExpired.setOnClickListener(null);
    viewLayoutExpired = null;
    viewLayoutMid.setOnClickListener(null);
    viewLayoutMid = null;
    viewLayoutEmpty.setOnClickListener(null);
    viewLayoutEmpty = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
