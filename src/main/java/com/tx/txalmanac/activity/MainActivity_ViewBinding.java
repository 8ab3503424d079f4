/*
 * Looks up the main screen's bottom bar, content frame, divider line and one bottom bar item in
 * the given view tree and stores them in the activity's fields. unbind clears those fields again
 * before handing off to the base binding's own unbind.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.tx.txalmanac.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.vw_line, "field 'mLine'");
    target.mBottomItemCs = Utils.findRequiredViewAsType(source, R.id.bottom_item_cs, "field 'mBottomItemCs'", BottomBarItem.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBarLayout = null;
    target.mFrameLayout = null;
    target.mLine = null;
    target.mBottomItemCs = null;

    super.unbind();
  }
}
