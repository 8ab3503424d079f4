/*
 * Connects RemindMainListActivity to its list, calendar view and add buttons. The constructor
 * finds each required view and routes clicks on iv_right_add and iv_add to the activity's onClick
 * through listeners that drop rapid repeat clicks. unbind nulls the three fields, detaches both
 * listeners, then calls the parent's unbind; calling it twice throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.widget.pulldownrefresh.CustomListView;

public class RemindMainListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemindMainListActivity target;

  private View viewAdd;

  private View viewRightAdd;

  public RemindMainListActivity_ViewBinding(final RemindMainListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.mLv, "field 'mLv'", CustomListView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_add, "field 'mIvRightAdd' and method 'onClick'");
    // castView checks that the view found above is an ImageView, so the same view serves both the
    // field and the click listener.
    target.mIvRightAdd = Utils.castView(view, R.id.iv_right_add, "field 'mIvRightAdd'", ImageView.class);
    viewRightAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    RemindMainListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mCalendarView = null;
    target.mIvRightAdd = null;

    viewRightAdd.setOnClickListener(null);
    viewRightAdd = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
