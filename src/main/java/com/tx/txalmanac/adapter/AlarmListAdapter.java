/*
 * Drives a ListView of reminders: an optional header row, then a date row, then either two fixed
 * prompt rows (when the alarm list is null or empty) or one row per AlarmBean. There are four view
 * types: 0 header, 1 date, 2 prompt, 3 alarm. Every position-to-alarm mapping subtracts 2 when
 * headerOffset is positive and 1 otherwise. The alarm list is shared with the caller: handleAction
 * edits it in place and redraws, re-sorting after an add or edit. Taps go to actionListener or
 * longClickListener or open detail screens, and refreshItemState and refreshTodayLabel rebind one
 * visible row without a full redraw.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.RemindListActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.utils.AlarmUtil;

import java.util.Calendar;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Date shown in the date row. It starts as the current time and is replaced by setCalendar,
     * which only assigns it, so a redraw or refreshTodayLabel is needed before the new date
     * appears.
     */
    private Calendar mCalendar;
    /**
     * Any positive value adds a header row at position 0 and shifts every later row down by one.
     * Values above 1 only change the header title text.
     */
    int headerOffset = 0;
    /**
     * Receives code 1 with an AlarmSlot when a to-do row's button is tapped, and code 2 with null
     * when the date icon is tapped. While null, both taps do nothing.
     */
    ObjectListener actionListener;
    /**
     * Receives the long-pressed alarm row view. The long press is reported as consumed even when
     * this is null.
     */
    ValueListener longClickListener;
    Context mContext;
    List<AlarmBean> mAlarms;
    /**
     * Today's date captured once at construction, with the month 1-based. It decides whether the
     * date row gets the today prefix and does not advance if the adapter outlives the day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Used only by refreshItemState to locate visible children.
     */
    private ListView mListView;

    public AlarmListAdapter(Context context, List<AlarmBean> alarms, ListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mAlarms = alarms;
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mListView = listView;
    }

    public void setCalendar(Calendar c) {
        mCalendar = c;
    }

    public void setActionListener(ObjectListener listener) {
        actionListener = listener;
    }

    public void setLongClickListener(ValueListener listener) {
        longClickListener = listener;
    }

    //设置上下头偏移
    public void setHeaderOffset(int count) {
        headerOffset = count;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        // Replaces only the reference. handleAction edits this new list from then on, and the
        // caller must trigger the redraw itself.
        mAlarms = alarms;
    }

    //处理添加/编辑/删除的数据
    public void handleAction(AlarmBean alarm, int mode) {
        // The mode is compared with the type codes of RemindHandleType; any other value leaves the
        // list untouched.
        if (mode == RemindHandleType.ADD.getType()) {
            addAlarm(alarm, mAlarms);
        } else if (mode == RemindHandleType.EDIT.getType()) {
            editAlarm(alarm, mAlarms);
        } else if (mode == RemindHandleType.DELETE.getType()) {
            removeAlarm(alarm, mAlarms);
        }
    }

    //编辑提醒
    private void editAlarm(AlarmBean alarm, List<AlarmBean> list) {
        // Matches by id, carries the old entry's server id, id and uid onto the new object, and
        // appends it at the end of the list. The sort below restores the order, and only the first
        // match is replaced.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == alarm.getId()) {
                alarm.setServerAlarmId(list.get(i).getServerAlarmId());
                AlarmBean remove = list.remove(i);
                alarm.setId(remove.getId());
                alarm.setUid(remove.getUid());
                list.add(alarm);
                break;
            }
        }
        //重新排序
        AlarmUtil.sortAlarms(list);
        // Reached whether or not an id matched, so an edit with an unknown id still re-sorts and
        // redraws the unchanged list.
        notifyDataSetChanged();
    }

    //添加提醒
    private void addAlarm(AlarmBean alarm, List<AlarmBean> list) {
        // A null list makes the add a silent no-op with no redraw.
        if (null != list) {
            list.add(alarm);
            //重新排序
            AlarmUtil.sortAlarms(list);
            notifyDataSetChanged();
        }
    }

    //移除提醒
    public void removeAlarm(AlarmBean alarm, List<AlarmBean> list) {
        // Removes only the first entry with a matching id and redraws only when one was found. No
        // re-sort is done, since removing keeps the remaining order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == alarm.getId()) {
                list.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getCount and with the index arithmetic in getView. For example, with a
        // header and three alarms: 0 is the header, 1 the date, 2 to 4 alarm rows. With no header
        // and an empty list: 0 is the date, 1 and 2 prompt rows.
        if (headerOffset > 0) {
            if (mAlarms == null || mAlarms.size() == 0) {
                switch (position) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;

                    default:
                        return 2;
                }
            } else {
                switch (position) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    default:
                        return 3;
                }
            }
        } else {
            if (mAlarms == null || mAlarms.size() == 0) {
                switch (position) {
                    case 0:
                        return 1;
                    default:
                        return 2;
                }
            } else {
                switch (position) {
                    case 0:
                        return 1;
                    default:
                        return 3;
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Declaring four types lets ListView hand getView only a recycled view of the same type,
        // so the ViewHolder read from its tag matches the layout.
        return 4;
    }

    @Override
    public int getCount() {
        // A null or empty list still yields the two prompt rows, giving 4 rows with a header and 3
        // without. Otherwise the count is the alarms plus 2 or 1 leading rows.
        if (headerOffset > 0) {
            if (mAlarms == null || mAlarms.size() == 0) {
                return 4;
            } else {
                return mAlarms.size() + 2;
            }
        } else {
            if (mAlarms == null || mAlarms.size() == 0) {
                return 3;
            } else {
                return mAlarms.size() + 1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are not read through this; the alarm row click takes its AlarmBean from the view
        // tag stored under R.id.obj_data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // Listeners are attached once, when a view is inflated. They read the current position or
        // alarm from tags set during binding, so they stay correct after the view is recycled for
        // another row.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.item_multicolumnheader, null);
                    viewHolder = new ViewHolder();
                    viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.txt_headerTitle);
                    viewHolder.headerText = (TextView) convertView.findViewById(R.id.txt_header);
                    viewHolder.headerText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RemindListActivity.startByTypeAndStatus(mContext, 7, 0, 1);
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;

                case 1:
                    convertView = mInflater.inflate(R.layout.item_dateheadertoday, null);
                    viewHolder = new ViewHolder();
                    viewHolder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
                    viewHolder.dateIcon = (ImageView) convertView.findViewById(R.id.icon_date);
                    viewHolder.dateIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != actionListener) {
                                actionListener.onObjectChanged(2, null);
                            }
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.item_sectionheader, null);
                    viewHolder = new ViewHolder();
                    viewHolder.container = (View) convertView.findViewById(R.id.v_container);
                    viewHolder.badge = (ImageView) convertView.findViewById(R.id.badge);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.txt_section_title);
                    viewHolder.hintText = (TextView) convertView.findViewById(R.id.txt_hint);
                    viewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the adapter position set at bind time. With a header,
                            // position 2 opens the add screen with 1 and position 3 with 7;
                            // without a header, positions 1 and 2 do the same.
                            int tag = (Integer) v.getTag();
                            if (headerOffset > 0) {
                                if (tag == 2) {
                                    AddBianqianActivity.start(mContext, 1);//设置提醒
                                } else if (tag == 3) {
                                    AddBianqianActivity.start(mContext, 7);//添加待办
                                }
                            } else {
                                if (tag == 1) {
                                    AddBianqianActivity.start(mContext, 1);//设置提醒
                                } else if (tag == 2) {
                                    AddBianqianActivity.start(mContext, 7);//添加待办
                                }

                            }
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;
                case 3:
                    viewHolder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_plain, null);
                    viewHolder.firstDivider = (View) convertView.findViewById(R.id.v_divider_1dp);
                    viewHolder.secondDivider = (View) convertView.findViewById(R.id.v_divider_1);
                    convertView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (null != longClickListener) {
                                longClickListener.onResult(v);
                            }
                            return true;
                        }
                    });
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);
                    viewHolder.subtitle = (TextView) convertView.findViewById(R.id.txt_subtitle);
                    // Strike-through is set once at inflation. The subtitle carries the same text
                    // as the title and is shown in its place for to-do rows whose getDaiban_show
                    // is 0.
                    viewHolder.subtitle.getPaint().setFlags(viewHolder.subtitle.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
                    viewHolder.deleteButton = (View) convertView.findViewById(R.id.btn_remove);
                    viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the adapter position; subtracting the leading rows
                            // gives the alarm index. For example, position 5 with a header is
                            // mAlarms index 3.
                            int index = (Integer) v.getTag();
                            int positionCount;
                            if ( headerOffset > 0 ) {
                                positionCount = index-2;
                            } else {
                                positionCount = index-1;
                            }
                            AlarmBean alarm = mAlarms.get(positionCount);
                            switch (alarm.getType()) {
                                // To-do rows report to actionListener instead of opening a screen.
                                // setIndex carries the toggled getDaiban_show value (1 becomes 0,
                                // anything else becomes 1), and setCount carries the raw adapter
                                // position.
                                case 7:
                                    if (actionListener != null) {
                                        AlarmSlot alarmSlot = new AlarmSlot();
                                        alarmSlot.setAlarm(alarm);
                                        //切换待办的完成状态
                                        alarmSlot.setIndex(alarm.getDaiban_show() == 1 ? 0 : 1);
                                        alarmSlot.setCount(index);
                                        actionListener.onObjectChanged(1, alarmSlot);
                                    }
                                    break;
                                case 1:
                                case 2:
                                    ScheduleDetailActivity.start(mContext, alarm);
                                    break;
                                case 6:
                                    BeiwangluDetailActivity.start(mContext, alarm);
                                    break;
                                case 5:
                                    BirthdayDetailActivity.start(mContext, alarm);
                                    break;
                                case 4:
                                    AlarmClockDetailActivity.start(mContext, alarm);
                                    break;
                            }
                        }
                    });
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the button, the row click treats type 7 like types 1 and 2
                            // and opens the schedule detail. Types not listed do nothing.
                            AlarmBean alarm = (AlarmBean) v.getTag(R.id.obj_data);
                            switch (alarm.getType()) {
                                case 1:
                                case 2:
                                case 7:
                                    ScheduleDetailActivity.start(mContext, alarm);
                                    break;
                                case 6:
                                    BeiwangluDetailActivity.start(mContext, alarm);
                                    break;
                                case 5:
                                    BirthdayDetailActivity.start(mContext, alarm);
                                    break;
                                case 4:
                                    AlarmClockDetailActivity.start(mContext, alarm);
                                    break;
                            }
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view of the same type already carries its holder and listeners, so only
            // binding remains.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case 0:
                // One string resource serves both cases, with a different format argument
                // depending on whether headerOffset is above 1.
                if ( headerOffset > 1 ) {
                    viewHolder.headerTitle.setText(mContext.getResources().getString(R.string.app_adv_title, "多"));
                } else {
                    viewHolder.headerTitle.setText(mContext.getResources().getString(R.string.app_adv_title, "一"));
                }
                break;

            case 1:
                // Formats mCalendar as a two-digit month and day plus the week name; for example,
                // month 3 day 7 gives 03月07日. The today prefix is added only when the date equals
                // the one captured at construction.
                int year = mCalendar.get(Calendar.YEAR);
                int month = mCalendar.get(Calendar.MONTH) + 1;
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                int week = mCalendar.get(Calendar.DAY_OF_WEEK);
                String weekStr = DateUtils.getWeekName(week);
                if (year == mYear && month == mMonth && day == mDay) {
                    viewHolder.dateText.setText(String.format("（今天）%1$02d月%2$02d日 %3$s", month, day, weekStr));
                } else {
                    viewHolder.dateText.setText(String.format("%1$02d月%2$02d日 %3$s", month, day, weekStr));

                }
                break;
            case 2:
                // Stored so the shared container click handler can tell the two prompt rows apart.
                viewHolder.container.setTag(position);
                if ( headerOffset > 0 ) {
                    if (position == 2) {
                        viewHolder.title.setText("提醒");
                        viewHolder.hintText.setText("制定日程，从容每一天");
                        viewHolder.container.setBackgroundResource(R.drawable.tagbg_remind);
                        viewHolder.badge.setImageResource(R.drawable.icon_remind);
                    } else if (position == 3) {
                        viewHolder.title.setText("待办");
                        viewHolder.hintText.setText("不漏掉每一件待办事项");
                        viewHolder.container.setBackgroundResource(R.drawable.tagbg_daiban);
                        viewHolder.badge.setImageResource(R.drawable.icon_daiban);
                    }
                } else {
                    if (position == 1) {
                        viewHolder.title.setText("提醒");
                        viewHolder.hintText.setText("制定日程，从容每一天");
                        viewHolder.container.setBackgroundResource(R.drawable.tagbg_remind);
                        viewHolder.badge.setImageResource(R.drawable.icon_remind);
                    } else if (position == 2) {
                        viewHolder.title.setText("待办");
                        viewHolder.hintText.setText("不漏掉每一件待办事项");
                        viewHolder.container.setBackgroundResource(R.drawable.tagbg_daiban);
                        viewHolder.badge.setImageResource(R.drawable.icon_daiban);
                    }
                }
                break;
            case 3:
                int index = 0;
                // Same leading-row arithmetic as the delete button. Only the first alarm row shows
                // firstDivider.
                if ( headerOffset > 0 ) {
                     index = position - 2;
                } else {
                     index = position - 1;
                }
                if (index == 0) {
                    ViewUtils.visible(viewHolder.firstDivider);
                } else {
                    ViewUtils.gone(new View[]{viewHolder.firstDivider});
                }

                AlarmBean alarm = mAlarms.get(index);
                // An empty title falls back to a fixed label per type. A type not listed keeps
                // whatever text the view already had.
                if (!TextUtils.isEmpty(alarm.getTitle())) {
                    viewHolder.title.setText(alarm.getTitle());
                    viewHolder.subtitle.setText(alarm.getTitle());
                } else {
                    switch (alarm.getType()) {
                        case 1:
                            viewHolder.title.setText("日程");
                            viewHolder.subtitle.setText("日程");
                            break;
                        case 2:
                            viewHolder.title.setText("纪念日");
                            viewHolder.subtitle.setText("纪念日");
                            break;
                        case 4:
                            viewHolder.title.setText("闹钟");
                            viewHolder.subtitle.setText("闹钟");
                            break;
                        case 5:
                            viewHolder.title.setText("生日");
                            viewHolder.subtitle.setText("生日");
                            break;
                        case 6:
                            viewHolder.title.setText("记事");
                            viewHolder.subtitle.setText("记事");
                            break;
                        case 7:
                            viewHolder.title.setText("待办");
                            viewHolder.subtitle.setText("待办");
                            break;
                    }

                }
                // Stored for the row click handler, which has no position to work from.
                convertView.setTag(R.id.obj_data, alarm);
                // A remind time of 0 falls back to the creation time; either value is formatted as
                // HH:mm.
                if (alarm.getRemindTime() == 0) {
                    viewHolder.timeText.setText(DateUtils.formatDate(alarm.getCurrentCreateTime(), "HH:mm"));
                } else {
                    viewHolder.timeText.setText(DateUtils.formatDate(alarm.getRemindTime(), "HH:mm"));
                }
                // Stores the adapter position, not the alarm index, so the button handler repeats
                // the subtraction.
                viewHolder.deleteButton.setTag(position);
                // Each listed type sets title and subtitle visibility itself, so a recycled row
                // does not keep the previous alarm's state. A type not listed keeps the old icon
                // and visibility.
                switch (alarm.getType()) {
                    case 1:
                        bindIcon(viewHolder, R.drawable.img_list_ind);
                        break;
                    case 2:
                        bindIcon(viewHolder, R.drawable.img_list_anniversary);
                        break;
                    case 4:
                        bindIcon(viewHolder, R.drawable.img_list_clock);
                        break;
                    case 5:
                        bindIcon(viewHolder, R.drawable.img_list_birth);
                        break;
                    case 6:
                        bindIcon(viewHolder, R.drawable.img_list_rem);
                        break;
                    case 7:
                        if (alarm.getDaiban_show() == 0) {
                            ViewUtils.gone(new View[]{viewHolder.title});
                            ViewUtils.visible(viewHolder.subtitle);
                            viewHolder.icon.setImageResource(R.drawable.img_list_daiban_check);
                        } else {
                            bindIcon(viewHolder, R.drawable.img_list_daiban);
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Normal display: the title is shown, the struck-through subtitle is hidden, and the icon is
     * replaced.
     */
    private void bindIcon(ViewHolder viewHolder, int res) {
        ViewUtils.visible(viewHolder.title);
        ViewUtils.gone(new View[]{viewHolder.subtitle});
        viewHolder.icon.setImageResource(res);
    }

    public void refreshItemState(int position, AlarmBean alarm) {
        // Rebinds only the to-do display of one row, and only if it is on screen, avoiding a full
        // redraw. The position is shifted by the ListView's own header views before it is compared
        // with the visible range and used to pick a child; for example, first visible 3, no header
        // views and position 5 give child 2. Negative visible positions are clamped to 0.
        int start = mListView.getFirstVisiblePosition();
        int end = mListView.getLastVisiblePosition();
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        int offset = mListView.getHeaderViewsCount();
        if (position + offset < start || position + offset > end) {
            return;
        }
        View itemView = mListView.getChildAt(position - start + offset);
        // Rows that are off screen or lack a tag are skipped; the next normal bind shows the new
        // state.
        if (itemView == null || itemView.getTag() == null) {
            return;
        }
        if (itemView.getTag() instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) itemView.getTag();
            // Same display rule as the type 7 branch in getView: 1 shows the plain icon and title,
            // any other value the check icon and struck-through subtitle.
            if (alarm.getDaiban_show() == 1) {
                bindIcon(viewHolder, R.drawable.img_list_daiban);
            } else {
                ViewUtils.gone(new View[]{viewHolder.title});
                ViewUtils.visible(viewHolder.subtitle);
                viewHolder.icon.setImageResource(R.drawable.img_list_daiban_check);
            }
        }
    }

    public void refreshTodayLabel(ListView listView) {
        // Targets list position 1, or 2 when headerOffset is positive, and acts only if that
        // position is on screen. The child index is that position minus the first visible one; for
        // example, first visible 0 with a header gives child 2. It works on the ListView passed
        // in, not mListView.
        int offset = headerOffset > 0 ? 1 : 0;
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        if ((1+offset) < start || (1+offset) > end) {
            return;
        }
        View itemView = listView.getChildAt(offset + 1 - start);
        if (itemView == null || itemView.getTag() == null) {
            return;
        }
        // Only dateText is rebound, and only when the child carries a ViewHolder. The today test
        // compares mCalendar with the construction date, as getView does.
        if (itemView.getTag() instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) itemView.getTag();
            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            int week = mCalendar.get(Calendar.DAY_OF_WEEK);
            String weekStr = DateUtils.getWeekText(week);
            if (year == mYear && month == mMonth && day == mDay) {
                viewHolder.dateText.setText(String.format("（今天）%1$02d月%2$02d日 %3$s", month, day, weekStr));
            } else {
                viewHolder.dateText.setText(String.format("%1$02d月%2$02d日 %3$s", month, day, weekStr));

            }
        }
    }
}
