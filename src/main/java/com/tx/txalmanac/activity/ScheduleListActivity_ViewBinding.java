/*
 * Connects ScheduleListActivity to its layout: the constructor looks up each required view by ID,
 * stores it in the activity's fields and attaches debouncing click listeners that forward to the
 * activity's onClick. The four clickable views are kept here so unbind can detach their listeners.
 * unbind clears the activity's fields and listeners, then lets the base binding clean up its own.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ScheduleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleListActivity target;

  /**
   * Held only so unbind can remove the listener; the header views have no activity field here.
   */
  private View viewHadHappen;

  private View viewNoAlarm;

  private View viewHeaderMid;

  private View viewHeaderRight;

  /**
   * A required view that is missing from source makes the lookup throw, so the layout must contain
   * every ID used below.
   */
  public ScheduleListActivity_ViewBinding(final ScheduleListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    // This view is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_had_happen, "field 'mTvHappen' and method 'onClick'");
    target.mTvHappen = Utils.castView(view, R.id.tv_had_happen, "field 'mTvHappen'", TextView.class);
    viewHadHappen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view, "field 'mViewLine'");
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_no_alarm, "field 'mLayoutNodata' and method 'onClick'");
    target.mLayoutNodata = view;
    viewNoAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_mid, "method 'onClick'");
    viewHeaderMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleListActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mTvHappen = null;
    target.mViewLine = null;
    target.mTvNodata = null;
    target.mLayoutNodata = null;

    viewHadHappen.setOnClickListener(null);
    viewHadHappen = null;
    viewNoAlarm.setOnClickListener(null);
    viewNoAlarm = null;
    viewHeaderMid.setOnClickListener(null);
    viewHeaderMid = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;

    // The base class clears its own bindings only after this subclass has finished.
    super.unbind();
  }
}
