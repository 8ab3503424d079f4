/*
 * Fills the pager and tab-stub fields of AudioListActivity and routes clicks on the right header
 * icon to its onClick, after the base binding has set up the shared header. unbind reverses this
 * by clearing the fields and the listener before the base teardown.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AudioListActivity_ViewBinding extends BaseActivity_ViewBinding {

  private AudioListActivity target;

  private View clickView;

  public AudioListActivity_ViewBinding(final AudioListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and type-checked, so the layout must hold a ViewPager and a
    // ViewStub under these ids.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewStubTab = Utils.findRequiredViewAsType(source, R.id.view_stub_tab, "field 'mViewStubTab'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick switches on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewStubTab = null;

    // Detaching the listener stops the icon from calling into the activity after teardown.
    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }
}
