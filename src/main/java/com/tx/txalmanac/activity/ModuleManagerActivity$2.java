package com.tx.txalmanac.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ModuleItem;

import java.util.List;

/**
 * Adapter for modules not yet added. Clicking a row moves it to the added list.
 */
class ModuleManagerActivity$2 extends CommonAdapter<ModuleItem> {
  final ModuleManagerActivity activity;

  ModuleManagerActivity$2(ModuleManagerActivity activity,
                          Context context, int layoutId, List<ModuleItem> items) {
    super(context, layoutId, items);
    this.activity = activity;
  }

  /**
   * The listener is created once per holder and reads the row index from the tag, not from a
   * captured position.
   */
  @Override public void onViewHolderCreated(CommonViewHolder holder, View itemView) {
    ImageView iv = (ImageView) holder.getView(R.id.iv_state);
    iv.setOnClickListener(new ModuleManagerActivity$2$1(this));
  }

  @Override
  protected void convert(CommonViewHolder holder, ModuleItem moduleItems, int position) {
    ((TextView)holder.getView(R.id.text)).setText(moduleItems.getModuleName());
    ImageView iv = (ImageView) holder.getView(R.id.iv_state);
    if (moduleItems.isAdd()) {
      iv.setImageResource(2131492995);
    } else {
      iv.setImageResource(2131492867);
    }
    View line = holder.getView(R.id.line);
    // The divider is hidden on the last row of the not-added list.
    if (position == activity.unAddedItems.size() - 1) {
      ViewUtils.hide(new View[]{line});
    } else {
      ViewUtils.show(line);
    }
    iv.setTag(position);
  }
}
