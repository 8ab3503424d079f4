/*
 * Binds AlarmClockDetailActivity's view fields and two click handlers to the given root view and
 * undoes both in unbind; the base binding handles the shared header views.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;

public class AlarmClockDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmClockDetailActivity target;

  /**
   * The two click targets are kept so unbind can detach their listeners.
   */
  private View btnStamp;
  private View btnAddFile;

  public AlarmClockDetailActivity_ViewBinding(final AlarmClockDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sw_alarm_clock, "field 'switchButton'", SwitchButton.class);
    target.mTvClockTitle = Utils.findRequiredViewAsType(source, R.id.tv_clock_title, "field 'mTvClockTitle'", TextView.class);
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mTvRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'mTvRingName'", TextView.class);
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    btnStamp = Utils.findRequiredView(source, R.id.btn_stamp, "method 'onClick'");
    // Both buttons forward to the single onClick, which tells them apart by view id; the
    // debouncing listener drops clicks that come in quick succession.
    btnStamp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    btnAddFile = Utils.findRequiredView(source, R.id.btn_add_file, "method 'onClick'");
    btnAddFile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmClockDetailActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.switchButton = null;
    target.mTvClockTitle = null;
    target.mTvRepeat = null;
    target.mTvRingName = null;
    target.mTvDelay = null;
    target.mIvBg = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    btnStamp.setOnClickListener(null);
    btnStamp = null;
    btnAddFile.setOnClickListener(null);
    btnAddFile = null;

    // The base class clears its own fields last.
    super.unbind();
  }
}
