/*
 * Shows two lists of modules, the ones in use and the ones available, and lets the user move
 * modules between them and reorder the used ones by dragging. initViews fills both lists from
 * ModuleManager and wires each adapter. The lists addedItems and unAddedItems are shared by the
 * adapters, click listeners and drag callback, which change them in place and then refresh the
 * views. Each change is written through LocalDataDao, and the added list is posted on the EventBus
 * as a ModuleList. Adding and removing refresh whole lists, while dragging moves rows and swaps
 * their sort values step by step.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.event2.ModuleList;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ModuleManagerActivity extends BaseActivity {

  @BindView(R.id.rv_added) RecyclerView mRvAdded;
  @BindView(R.id.rv_unAdded) RecyclerView mRvUnAdded;
  @BindView(R.id.tv_add_title) TextView mTvAddTitle;

  /**
   * Changed in place by the listeners and drag callback, which then notify addedAdapter; its order
   * is the order saved by LocalDataDao.updateModuleSorts.
   */
  List<ModuleItem> addedItems = new ArrayList<>();
  /**
   * Modules not in use; when it empties, updateUnAddedViews hides the add section.
   */
  List<ModuleItem> unAddedItems = new ArrayList<>();
  private CommonAdapter<ModuleItem> unAddedAdapter;
  CommonAdapter<ModuleItem> addedAdapter;
  ItemTouchHelper itemTouchHelper;

  /**
   * Fixed layout id handed to setContentView by MyBaseActivity.onCreate.
   */
  @Override public int getLayoutId() {
    return 2131427389;
  }

  /**
   * Nothing to prepare here; the lists are filled in initViews.
   */
  @Override public void initData(Bundle savedInstanceState) {

  }

  /**
   * Runs after view binding in MyBaseActivity.onCreate, so the bound RecyclerView and TextView
   * fields are already set.
   */
  @Override public void initViews() {
    mTvTitle.setText("模块管理");
    mRvAdded.setLayoutManager(new LinearLayoutManager(context));
    mRvAdded.setNestedScrollingEnabled(false);
    mRvUnAdded.setLayoutManager(new LinearLayoutManager(context));
    mRvUnAdded.setNestedScrollingEnabled(false);

    // Both adapters use the same row layout; each row's state icon and divider are set in convert.
    addedAdapter = new AddedAdapter(this, this, 2131427539, addedItems);
    mRvAdded.setAdapter(addedAdapter);

    unAddedAdapter = new UnAddedAdapter(this, this, 2131427539, unAddedItems);
    mRvUnAdded.setAdapter(unAddedAdapter);
    // a long click on an added module starts dragging it
    addedAdapter.setOnItemClickListener(new DragStartListener(this));
    // The helper is created here, before any long click can reach DragStartListener, which needs
    // itemTouchHelper to be non-null.
    itemTouchHelper = new ItemTouchHelper(new DragCallback(this));
    itemTouchHelper.attachToRecyclerView(mRvAdded);

    // The added list is loaded and notified directly, while the unadded list goes through
    // updateUnAddedViews so its section is hidden when empty.
    List<ModuleItem> modules = ModuleManager.getInstance().getModules();
    addedItems.clear();
    addedItems.addAll(modules);
    addedAdapter.notifyDataSetChanged();

    List<ModuleItem> modules1 = ModuleManager.getInstance().getExtraModules();
    unAddedItems.clear();
    unAddedItems.addAll(modules1);
    updateUnAddedViews();
  }

  /**
   * Hides the title and list when nothing is left to add, for example after the last unadded
   * module is added, and shows them again once a removal puts a module back; either way the
   * adapter is refreshed.
   */
  void updateUnAddedViews() {
    if (unAddedItems.size() == 0){
      ViewUtils.hide(new View[]{mTvAddTitle, mRvUnAdded});
    } else {
      ViewUtils.show(mTvAddTitle, mRvUnAdded);
    }
    unAddedAdapter.notifyDataSetChanged();
  }

  /**
   * Adapter for modules in use; convert hides the divider under the last row, so with 3 items only
   * position 2 loses its line.
   */
  static class AddedAdapter extends CommonAdapter<ModuleItem> {
    final ModuleManagerActivity activity;

    AddedAdapter(ModuleManagerActivity activity,
                            Context context,
                            int layoutId, List<ModuleItem> items) {
      super(context, layoutId, items);
      this.activity = activity;
    }

    /**
     * One listener is attached per holder. It asks the list for the row's current index at click
     * time, so recycled and dragged holders still act on the right row.
     */
    @Override
    public void onViewHolderCreated(CommonViewHolder holder, View itemView) {
      ImageView iv = (ImageView) holder.getView(R.id.iv_state);
      iv.setOnClickListener(new RemoveClickListener(this));
    }

    @Override
    protected void convert(CommonViewHolder holder, ModuleItem moduleItems, int position) {
      ((TextView)holder.getView(R.id.text)).setText(moduleItems.getModuleName());
      ImageView iv = (ImageView) holder.getView(R.id.iv_state);
      // The icon follows isAdd, which RemoveClickListener clears and AddClickListener sets, so a
      // moved item shows the icon for its new list.
      if (moduleItems.isAdd()) {
        iv.setImageResource(2131492995);
      } else {
        iv.setImageResource(2131492867);
      }
      View line = holder.getView(R.id.line);
      if (position == activity.addedItems.size() - 1) {
        ViewUtils.hide(new View[]{line});
      } else {
        ViewUtils.show(line);
      }
      // The tag holds the bind-time position; RemoveClickListener reads the holder's adapter
      // position instead.
      iv.setTag(position);
    }
  }

  /**
   * Moves a module from the added list to the unadded list: it removes the module, posts the
   * shortened list, marks it not added, appends it to unAddedItems, saves the state and refreshes
   * both lists.
   */
  static class RemoveClickListener implements View.OnClickListener {
    final AddedAdapter adapter;

    RemoveClickListener(AddedAdapter adapter) {
      this.adapter = adapter;
    }

    @Override public void onClick(View v) {
      // The holder's adapter position follows drags, which move rows without rebinding them.
      int position = adapter.activity.mRvAdded.findContainingViewHolder(v).getAdapterPosition();
      // Removing shifts later rows down. The notifyDataSetChanged below rebinds them.
      ModuleItem item = adapter.activity.addedItems.remove(position);
      // Posted once the item is out of addedItems, so the event reflects the list after removal.
      EventBus.getDefault().post(new ModuleList(adapter.activity.addedItems));
      item.setAdd(false);
      adapter.activity.unAddedItems.add(item);
      // Removal is saved with updateModuleAdded, while AddClickListener saves with
      // updateModuleState.
      LocalDataDao.updateModuleAdded(item);
      adapter.activity.addedAdapter.notifyDataSetChanged();
      adapter.activity.updateUnAddedViews();
    }
  }

  /**
   * Adapter for modules not in use; it mirrors AddedAdapter but measures the last row against
   * unAddedItems.
   */
  static class UnAddedAdapter extends CommonAdapter<ModuleItem> {
    final ModuleManagerActivity activity;

    UnAddedAdapter(ModuleManagerActivity activity,
                            Context context, int layoutId, List<ModuleItem> items) {
      super(context, layoutId, items);
      this.activity = activity;
    }

    @Override public void onViewHolderCreated(CommonViewHolder holder, View itemView) {
      ImageView iv = (ImageView) holder.getView(R.id.iv_state);
      iv.setOnClickListener(new AddClickListener(this));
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
      if (position == activity.unAddedItems.size() - 1) {
        ViewUtils.hide(new View[]{line});
      } else {
        ViewUtils.show(line);
      }
      // AddClickListener reads this tag as the list index, so it must be rebound whenever
      // unAddedItems changes; every change goes through updateUnAddedViews, which calls
      // notifyDataSetChanged.
      iv.setTag(position);
    }
  }

  /**
   * Moves a tapped module from the unadded list to the end of the added list.
   */
  static class AddClickListener implements View.OnClickListener {
    final UnAddedAdapter adapter;

    AddClickListener(UnAddedAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      int position = (int)v.getTag();
      ModuleItem item = adapter.activity.unAddedItems.remove(position);
      item.setAdd(true);
      // The new module sorts after the current last one: if the last added module has sort 4, the
      // new one gets 5; an empty added list starts at 0.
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

  /**
   * A long click starts a drag only when at least two modules are added, since a single row has
   * nowhere to move; onItemLongClick returns true in both cases.
   */
  static class DragStartListener implements OnItemClickListener {
    final ModuleManagerActivity activity;

    DragStartListener(ModuleManagerActivity activity) {
      this.activity = activity;
    }

    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
      if (activity.addedItems.size() > 1) {
        activity.itemTouchHelper.startDrag(holder);
      }
      return true;
    }
  }

  /**
   * Drag callback for the added list. The second argument passed to makeMovementFlags is always 0.
   */
  static class DragCallback extends ItemTouchHelper.Callback {
    final ModuleManagerActivity activity;

    DragCallback(ModuleManagerActivity activity) {
      this.activity = activity;
    }

    /**
     * mRvAdded uses a LinearLayoutManager, so the up/down branch is the one taken here.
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
     * Called during a drag each time the row passes a neighbour; it moves the item one swap at a
     * time and exchanges sort values along the way, so sort order keeps following list order.
     */
    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      final int fromPosition = viewHolder.getAdapterPosition();
      final int toPosition = target.getAdapterPosition();

      // The target holder's divider follows toPosition and is hidden when that is the last index.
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
        // An upward drag walks the other way; for example, 3 to 1 swaps (3,2) then (2,1).
        for (int i = fromPosition; i > toPosition; i--) {
          ModuleItem item = activity.addedItems.get(i);
          int sort = item.getSort();
          ModuleItem item1 = activity.addedItems.get(i - 1);
          item.setSort(item1.getSort());
          item1.setSort(sort);
          Collections.swap(activity.addedItems, i, i - 1);
        }
      }
      // Only a move is notified, so rows are not rebound and their dividers are fixed by hand
      // below.
      activity.addedAdapter.notifyItemMoved(fromPosition, toPosition);
      // Only visible holders are adjusted; an off-screen row gets its divider from convert when it
      // is next bound.
      int firstVisibleItemPosition = ((LinearLayoutManager)activity.mRvAdded.getLayoutManager()).findFirstVisibleItemPosition();
      int lastVisibleItemPosition = ((LinearLayoutManager)activity.mRvAdded.getLayoutManager()).findLastVisibleItemPosition();
      // The row now last loses its divider and the one before it regains one; for example, with 5
      // items index 4 is hidden and index 3 is shown.
      int firstOne = activity.addedItems.size() - 1;
      if (firstOne >= firstVisibleItemPosition && firstOne <= lastVisibleItemPosition){
        RecyclerView.ViewHolder viewHolder1 = activity.mRvAdded.findViewHolderForAdapterPosition(firstOne);
        if (viewHolder1 instanceof CommonViewHolder){
          ViewUtils.hide(new View[]{((CommonViewHolder)viewHolder1).getView(R.id.line)});
        }
      }
      firstOne = activity.addedItems.size() - 2;
      if (firstOne >= firstVisibleItemPosition && firstOne <= lastVisibleItemPosition){
        RecyclerView.ViewHolder viewHolder1 = activity.mRvAdded.findViewHolderForAdapterPosition(firstOne);
        if (viewHolder1 instanceof CommonViewHolder){
          ViewUtils.show(((CommonViewHolder)viewHolder1).getView(R.id.line));
        }
      }
      // Returning true tells ItemTouchHelper that the move was applied.
      return true;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Dragging starts only through DragStartListener, which also requires more than one module.
     */
    @Override public boolean isLongPressDragEnabled() {
      return false;
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                            int actionState) {
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        //不是静止状态，我们将颜色高亮
        viewHolder.itemView.setBackgroundColor(activity.getResources().getColor(2131099727));
      }
      super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Runs when the drag interaction ends; the sorts changed in onMove are saved once here rather
     * than at every step, and the final list is posted.
     */
    @Override public void clearView(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      // Resets the highlight set in onSelectedChanged.
      viewHolder.itemView.setBackgroundColor(Color.WHITE);
      //如果换位置最后保存吧
      LocalDataDao.updateModuleSorts(activity.addedItems);
      EventBus.getDefault().post(new ModuleList(activity.addedItems));
    }
  }
}
