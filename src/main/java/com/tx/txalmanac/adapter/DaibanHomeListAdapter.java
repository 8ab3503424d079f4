/*
 * Shows a list of AlarmBean items in a RecyclerView, one row per item, styled by each item's
 * daiban_show flag. Tapping a row's icon sends the item, its position and the flipped flag to the
 * ObjectListener with code 1. Long-pressing opens DeleteDialog2, and the alarm chosen there is
 * posted as an AlarmSelection on the default EventBus. removeItem restyles and drops a row that is
 * on screen, then sends code 3 once the list is empty. setRecyclerView must be called with a
 * RecyclerView that uses a LinearLayoutManager before removeItem runs.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.event2.AlarmSelection;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.ObjectListener;

import java.util.List;

public class DaibanHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Held by reference as passed to setAlarms; removeItem removes from this same list, so the
     * caller's list shrinks too.
     */
    List<AlarmBean> alarms;
    private LayoutInflater inflater;
    ObjectListener listener;
    private RecyclerView recyclerView;

    public DaibanHomeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(ObjectListener listener) {
        this.listener = listener;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaibanViewHolder holder = new DaibanViewHolder(inflater.inflate(2131427564, parent, false));

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one written onto the icon by the last onBindViewHolder for
                // this row.
                int position = (Integer) v.getTag();

                if (listener != null) {
                    AlarmSlot alarmSlot = new AlarmSlot();

                    alarmSlot.setCount(position);
                    // The index is the flag flipped: an item with daiban_show 1 is sent with index
                    // 0, and any other value is sent with index 1.
                    alarmSlot.setIndex(alarms.get(position).getDaiban_show() == 1 ? 0 : 1);
                    alarmSlot.setAlarm(alarms.get(position));

                    listener.onObjectChanged(1, alarmSlot);
                }

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The alarm is read from the keyed tag set in onBindViewHolder, so the long press
                // acts on the item last bound to this row.
                AlarmBean alarm = (AlarmBean) v.getTag(2131296488);
                // The context given to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                DeleteDialog2.showAlarmDialog((Activity) context, alarm,
                        new AlarmSelectListener() {
                            @Override
                            public void onAlarmSelected(AlarmBean alarm) {
                                AlarmSelection alarmSelection = new AlarmSelection();

                                alarmSelection.setAlarm(alarm);

                                org.greenrobot.eventbus.EventBus.getDefault().post(alarmSelection);
                            }
                        });

                return true;
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DaibanViewHolder viewHolder = (DaibanViewHolder) holder;
        AlarmBean alarm = alarms.get(position);

        viewHolder.itemView.setTag(2131296488, alarm);

        viewHolder.titleView.setText(alarm.getTitle());
        viewHolder.subtitleView.setText(alarm.getTitle());

        // Both text views carry the title, so the flag only changes which one is visible and which
        // icon is shown: 1 shows titleView, and any other value shows subtitleView.
        if (alarm.getDaiban_show() == 1) {
            viewHolder.iconView.setImageResource(2131492988);
            ViewUtils.setVisible(viewHolder.titleView);
            ViewUtils.setGone(viewHolder.subtitleView);
        } else {
            viewHolder.iconView.setImageResource(2131492987);
            ViewUtils.setGone(viewHolder.titleView);
            ViewUtils.setVisible(viewHolder.subtitleView);
        }

        // The last row hides its divider; with 4 items, position 3 has none and positions 0 to 2
        // show one.
        if (position == alarms.size() - 1) {
            ViewUtils.setGone(viewHolder.divider);
        } else {
            ViewUtils.setVisible(viewHolder.divider);
        }

        viewHolder.iconView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Before setAlarms is called, the list is null and the adapter reports no rows.
        return alarms == null ? 0 : alarms.size();
    }

    // Only removes the item when its row is currently on screen
    public void removeItem(int position) {
        // Throws if setRecyclerView was never called or if the layout manager is not a
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePostion = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        // A position outside the visible range, or one whose holder is not found, is left alone
        // and nothing is reported.
        if (position >= firstVisiblePostion && position <= lastVisiblePosition) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

            if (holder instanceof DaibanViewHolder) {
                DaibanViewHolder viewHolder = (DaibanViewHolder) holder;

                // The row is switched to the same look onBindViewHolder gives an item whose
                // daiban_show is not 1, before it is removed.
                viewHolder.iconView.setImageResource(2131492987);
                ViewUtils.setGone(viewHolder.titleView);
                ViewUtils.setVisible(viewHolder.subtitleView);

                alarms.remove(position);
                notifyItemRemoved(position);
                // Rebinding every row rewrites the position tags on the remaining icons, so the
                // positions read by icon taps match the shortened list.
                notifyDataSetChanged();

                // Code 3 with a null payload is sent only when this removal empties the list.
                if (alarms.size() == 0 && listener != null) {
                    listener.onObjectChanged(3, null);
                }
            }
        }
    }
}
