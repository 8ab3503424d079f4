package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user reorder the added modules and move modules between the added and the not-added
 * lists.
 */
public class ModuleManagerActivity extends BaseActivity {

  @BindView(R.id.rv_added) RecyclerView mRvAdded;
  @BindView(R.id.rv_unAdded) RecyclerView mRvUnAdded;
  @BindView(R.id.tv_add_title) TextView mTvAddTitle;

  /**
   * Both lists are shared with the adapters and click listeners, which change them in place.
   * Replacing either list object would cut it off from its adapter.
   */
  List<ModuleItem> addedItems = new ArrayList<>();
  List<ModuleItem> unAddedItems = new ArrayList<>();
  private CommonAdapter<ModuleItem> unAddedAdapter;
  CommonAdapter<ModuleItem> addedAdapter;
  ItemTouchHelper itemTouchHelper;

  @Override public int getLayoutId() {
    return 2131427389;
  }

  @Override public void initData(Bundle savedInstanceState) {

  }

  @Override public void initViews() {
    mTvTitle.setText("模块管理");
    mRvAdded.setLayoutManager(new LinearLayoutManager(context));
    mRvAdded.setNestedScrollingEnabled(false);
    mRvUnAdded.setLayoutManager(new LinearLayoutManager(context));
    mRvUnAdded.setNestedScrollingEnabled(false);

    // Both adapters use the same row layout. Which list a row sits in decides whether clicking its
    // icon adds or removes the module.
    addedAdapter = new ModuleManagerActivity$1(this, this, 2131427539, addedItems);
    mRvAdded.setAdapter(addedAdapter);

    unAddedAdapter = new ModuleManagerActivity$2(this, this, 2131427539, unAddedItems);
    mRvUnAdded.setAdapter(unAddedAdapter);
    // a long click on an added module starts dragging it
    addedAdapter.setOnItemClickListener(new ModuleManagerActivity$3(this));
    // Dragging is attached only to the added list. The not-added list cannot be reordered.
    itemTouchHelper = new ItemTouchHelper(new ModuleManagerActivity$4(this));
    itemTouchHelper.attachToRecyclerView(mRvAdded);

    List<ModuleItem> modules = ModuleManager.getInstance().getModules();
    // clear and addAll keep the same list instance the adapter already holds.
    addedItems.clear();
    addedItems.addAll(modules);
    addedAdapter.notifyDataSetChanged();

    List<ModuleItem> modules1 = ModuleManager.getInstance().getExtraModules();
    unAddedItems.clear();
    unAddedItems.addAll(modules1);
    updateUnAddedViews();
  }

  void updateUnAddedViews() {
    // With no not-added modules, the title and list are hidden rather than showing an empty
    // section.
    if (unAddedItems.size() == 0){
      ViewUtils.hide(new View[]{mTvAddTitle, mRvUnAdded});
    } else {
      ViewUtils.show(mTvAddTitle, mRvUnAdded);
    }
    unAddedAdapter.notifyDataSetChanged();
  }
}
