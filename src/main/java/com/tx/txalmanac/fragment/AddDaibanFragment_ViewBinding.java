/*
 * Binds the switch and the confirm, cancel and repeat views of AddDaibanFragment on top of the
 * parent binding, and routes each click to the fragment's onClick. unbind drops those references
 * in reverse and throws if it is called a second time.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;

public class AddDaibanFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AddDaibanFragment target;

  private View viewTvConfirm;

  private View viewTvCancel;

  private View viewTvRepeat;

  public AddDaibanFragment_ViewBinding(final AddDaibanFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the view; the string names the field in
    // that error.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    // The debouncing listener ignores clicks that arrive right after an accepted one, so a double
    // tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat, "method 'onClick'");
    viewTvRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDaibanFragment target = this.target;
    // A second unbind fails fast instead of clearing listeners on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's field so it no longer holds the view after unbinding.
    target.mSwitchButton = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvRepeat.setOnClickListener(null);
    viewTvRepeat = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
