/*
 * Looks up the fragment's list, empty-text view and no-alarm layout in the inflated root and
 * assigns them to its fields. Clicks on the no-alarm layout go to the fragment's onClick. Calling
 * unbind nulls those fields and detaches the listener, then hands over to the base binding.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class JiNianRiListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private JiNianRiListFragment target;

  /**
   * The view is kept apart from the target, so unbind can still remove its click listener after
   * the target reference is cleared.
   */
  private View noAlarmView;

  public JiNianRiListFragment_ViewBinding(final JiNianRiListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNodata'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_no_alarm, "field 'mLayoutNodata' and method 'onClick'");
    target.mLayoutNodata = view;
    noAlarmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JiNianRiListFragment target = this.target;
    // Unbind can run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTvNodata = null;
    target.mLayoutNodata = null;

    noAlarmView.setOnClickListener(null);
    noAlarmView = null;

    super.unbind();
  }
}
