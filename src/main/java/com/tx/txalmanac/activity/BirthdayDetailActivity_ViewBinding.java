/*
 * Connects a BirthdayDetailActivity to the views in its layout through ButterKnife. The
 * constructor finds each required view by id, checks its type and stores it in the activity's
 * fields. It then puts debounced click listeners on the share and edit icons, and both forward to
 * the activity's onClick. unbind undoes this: it nulls the fields, detaches the listeners and then
 * calls the base binding's unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MyScrollView;

public class BirthdayDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind, so its null value marks the binding as already
   * cleared.
   */
  private BirthdayDetailActivity target;

  /**
   * Kept so unbind can detach the listener from this view.
   */
  private View viewSharespread;

  private View viewEdit;

  public BirthdayDetailActivity_ViewBinding(final BirthdayDetailActivity target, View source) {
    // The base binding fills in the inherited fields before the fields below are set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvMinuteTitle = Utils.findRequiredViewAsType(source, R.id.tv_minute_title, "field 'mTvMinuteTitle'", TextView.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    target.mTvGuoqi = Utils.findRequiredViewAsType(source, R.id.tv_guoqi, "field 'mTvGuoqi'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTvLunar'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mTvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'mTvXingzuo'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvRemindType = Utils.findRequiredViewAsType(source, R.id.tv_remindtype, "field 'mTvRemindType'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", MyScrollView.class);
    target.mTvLunarTitle = Utils.findRequiredViewAsType(source, R.id.tv_lunar_title, "field 'mTvLunarTitle'", TextView.class);
    // Only a plain View is needed here because it only carries a listener, and the quoted text
    // names the handler method in the error.
    view = Utils.findRequiredView(source, R.id.iv_sharespread, "method 'onClick'");
    viewSharespread = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new ShareSpreadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    viewEdit = view;
    view.setOnClickListener(new EditClickListener(this, target));
  }

  @Override
  public void unbind() {
    BirthdayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before anything else, so a repeated call fails at the check above.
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
    target.mTvXingzuo = null;
    target.mIvBg = null;
    target.mTvRemindType = null;
    target.mScrollView = null;
    target.mTvLunarTitle = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps it
    // alive.
    viewSharespread.setOnClickListener(null);
    viewSharespread = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;

    // The base fields are released last, which mirrors the order used in the constructor.
    super.unbind();
  }

  /**
   * Both listeners call the same onClick, so the activity must tell the share icon from the edit
   * icon by the view it receives.
   */
  static class ShareSpreadClickListener extends DebouncingOnClickListener {
    final BirthdayDetailActivity_ViewBinding binding;
    final BirthdayDetailActivity target;

    ShareSpreadClickListener(BirthdayDetailActivity_ViewBinding binding, BirthdayDetailActivity activity) {
      this.binding = binding;
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class EditClickListener extends DebouncingOnClickListener {
    final BirthdayDetailActivity_ViewBinding binding;
    final BirthdayDetailActivity target;

    EditClickListener(BirthdayDetailActivity_ViewBinding binding, BirthdayDetailActivity activity) {
      this.binding = binding;
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }
}
