/*
 * Binds the anniversary detail screen's text views, image, layouts and two clickable images from
 * the inflated layout into the activity's fields, after the base binding has done its part. Both
 * clickable images send their clicks, through a debouncing listener, to the activity's onClick.
 * unbind undoes this in reverse: it clears the fields, detaches the two listeners and only then
 * lets the base class unbind. Each binding may be unbound once; a second call throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class JiNianRiDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by the first unbind, so a null here means the bindings are
   * already cleared.
   */
  private JiNianRiDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View viewChooseImage;

  /**
   * Kept for the same reason as viewChooseImage; the header's right icon is bound here as well as
   * in the base binding's layout.
   */
  private View viewHeaderRight;

  public JiNianRiDetailActivity_ViewBinding(JiNianRiDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so the layout must contain every id below.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_title2, "field 'mTvTitle2'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail2, "field 'mTv2'", TextView.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_today, "field 'mTvToday'", TextView.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail3, "field 'mTvTitle3'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_time, "field 'mTvTime'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_time2, "field 'mTvTime2'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_remind, "field 'mTvRemind'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_remark, "field 'mTvRemark'", TextView.class);
    target.mLayoutRemark = Utils.findRequiredView(source, R.id.layout_jinianri_detail_remark, "field 'mLayoutRemark'");
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_jinianri_detail_bg, "field 'mIvBg'", ImageView.class);
    target.mLayoutRepeat = Utils.findRequiredView(source, R.id.layout_repeat, "field 'mLayoutRepeat'");
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_jinianri_detail_repeat, "field 'mTvRepeat'", TextView.class);
    // The message names the onClick method, so a missing view reports which click binding failed.
    view = Utils.findRequiredView(source, R.id.iv_jinianri_detail_choose_image, "method 'onClick'");
    viewChooseImage = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JiNianRiDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // already have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitle2 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTvToday = null;
    target.mTvTitle3 = null;
    target.mTvTime = null;
    target.mTvTime2 = null;
    target.mTvRemind = null;
    target.mTvRemark = null;
    target.mLayoutRemark = null;
    target.mIvBg = null;
    target.mLayoutRepeat = null;
    target.mTvRepeat = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;

    // The base binding is cleared last, after this subclass's own fields.
    super.unbind();
  }
}
