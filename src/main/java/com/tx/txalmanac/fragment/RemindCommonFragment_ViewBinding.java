/*
 * Binds RemindCommonFragment's views from the inflated layout and clears them again on unbind.
 * Every lookup is optional (Utils.findOptionalViewAsType or plain findViewById), so a layout may
 * leave out any of these ids and the field is then left null. That is why code in the fragment
 * null-checks a view such as mRvFile before using it.
 */
package com.tx.txalmanac.fragment;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * 闹钟、提醒公共组件
 * */

public class RemindCommonFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; a null value marks bindings already released.
   */
  private RemindCommonFragment target;

  public RemindCommonFragment_ViewBinding(RemindCommonFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRvFile = Utils.findOptionalViewAsType(source, R.id.rv_file, "field 'mRvFile'", RecyclerView.class);
    target.mEtContent = Utils.findOptionalViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtTitle = Utils.findOptionalViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mTvStartTime = Utils.findOptionalViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findOptionalViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvRule = Utils.findOptionalViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mTvRepeat = Utils.findOptionalViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    // These two fields are typed View, so plain findViewById needs no cast check, and a missing id
    // simply yields null.
    target.mLayoutEndTime = source.findViewById(R.id.layout_end_time);
    target.mGroupEndTime = Utils.findOptionalViewAsType(source, R.id.group_end_time, "field 'mGroupEndTime'", Group.class);
    target.mGroup = Utils.findOptionalViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    target.mTvSolarTitle = Utils.findOptionalViewAsType(source, R.id.tv_solar_title, "field 'mTvSolarTitle'", TextView.class);
    target.mLayoutFiles = source.findViewById(R.id.layout_files);
  }

  @Override
  public void unbind() {
    RemindCommonFragment target = this.target;
    // A second unbind throws instead of clearing an already released fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFile = null;
    target.mEtContent = null;
    target.mEtTitle = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvRule = null;
    target.mTvRepeat = null;
    target.mLayoutEndTime = null;
    target.mGroupEndTime = null;
    target.mGroup = null;
    target.mTvSolarTitle = null;
    target.mLayoutFiles = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
