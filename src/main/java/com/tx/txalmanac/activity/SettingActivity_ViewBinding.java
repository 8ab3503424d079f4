/*
 * Binds the version and cache-size labels into SettingActivity and attaches a debounced listener
 * to each of the five setting rows, all forwarding to the activity's onClick. Each row view is
 * kept in its own field so unbind can remove its listener. unbind nulls target first, so a second
 * call throws, then clears the labels and listeners before the base class unbinds.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Row views are held only so unbind can detach their listeners.
   */
  private View viewCache;

  private View viewModuleManager;

  private View viewAbout;

  private View viewFeedback;

  private View viewUpdate;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_module_manager, "method 'onClick'");
    viewModuleManager = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_cache, "method 'onClick'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_update, "method 'onClick'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvCacheSize = null;

    // Removing each listener drops the row's reference to the activity, which the anonymous
    // listener holds.
    viewModuleManager.setOnClickListener(null);
    viewModuleManager = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
