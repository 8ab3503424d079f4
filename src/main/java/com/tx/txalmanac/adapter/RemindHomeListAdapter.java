/*
 * Feeds a RecyclerView with a list of AlarmBean reminders, showing each one's title, time, date or
 * repeat text, a type icon and a divider. In display modes other than 1 and 2, an empty or null
 * list becomes a single placeholder row that opens the add page. onBindViewHolder stores each bean
 * as the row's view tag, and the click listeners read it back when tapped: a tap opens a detail
 * activity chosen by type, and a long press opens a delete dialog whose choice is posted as an
 * AlarmSelection on the default EventBus. Neither setAlarms nor setDisplayMode refreshes the list,
 * so the caller must notify the RecyclerView after changing them.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.event2.AlarmSelection;
import com.tx.txalmanac.header.AlarmListener;

import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class RemindHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int typeEmpty = 0;
    private final int typeItem = 1;

    /**
     * Used to inflate rows and start activities; the long-click path casts it to Activity, so long
     * presses need an Activity here.
     */
    Context context;
    int spare;
    /**
     * Today's date as it was at construction, with a 1-based month; onBindViewHolder declares
     * locals with the same names, so rows show the bean's date, not these.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Shared across binds: each bind moves it to the bean's create time, so after the first bind
     * it no longer holds the construction time.
     */
    private Calendar calendar;
    /**
     * 1 shows a date or repeat text, 2 hides the date, and any other value shows the date and
     * enables the empty placeholder.
     */
    private int displayMode;
    private AlarmListener itemListener;
    private List<AlarmBean> alarms;

    public RemindHomeListAdapter(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setItemListener(AlarmListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Keeps the list reference as given; rows read it at bind time, so later edits to the list
     * appear after the next refresh.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the two codes from getItemViewType reach here; any other value would return a null
        // holder.
        switch (viewType) {
            case typeItem:
                final RemindViewHolder detailHolder = new RemindViewHolder(LayoutInflater.from(context).inflate(R.layout.i_list_alarm,
                        parent, false));
                // Listeners are attached once per holder and read the tag at click time, so a
                // recycled holder reports whichever bean was bound to it last.
                detailHolder.itemView.setOnClickListener(new AlarmClickListener(this));
                detailHolder.itemView.setOnLongClickListener(new AlarmLongClickListener(this));
                viewHolder = detailHolder;
                break;
            case typeEmpty:
                viewHolder = new RemindEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.i_list_alarm_empty, parent, false));
                viewHolder.itemView.setOnClickListener(new EmptyRowClickListener(this));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case typeItem:
                RemindViewHolder detailHolder = (RemindViewHolder) holder;
                AlarmBean bean = alarms.get(position);
                // This tag is the only way the click and long-click listeners learn which bean a
                // row shows.
                detailHolder.itemView.setTag(R.id.tag, bean);
                long createTime = bean.getCreateTime();
                // Converts the create time to local calendar fields; for example, hour 9 and
                // minute 5 later format as "09:05".
                calendar.setTimeInMillis(createTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                detailHolder.tvTitle.setText(bean.getTitle());
                if (displayMode == 1) {
                    ViewUtils.show(detailHolder.tvDate);
                    // In mode 1, type 4 rows show their repeat setting instead of a date, and a
                    // fixed label when repeat is null or empty.
                    if (bean.getType() == 4) {
                        String repeat = bean.getRepeat();
                        if (!TextUtils.isEmpty(repeat)) {
                            // Turns comma-separated repeat text into space-separated text, so
                            // "a,b,c" becomes "a b c"; the last part gets no trailing space.
                            String[] parts = repeat.split(",");
                            StringBuilder str = new StringBuilder();
                            for (int i = 0; i < parts.length; i++) {
                                str.append(parts[i]);
                                if (i != parts.length - 1)
                                    str.append(" ");
                            }
                            detailHolder.tvDate.setText(str.toString());
                        } else {
                            detailHolder.tvDate.setText("不重复");
                        }
                    } else {
                        // Month and day are zero-padded to two digits; the year is printed as is.
                        detailHolder.tvDate.setText(String.format("%1$d-%2$02d-%3$02d", year, month, day));
                    }
                } else if (displayMode == 2) {
                    // Mode 2 hides the date entirely; the time below is still set.
                    ViewUtils.hide(new View[]{detailHolder.tvDate});
                } else {
                    ViewUtils.show(detailHolder.tvDate);
                    detailHolder.tvDate.setText(String.format("%1$d-%2$02d-%3$02d", year, month, day));
                }
                detailHolder.tvTime.setText(String.format("%1$02d:%2$02d", hour, minute));
                // Types 6, 4, 5 and 2 have their own icons; type 1 and every other value share the
                // schedule icon.
                if (bean.getType() == 6) {
                    detailHolder.ivIcon.setImageResource(R.drawable.ic_home_beiwanglu);
                } else if (bean.getType() == 4) {
                    detailHolder.ivIcon.setImageResource(R.drawable.ic_home_bell);
                } else if (bean.getType() == 5) {
                    detailHolder.ivIcon.setImageResource(R.drawable.ic_home_birth);
                } else if (bean.getType() == 2) {
                    detailHolder.ivIcon.setImageResource(R.drawable.ic_home_goods);
                } else {
                    detailHolder.ivIcon.setImageResource(R.drawable.ic_home_schedule);
                }
                // Hides the divider under the final alarm, so the list has no trailing line.
                if (position == alarms.size() - 1) {
                    ViewUtils.hide(new View[]{detailHolder.divider});
                } else {
                    ViewUtils.show(detailHolder.divider);
                }
                break;
            case typeEmpty:
                // The placeholder layout has no data to fill.
                break;
        }
    }

    // Modes 1 and 2 list only the alarms; otherwise one placeholder row stands in for an empty list.
    @Override
    public int getItemCount() {
        return (displayMode == 1 || displayMode == 2) ?
                (alarms == null ? 0 : alarms.size()) :
                (alarms == null || alarms.size() == 0 ? 1 : alarms.size());
    }

    /**
     * Modes 1 and 2 never produce the empty type, which matches getItemCount returning 0 rather
     * than 1 for them.
     */
    @Override
    public int getItemViewType(int position) {
        return (displayMode == 1 || displayMode == 2) ?
                typeItem : (alarms == null || alarms.size() == 0 ? typeEmpty : typeItem);
    }

    /**
     * Only item rows get this listener, so the tag is always a bean here; types 1 and 2 share the
     * schedule detail page, and any type not listed does nothing.
     */
    static class AlarmClickListener implements View.OnClickListener {
        final RemindHomeListAdapter adapter;

        AlarmClickListener(RemindHomeListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            AlarmBean alarm = (AlarmBean)v.getTag(R.id.tag);
            switch (alarm.getType()) {
                case 1:
                case 2: {
                    ScheduleDetailActivity.start(this.adapter.context, alarm);
                    break;
                }
                case 4: {
                    AlarmClockDetailActivity.start(this.adapter.context, alarm);
                    break;
                }
                case 5: {
                    BirthdayDetailActivity.start(this.adapter.context, alarm);
                    break;
                }
                case 6: {
                    BeiwangluDetailActivity.start(this.adapter.context, alarm);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Returns true to consume the long press, so a normal click does not also fire afterwards.
     */
    static class AlarmLongClickListener implements View.OnLongClickListener {

        final RemindHomeListAdapter adapter;

        AlarmLongClickListener(RemindHomeListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public boolean onLongClick(View v) {
            AlarmBean alarm = (AlarmBean)v.getTag(R.id.tag);
            DeleteDialog2.showAlarmDialog(((Activity)this.adapter.context), alarm, new AlarmSelectedListener(this));
            return true;
        }
    }

    /**
     * Handles the choice made in the delete dialog by posting an AlarmSelection holding that alarm
     * to the default EventBus; the adapter itself removes nothing.
     */
    static class AlarmSelectedListener implements AlarmSelectListener {

        final AlarmLongClickListener adapter;

        AlarmSelectedListener(AlarmLongClickListener adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onAlarmSelected(AlarmBean alarm) {
            AlarmSelection selection = new AlarmSelection();
            selection.setAlarm(alarm);
            EventBus.getDefault().post(selection);
        }
    }

    /**
     * 空列表占位行的点击：打开添加提醒页，默认类型 1（日程）
     */
    static class EmptyRowClickListener implements View.OnClickListener {
        final RemindHomeListAdapter adapter;

        EmptyRowClickListener(RemindHomeListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            AddBianqianActivity.start(this.adapter.context, 1);
        }
    }
}
