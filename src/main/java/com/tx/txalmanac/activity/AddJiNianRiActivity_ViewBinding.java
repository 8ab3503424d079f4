/*
 * Binds AddJiNianRiActivity's pager and tab strip into its fields and routes debounced clicks on
 * the header's right image to its onClick. unbind clears all of this again, once only, and then
 * runs the parent binding's unbind.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.R;

public class AddJiNianRiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddJiNianRiActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View headerRightImageView;

  public AddJiNianRiActivity_ViewBinding(final AddJiNianRiActivity target, View source) {
    super(target, source);

    this.target = target;

    // Bound as a plain ViewPager; a missing view or a view of the wrong type throws at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    headerRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddJiNianRiActivity target = this.target;
    // Calling unbind twice throws here rather than failing on the nulled view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    headerRightImageView.setOnClickListener(null);
    headerRightImageView = null;

    super.unbind();
  }
}
