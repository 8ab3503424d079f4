package com.tx.txalmanac.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.event2.ModuleList;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Drag callback for the added list. The second argument passed to makeMovementFlags is always 0.
 */
class ModuleManagerActivity$4 extends ItemTouchHelper.Callback {
  final ModuleManagerActivity activity;

  ModuleManagerActivity$4(ModuleManagerActivity activity) {
    this.activity = activity;
  }

  /**
   * mRvAdded uses a LinearLayoutManager, so only the up/down branch is reached here.
   */
  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
      //支持4个方向移动
      return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }
    //只支持上下移动
    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
  }

  /**
   * Moves the dragged item one step at a time and swaps sort values with each neighbour, so sort
   * stays in list order. Example: dragging index 0 (sorts 0,1,2) to index 2 leaves sorts 0,1,2,
   * with the dragged item now holding 2.
   */
  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    final int fromPosition = viewHolder.getAdapterPosition();
    final int toPosition = target.getAdapterPosition();

    // The target row's divider is set for its new index here, because notifyItemMoved does not
    // rebind the moved rows.
    CommonViewHolder holder = (CommonViewHolder)target;
    if (toPosition == activity.addedItems.size() - 1){
      ViewUtils.hide(new View[]{holder.getView(R.id.line)});
    } else {
      ViewUtils.show(holder.getView(R.id.line));
    }
    if (fromPosition < toPosition) {
      //分别把中间所有的item的位置重新交换
      for (int i = fromPosition; i < toPosition; i++) {
        ModuleItem item = activity.addedItems.get(i);
        int sort = item.getSort();
        ModuleItem item1 = activity.addedItems.get(i + 1);
        item.setSort(item1.getSort());
        item1.setSort(sort);
        Collections.swap(activity.addedItems, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        ModuleItem item = activity.addedItems.get(i);
        int sort = item.getSort();
        ModuleItem item1 = activity.addedItems.get(i - 1);
        item.setSort(item1.getSort());
        item1.setSort(sort);
        Collections.swap(activity.addedItems, i, i - 1);
      }
    }
    activity.addedAdapter.notifyItemMoved(fromPosition, toPosition);
    // Only rows between firstVisibleItemPosition and lastVisibleItemPosition have holders to fix.
    // Off-screen rows get their divider when they are next bound.
    int firstVisibleItemPosition = ((LinearLayoutManager)activity.mRvAdded.getLayoutManager()).findFirstVisibleItemPosition();
    int lastVisibleItemPosition = ((LinearLayoutManager)activity.mRvAdded.getLayoutManager()).findLastVisibleItemPosition();
    int firstOne = activity.addedItems.size() - 1;
    if (firstOne >= firstVisibleItemPosition && firstOne <= lastVisibleItemPosition){
      RecyclerView.ViewHolder viewHolder1 = activity.mRvAdded.findViewHolderForAdapterPosition(firstOne);
      if (viewHolder1 instanceof CommonViewHolder){
        ViewUtils.hide(new View[]{((CommonViewHolder)viewHolder1).getView(R.id.line)});
      }
    }
    // The second-to-last row may have been last before the move, so its divider is shown again.
    firstOne = activity.addedItems.size() - 2;
    if (firstOne >= firstVisibleItemPosition && firstOne <= lastVisibleItemPosition){
      RecyclerView.ViewHolder viewHolder1 = activity.mRvAdded.findViewHolderForAdapterPosition(firstOne);
      if (viewHolder1 instanceof CommonViewHolder){
        ViewUtils.show(((CommonViewHolder)viewHolder1).getView(R.id.line));
      }
    }
    return true;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

  }

  @Override public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                          int actionState) {
    // The highlight is set only while a drag is active. clearView restores white when it ends.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      //不是静止状态，我们将颜色高亮
      viewHolder.itemView.setBackgroundColor(activity.getResources().getColor(2131099727));
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {
    // clearView runs once after the drag ends, so the order is saved and sent once per drag, not
    // once per step.
    super.clearView(recyclerView, viewHolder);
    viewHolder.itemView.setBackgroundColor(Color.WHITE);
    //如果换位置最后保存吧
    LocalDataDao.updateModuleSorts(activity.addedItems);
    EventBus.getDefault().post(new ModuleList(activity.addedItems));
  }
}
