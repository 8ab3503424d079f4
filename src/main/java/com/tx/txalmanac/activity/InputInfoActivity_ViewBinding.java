/*
 * Puts InputInfoActivity's fields onto views found in the inflated layout and sends taps on five
 * views to the activity's one onClick. unbind() later undoes that work. The constructor runs the
 * parent binding first and then stores the target. Each required lookup is ButterKnife's, which
 * throws when the id is missing from source, so the layout must contain every id used here. The
 * five click views keep their own fields because unbind() still needs them after the activity's
 * fields are nulled. unbind() can succeed only once.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * Binds InputInfoActivity's views and its five click targets, all to onClick. unbind() reverses
 * every assignment made here.
 */
public class InputInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind(). Null afterwards, which marks the bindings
   * as cleared.
   */
  private InputInfoActivity target;

  /**
   * These are held only so unbind() can detach their listeners. The activity has no field for four
   * of them.
   */
  private View genderView;
  private View birthdayView;
  private View birthPlaceView;
  private View livePlaceView;
  private View saveView;

  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    // The parent binds first so its fields are in place before this class binds its own. unbind()
    // reverses that order.
    super(target, source);

    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    // One lookup serves both the mLayoutGender field and its onClick listener.
    View view = Utils.findRequiredView(source, R.id.layout_gender, "field 'mLayoutGender' and method 'onClick'");
    target.mLayoutGender = view;
    genderView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has
    // finished posting, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvBirthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birthplace, "field 'mTvBirthPlace'", TextView.class);
    target.mTvLivePlace = Utils.findRequiredViewAsType(source, R.id.tv_liveplace, "field 'mTvLivePlace'", TextView.class);
    // This view and the three after it are only click targets. No activity field is assigned, so
    // their description names just the method.
    view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birthplace, "method 'onClick'");
    birthPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_liveplace, "method 'onClick'");
    livePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // A second unbind() stops here, before it can reach the listener fields that the first call
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.mEtName = null;
    target.mTvMale = null;
    target.mTvFemale = null;
    target.mLayoutGender = null;
    target.mTvBirthday = null;
    target.mTvBirthPlace = null;
    target.mTvLivePlace = null;

    // Removing the listeners stops the views from calling back into the activity, which each
    // anonymous listener holds through target.
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    birthPlaceView.setOnClickListener(null);
    birthPlaceView = null;
    livePlaceView.setOnClickListener(null);
    livePlaceView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The parent unbinds last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}
