/*
 * Binds AlarmClockFragment's title, ring and delay rows, its repeat grid and its two wheels from
 * the root view, after the parent binding has bound the inherited views. The three rows get
 * debouncing click listeners that all call target.onClick, which switches on the view id. Their
 * views are kept in fields so that unbind can detach the listeners. unbind clears this class's
 * fields first and then delegates to the parent.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.tx.txalmanac.R;

public class AlarmClockFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
  private AlarmClockFragment target;

  private View viewTitle;

  private View viewRing;

  private View viewDelay;

  public AlarmClockFragment_ViewBinding(final AlarmClockFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_alarm_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_alarm_title, "field 'mTvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ring, "field 'mTvRing' and method 'onClick'");
    target.mTvRing = Utils.castView(view, R.id.tv_ring, "field 'mTvRing'", TextView.class);
    viewRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delay, "field 'mTvDelay' and method 'onClick'");
    target.mTvDelay = Utils.castView(view, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
    viewDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_left, "field 'wvLeft'", WheelView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_right, "field 'wvRight'", WheelView.class);
  }

  @Override
  public void unbind() {
    AlarmClockFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRing = null;
    target.mTvDelay = null;
    target.mRv = null;
    target.wvLeft = null;
    target.wvRight = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // click callbacks.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewRing.setOnClickListener(null);
    viewRing = null;
    viewDelay.setOnClickListener(null);
    viewDelay = null;

    super.unbind();
  }
}
