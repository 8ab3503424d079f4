/*
 * Binds the detail screen's views into BeiwangluDetailActivity's fields and sends clicks on two
 * containers to its onClick. unbind undoes all of this. The constructor runs once with the
 * inflated root. unbind may run only once after that, because it nulls the stored target and
 * throws if it is already null. Both listeners debounce taps and forward the tapped view itself,
 * so onClick has to tell the two apart by id.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MyScrollView;

public class BeiwangluDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BeiwangluDetailActivity target;

  /**
   * Held only so unbind can detach the listener set in the constructor; otherClickView below
   * serves the same purpose.
   */
  private View layoutAddView;

  private View otherClickView;

  public BeiwangluDetailActivity_ViewBinding(final BeiwangluDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'mTvTime'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", MyScrollView.class);
    // findRequiredView fails with the given description when the id is absent from source. A
    // layout without layout_add therefore breaks binding at construction, not at the first click.
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other_click, "method 'onClick'");
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BeiwangluDetailActivity target = this.target;
    // The target reference serves as the one-shot flag. It is cleared on the next line, before any
    // field is touched, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetailTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvBg = null;
    target.mRv = null;
    target.mScrollView = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners,
    // which capture target, no longer link the views to the activity.
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;

    super.unbind();
  }
}
