package com.tx.txalmanac.activity;

import android.view.View;

import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.event2.ModuleList;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

/**
 * Removes the clicked module from the added list and appends it to the end of the not-added list.
 */
class ModuleManagerActivity$1$1 implements View.OnClickListener {
  final ModuleManagerActivity$1 adapter;

  ModuleManagerActivity$1$1(ModuleManagerActivity$1 adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    // The position comes from the tag set in convert, so it is the row's index at its last bind.
    int position = (int)v.getTag();
    // Removing shifts later rows down. The notifyDataSetChanged below rebinds them, which
    // refreshes their tags.
    ModuleItem item = adapter.activity.addedItems.remove(position);
    EventBus.getDefault().post(new ModuleList(adapter.activity.addedItems));
    item.setAdd(false);
    adapter.activity.unAddedItems.add(item);
    LocalDataDao.updateModuleAdded(item);
    adapter.activity.addedAdapter.notifyDataSetChanged();
    adapter.activity.updateUnAddedViews();
  }
}
