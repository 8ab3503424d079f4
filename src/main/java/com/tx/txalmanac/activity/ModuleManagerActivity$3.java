package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.commonutilslib.adapter.OnItemClickListener;

class ModuleManagerActivity$3 implements OnItemClickListener {
  final ModuleManagerActivity activity;

  ModuleManagerActivity$3(ModuleManagerActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

  }

  @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    // With one or no added module there is nothing to reorder, so the long click goes no further.
    if (activity.addedItems.size() > 1) {
      activity.itemTouchHelper.startDrag(holder);
    }
    // Returns true whether or not the list has more than one item.
    return true;
  }
}
