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
 * Adapter for the added modules. Its list order is the display order saved through the sort
 * values.
 */
class ModuleManagerActivity$1 extends CommonAdapter<ModuleItem> {
  final ModuleManagerActivity activity;

  ModuleManagerActivity$1(ModuleManagerActivity activity,
                          Context context,
                          int layoutId, List<ModuleItem> items) {
    super(context, layoutId, items);
    this.activity = activity;
  }

  /**
   * One listener is attached per holder. It reads the row index from the icon's tag at click time,
   * so recycled holders still act on the right row.
   */
  @Override
  public void onViewHolderCreated(CommonViewHolder holder, View itemView) {
    ImageView iv = (ImageView) holder.getView(R.id.iv_state);
    iv.setOnClickListener(new ModuleManagerActivity$1$1(this));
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
    // The last row hides its divider so the list ends without a trailing line.
    if (position == activity.addedItems.size() - 1) {
      ViewUtils.hide(new View[]{line});
    } else {
      ViewUtils.show(line);
    }
    iv.setTag(position);
  }
}
