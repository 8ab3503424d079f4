/*
 * Binds MyFragment's annotated views and click handler. The constructor finds each required view
 * in the layout, casts it into the fragment's fields and attaches debouncing click listeners that
 * all forward to MyFragment.onClick. unbind clears those fields and listeners, then lets the base
 * binding finish.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.txalmanac.R;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * set to null by unbind, so a second unbind throws
   */
  private MyFragment target;

  /**
   * the clickable views are kept so unbind can detach their listeners
   */
  private View avatarView;

  private View adView;

  private View editView;

  private View settingView;

  private View profileContainerView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    // the base class binds its own fields before these
    super(target, source);

    this.target = target;

    View view;
    // the description string names the field and method in the error thrown if the view is missing
    // or of the wrong type
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'mRvHeader'", RecyclerView.class);
    // iv_setting and profile_container have no field; they are bound only for the click handler
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_container, "method 'onClick'");
    profileContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // guards against a repeated unbind
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mSmartRefreshLayout = null;
    target.mRv = null;
    target.mViewStatusBarPlace = null;
    target.mIvAd = null;
    target.mEtSignature = null;
    target.mIvEdit = null;
    target.mRvHeader = null;

    // listeners are removed so the views no longer reference the fragment
    avatarView.setOnClickListener(null);
    avatarView = null;
    adView.setOnClickListener(null);
    adView = null;
    editView.setOnClickListener(null);
    editView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    profileContainerView.setOnClickListener(null);
    profileContainerView = null;

    // the base binding is cleared last
    super.unbind();
  }
}
