/*
 * Wires AddAllAlarmActivity's views and header clicks through ButterKnife. The constructor first
 * lets the parent binding run, then looks up the pager, tab strip, voice-line view, record layout
 * and record-time label from the root view and stores them in the activity's fields. It then
 * installs debounced click listeners on three header views. unbind reverses this: it nulls the
 * activity fields, detaches the listeners and then runs the parent's unbind, and it may run only
 * once per binding.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.R;
import com.tx.txalmanac.view.CustomViewPager;
import com.tx.txalmanac.view.SiriView;

public class AddAllAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between construction and unbind; null afterwards marks this binding as released.
   */
  private AddAllAlarmActivity target;

  /**
   * The header views are kept only so unbind can remove the listeners installed on them.
   */
  private View headerLeftView;

  private View headerRightTextView;

  private View headerRightImageView;

  public AddAllAlarmActivity_ViewBinding(final AddAllAlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only labels that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mSiriView = Utils.findRequiredViewAsType(source, R.id.voiceLine, "field 'mSiriView'", SiriView.class);
    target.mLayoutRecord = Utils.findRequiredView(source, R.id.layout_record_audio, "field 'mLayoutRecord'");
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'back'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    // Both right-hand header views, text and image, go to the same onClick, which has to tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onClick'");
    headerRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    headerRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAllAlarmActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already nulled header views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSiriView = null;
    target.mLayoutRecord = null;
    target.mTvRecordTime = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightTextView.setOnClickListener(null);
    headerRightTextView = null;
    headerRightImageView.setOnClickListener(null);
    headerRightImageView = null;

    // The parent unbinds last, after this class has dropped its own references.
    super.unbind();
  }
}
