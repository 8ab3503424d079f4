/*
 * Wires the schedule detail layout into a ScheduleDetailActivity. The constructor looks up
 * seventeen views by resource id and stores them in the activity's fields. It also attaches
 * debounced click listeners to the remind-type row and the repeat row, and both forward to the
 * activity's single onClick. unbind reverses this by nulling each field and removing both
 * listeners before the base class unbinds. The target reference is the shared state: it is set
 * once in the constructor and cleared at the start of unbind, so a second unbind call fails.
 */
package com.tx.txalmanac.activity;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MyScrollView;

public class ScheduleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the repeat row.
   */
  private View viewRepeat;

  /**
   * Kept only so unbind can detach the click listener from the remind-type row.
   */
  private View viewRemindType;

  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvMinuteTitle = Utils.findRequiredViewAsType(source, R.id.tv_minute_title, "field 'mTvMinuteTitle'", TextView.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group_guoqi, "field 'mGroup'", Group.class);
    target.mTvGuoqi = Utils.findRequiredViewAsType(source, R.id.tv_guoqi, "field 'mTvGuoqi'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTvLunar'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvRemindType = Utils.findRequiredViewAsType(source, R.id.tv_remind_type, "field 'mTvRemindType'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    // Both rows route to the same onClick, so the activity has to tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.lly_remind_type, "method 'onClick'");
    viewRemindType = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_repeat, "method 'onClick'");
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // Target is copied to a local and the field is nulled first, so a second unbind throws instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetailTitle = null;
    target.mTvContent = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvMinuteTitle = null;
    target.mTvSecondTitle = null;
    target.mGroup = null;
    target.mTvGuoqi = null;
    target.mTvTime = null;
    target.mTvLunar = null;
    target.mTvRule = null;
    target.mTvRepeat = null;
    target.switchButton = null;
    target.mRv = null;
    target.mIvBg = null;
    target.mTvRemindType = null;
    target.mScrollView = null;

    // Removing the listeners drops the row views' references to the activity, which the anonymous
    // listener classes hold.
    viewRemindType.setOnClickListener(null);
    viewRemindType = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
