package com.tx.txalmanac.activity;

import android.view.View;

import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.event2.ModuleList;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

/**
 * Moves the clicked module from the not-added list to the end of the added list.
 */
class ModuleManagerActivity$2$1 implements View.OnClickListener {
  final ModuleManagerActivity$2 adapter;

  ModuleManagerActivity$2$1(ModuleManagerActivity$2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    int position = (int)v.getTag();
    ModuleItem item = adapter.activity.unAddedItems.remove(position);
    item.setAdd(true);
    // A new module's sort is one past the last added item's sort, so last sort 4 gives 5. An empty
    // added list starts at 0.
    if (adapter.activity.addedItems.size() > 0) {
      item.setSort(adapter.activity.addedItems.get(adapter.activity.addedItems.size() - 1).getSort() + 1);
    } else {
      item.setSort(0);
    }
    adapter.activity.addedItems.add(item);
    EventBus.getDefault().post(new ModuleList(adapter.activity.addedItems));
    LocalDataDao.updateModuleState(item);
    adapter.activity.addedAdapter.notifyDataSetChanged();
    adapter.activity.updateUnAddedViews();
  }
}
