/*
 * Binding for the login screen. The constructor looks up each required view, stores it on the
 * activity, and attaches one debounced listener per clickable view, each calling target.onClick.
 * unbind nulls those fields, detaches the listeners, and then lets the parent binding release its
 * own views.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * Binds LoginActivity's views and its six click targets, all to onClick. unbind() reverses every
 * assignment made here.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * The six clickable views: five are also activity fields, and the privacy link is bound for
   * clicks only. They are kept here so unbind can still detach their listeners after the activity
   * fields are nulled.
   */
  private View[] clickViews;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired lookup throws if the view is missing or has the wrong type, naming the
    // field in its message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mLayoutThirdTitle = Utils.findRequiredView(source, R.id.layout_third_title, "field 'mLayoutThirdTitle'");
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'", TextView.class);
    target.mIvWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'mIvWxLogin' and method 'onClick'", ImageView.class);
    target.mIvQQLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'mIvQQLogin' and method 'onClick'", ImageView.class);
    target.mIvWeiboLogin = Utils.findRequiredViewAsType(source, R.id.iv_weibo_login, "field 'mIvWeiboLogin' and method 'onClick'", ImageView.class);
    // Built after the field lookups because it reads those fields.
    clickViews = new View[]{target.mTvGetCode, target.mTvLogin, target.mIvWxLogin, target.mIvQQLogin,
        target.mIvWeiboLogin, Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'")};
    // The debouncing listener filters rapid repeated taps before they reach target.onClick.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise run into the already nulled array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mLayoutThirdTitle = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
    target.mIvWxLogin = null;
    target.mIvQQLogin = null;
    target.mIvWeiboLogin = null;

    // This still works after the fields are nulled, because the array keeps its own references to
    // the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // The parent binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
