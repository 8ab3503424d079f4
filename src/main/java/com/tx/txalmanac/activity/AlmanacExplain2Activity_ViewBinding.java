/*
 * Looks up every view the AlmanacExplain2Activity screen needs in the given root view and stores
 * each one in an activity field, then clears those fields again on unbind. The constructor runs
 * the base binding first, which fills the shared header fields, and then fills the screen's own
 * fields. unbind clears the screen fields before calling the base unbind, so setup and teardown
 * run in mirror order. Every lookup here is required, so if the layout lacks one of these ids, or
 * holds a view of another type under it, construction fails instead of leaving a null field.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.NoScrollListView;

public class AlmanacExplain2Activity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Kept only so unbind can reach the activity. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private AlmanacExplain2Activity target;

  /**
   * source is the root view that is searched. super must run first so the shared header fields
   * exist before these lookups. The quoted string in each lookup names the field in the error
   * raised when that id is missing.
   */
  public AlmanacExplain2Activity_ViewBinding(AlmanacExplain2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rcYi = Utils.findRequiredViewAsType(source, R.id.rc_yi, "field 'rcYi'", NoScrollListView.class);
    target.rcJi = Utils.findRequiredViewAsType(source, R.id.rc_ji, "field 'rcJi'", NoScrollListView.class);
    target.tvShengxiaoTitle = Utils.findRequiredViewAsType(source, R.id.tv_shengxiao_title, "field 'tvShengxiaoTitle'", TextView.class);
    target.tvShengxiaoSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_shengxiao_subtitle, "field 'tvShengxiaoSubtitle'", TextView.class);
    target.tvChongshaTitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_title, "field 'tvChongshaTitle'", TextView.class);
    target.tvChongshaSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_subtitle, "field 'tvChongshaSubtitle'", TextView.class);
    target.tvZhishenTitle = Utils.findRequiredViewAsType(source, R.id.tv_zhishen_title, "field 'tvZhishenTitle'", TextView.class);
    target.tvZhishenSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_zhishen_subtitle, "field 'tvZhishenSubtitle'", TextView.class);
    target.tvWuxingTitle = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_title, "field 'tvWuxingTitle'", TextView.class);
    target.tvWuxingSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_subtitle, "field 'tvWuxingSubtitle'", TextView.class);
    target.rcJiShen = Utils.findRequiredViewAsType(source, R.id.rc_jishen, "field 'rcJiShen'", NoScrollListView.class);
    target.rcXiongshen = Utils.findRequiredViewAsType(source, R.id.rc_xiongshen, "field 'rcXiongshen'", NoScrollListView.class);
    target.rcPengzu = Utils.findRequiredViewAsType(source, R.id.rc_pengzu, "field 'rcPengzu'", NoScrollListView.class);
    target.tvJianchuTitle = Utils.findRequiredViewAsType(source, R.id.tv_jianchu_title, "field 'tvJianchuTitle'", TextView.class);
    target.tvJianchuSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_jianchu_subtitle, "field 'tvJianchuSubtitle'", TextView.class);
    target.tvTaishenTitle = Utils.findRequiredViewAsType(source, R.id.tv_taishen_title, "field 'tvTaishenTitle'", TextView.class);
    target.tvTaishenSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_taishen_subtitle, "field 'tvTaishenSubtitle'", TextView.class);
    target.tvXingsuTitle = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_title, "field 'tvXingsuTitle'", TextView.class);
    target.tvXingsuSubtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_subtitle2, "field 'tvXingsuSubtitle2'", TextView.class);
    target.tvXingsuSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_subtitle, "field 'tvXingsuSubtitle'", TextView.class);
    // These containers are bound as plain View with no type check, so any view class under these
    // ids satisfies them.
    target.mLayoutChongsha = Utils.findRequiredView(source, R.id.layout_chongsha, "field 'mLayoutChongsha'");
    target.mLayoutJI = Utils.findRequiredView(source, R.id.layout_ji, "field 'mLayoutJI'");
    target.mLayoutShengxiao = Utils.findRequiredView(source, R.id.layout_shengxiao, "field 'mLayoutShengxiao'");
    target.mLayoutZhishen = Utils.findRequiredView(source, R.id.layout_zhishen, "field 'mLayoutZhishen'");
    target.mLayoutWuxing = Utils.findRequiredView(source, R.id.layout_wuxing, "field 'mLayoutWuxing'");
    target.mLayoutJIshen = Utils.findRequiredView(source, R.id.layout_jishen, "field 'mLayoutJIshen'");
    target.mLayoutXiongshen = Utils.findRequiredView(source, R.id.layout_xiongshen, "field 'mLayoutXiongshen'");
    target.mLayoutJianChu = Utils.findRequiredView(source, R.id.layout_jianchu, "field 'mLayoutJianChu'");
    target.mLayoutTaishen = Utils.findRequiredView(source, R.id.layout_taishen, "field 'mLayoutTaishen'");
    target.mLayoutPengzu = Utils.findRequiredView(source, R.id.layout_pengzu, "field 'mLayoutPengzu'");
    target.mLayoutXingsu = Utils.findRequiredView(source, R.id.layout_xingsu, "field 'mLayoutXingsu'");
  }

  @Override
  public void unbind() {
    AlmanacExplain2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.rcYi = null;
    target.rcJi = null;
    target.tvShengxiaoTitle = null;
    target.tvShengxiaoSubtitle = null;
    target.tvChongshaTitle = null;
    target.tvChongshaSubtitle = null;
    target.tvZhishenTitle = null;
    target.tvZhishenSubtitle = null;
    target.tvWuxingTitle = null;
    target.tvWuxingSubtitle = null;
    target.rcJiShen = null;
    target.rcXiongshen = null;
    target.rcPengzu = null;
    target.tvJianchuTitle = null;
    target.tvJianchuSubtitle = null;
    target.tvTaishenTitle = null;
    target.tvTaishenSubtitle = null;
    target.tvXingsuTitle = null;
    target.tvXingsuSubtitle2 = null;
    target.tvXingsuSubtitle = null;
    target.mLayoutChongsha = null;
    target.mLayoutJI = null;
    target.mLayoutShengxiao = null;
    target.mLayoutZhishen = null;
    target.mLayoutWuxing = null;
    target.mLayoutJIshen = null;
    target.mLayoutXiongshen = null;
    target.mLayoutJianChu = null;
    target.mLayoutTaishen = null;
    target.mLayoutPengzu = null;
    target.mLayoutXingsu = null;

    // Runs last, so the base header fields and the close listener are released after this screen's
    // own fields.
    super.unbind();
  }
}
