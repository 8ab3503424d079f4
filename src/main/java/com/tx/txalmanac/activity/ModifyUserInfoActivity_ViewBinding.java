/*
 * Connects the profile-editing screen to its layout. The constructor finds eleven views and eleven
 * clickable rows in the source view tree, stores the views in the activity's fields and gives each
 * row a debounced listener. Every listener passes the tapped view to the activity's single
 * onClick, so the activity gets the row itself rather than a per-row method. unbind drops the
 * activity fields, detaches each row's listener and releases the row references, then lets the
 * base binding clear its own state. unbind works once per binding, after the constructor has
 * completed.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ModifyUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already released.
   */
  private ModifyUserInfoActivity target;

  /**
   * Kept so unbind can detach the listener attached in the constructor; each of the eleven fields
   * holds one clickable row.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;
  private View clickView5;
  private View clickView6;
  private View clickView7;
  private View clickView8;
  private View clickView9;
  private View clickView10;
  private View clickView11;

  /**
   * Calls super first so the base binding handles its shared views before this class fills in its
   * own; a missing or wrongly typed view makes a find call throw and stops the binding partway.
   */
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup must find a view of the stated class under the id; the quoted field name only
    // labels the failure.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birth_day, "field 'mTvBirthDay'", TextView.class);
    target.mTvBirthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birth_place, "field 'mTvBirthPlace'", TextView.class);
    target.mTvLivePlace = Utils.findRequiredViewAsType(source, R.id.tv_live_place, "field 'mTvLivePlace'", TextView.class);
    target.mTvWeixinBind = Utils.findRequiredViewAsType(source, R.id.tv_weixin_bind, "field 'mTvWeixinBind'", TextView.class);
    target.mTvQQBind = Utils.findRequiredViewAsType(source, R.id.tv_qq_bind, "field 'mTvQQBind'", TextView.class);
    target.mTvWeiboBind = Utils.findRequiredViewAsType(source, R.id.tv_weibo_bind, "field 'mTvWeiboBind'", TextView.class);
    target.mTvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'mTvUid'", TextView.class);
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    // Each listener class is named after its view: clickView2 uses LivePlaceClickListener and clickView10 uses
    // LogoutClickListener. Match a listener to its view by id. The text names the method for the error
    // thrown when a view is missing.
    clickView1 = Utils.findRequiredView(source, R.id.layout_bind_weibo, "method 'onClick'");
    clickView1.setOnClickListener(new WeiboBindClickListener(this, target));
    clickView2 = Utils.findRequiredView(source, R.id.layout_liveplace, "method 'onClick'");
    clickView2.setOnClickListener(new LivePlaceClickListener(this, target));
    clickView3 = Utils.findRequiredView(source, R.id.layout_bind_qq, "method 'onClick'");
    clickView3.setOnClickListener(new QqBindClickListener(this, target));
    clickView4 = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onClick'");
    clickView4.setOnClickListener(new BirthdayClickListener(this, target));
    clickView5 = Utils.findRequiredView(source, R.id.layout_birthplace, "method 'onClick'");
    clickView5.setOnClickListener(new BirthPlaceClickListener(this, target));
    clickView6 = Utils.findRequiredView(source, R.id.layout_female, "method 'onClick'");
    clickView6.setOnClickListener(new FemaleClickListener(this, target));
    clickView7 = Utils.findRequiredView(source, R.id.layout_bind_weixin, "method 'onClick'");
    clickView7.setOnClickListener(new WeixinBindClickListener(this, target));
    clickView8 = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    clickView8.setOnClickListener(new AvatarClickListener(this, target));
    clickView9 = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
    clickView9.setOnClickListener(new NicknameClickListener(this, target));
    clickView10 = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    clickView10.setOnClickListener(new LogoutClickListener(this, target));
    clickView11 = Utils.findRequiredView(source, R.id.layout_male, "method 'onClick'");
    clickView11.setOnClickListener(new MaleClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the activity's views can still be
    // cleared after this binding has let go of it.
    ModifyUserInfoActivity target = this.target;
    // Throws on a second call, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvBirthDay = null;
    target.mTvBirthPlace = null;
    target.mTvLivePlace = null;
    target.mTvWeixinBind = null;
    target.mTvQQBind = null;
    target.mTvWeiboBind = null;
    target.mTvUid = null;
    target.mTvMale = null;
    target.mTvFemale = null;

    // Each listener holds the activity, so removing it stops the row view from keeping the
    // activity reachable after unbind.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
    clickView8.setOnClickListener(null);
    clickView8 = null;
    clickView9.setOnClickListener(null);
    clickView9 = null;
    clickView10.setOnClickListener(null);
    clickView10 = null;
    clickView11.setOnClickListener(null);
    clickView11 = null;

    // The base unbind runs last, after this class's own fields are gone.
    super.unbind();
  }

  /**
   * Debounced forwarder for the layout_bind_weibo row. DebouncingOnClickListener calls doClick
   * only when no earlier debounced click is still being handled, so rapid repeated taps reach the
   * activity once.
   */
  static class WeiboBindClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    WeiboBindClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    /**
     * Forwards the tapped row view unchanged to the activity's shared onClick; the listener adds
     * no behaviour of its own.
     */
    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the live-place row; like every listener in this class, it calls the
   * activity's onClick with the tapped view.
   */
  static class LivePlaceClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    LivePlaceClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the QQ binding row; the view handed on is the layout_bind_qq row, not
   * its label mTvQQBind.
   */
  static class QqBindClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    QqBindClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the birthday row; the tapped row view, not mTvBirthDay, reaches the
   * activity.
   */
  static class BirthdayClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    BirthdayClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the birthplace row, attached to layout_birthplace.
   */
  static class BirthPlaceClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    BirthPlaceClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the female row; the male row has its own MaleClickListener, so each
   * choice reaches onClick separately.
   */
  static class FemaleClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    FemaleClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the layout_bind_weixin row; the tapped row view is what onClick
   * receives.
   */
  static class WeixinBindClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    WeixinBindClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the avatar row; the row view is passed, not the mIvAvatar image inside
   * it.
   */
  static class AvatarClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    AvatarClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the nickname row, attached to layout_nickname.
   */
  static class NicknameClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    NicknameClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the logout view; unlike the others, it is attached to a text view id
   * rather than a layout row.
   */
  static class LogoutClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    LogoutClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }

  /**
   * Debounced forwarder for the male row; it shares the activity's onClick with every other
   * listener here.
   */
  static class MaleClickListener extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity activity;

    MaleClickListener(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
}
