/*
 * Binds a list of AlarmBean reminders to a RecyclerView, choosing each row's layout and holder
 * class from the bean's getType(), which is also the view type. onCreateViewHolder inflates the
 * holder and attaches click, long-press, switch and strike handlers once per holder. Those
 * handlers read the current bean back from view tags that onBindViewHolder sets on every bind.
 * Taps open a detail activity and long presses go to the host through the ValueListener. Switch
 * changes update storage and system alarms and post a RemindChangeEvent, while to-do toggles go to
 * the ObjectListener as an AlarmSlot.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.suke.widget.SwitchButton;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.RemindListActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.listener.ItemActionListener;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * <p/>
 * 提醒数据适配器
 */
public class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; while null, getItemCount reports 0. The to-do strike handler indexes into it
     * with the position stored in a tag, so it has to be the same list the RecyclerView was last
     * notified about.
     */
    List<AlarmBean> items = null;

    Context context;
    /**
     * Receives the pressed row View on every long press; when null, long presses are still
     * consumed but do nothing.
     */
    ValueListener longClickListener;
    private LayoutInflater inflater;
    /**
     * One scratch Calendar shared by every bind. Each case sets its time before reading it, and
     * the days-left code leaves it set to today, so nothing may rely on its value between binds.
     */
    private Calendar calendar;
    /**
     * Read only when binding type 1 rows.
     */
    private int viewMode;

    /**
     * Gets each to-do strike tap as code 1 with an AlarmSlot; when null, tapping the strike area
     * does nothing.
     */
    ObjectListener itemListener;
    /**
     * When present, it is told of a switch change before the bean, storage or alarms are updated.
     */
    AlarmListener switchListener;

    public AlarmAdapter(Context context, List<AlarmBean> items, int viewMode) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        calendar = Calendar.getInstance();
        this.viewMode = viewMode;
    }

    public void setItemListener(ObjectListener listener) {
        this.itemListener = listener;
    }

    public void setLongClickListener(ValueListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * A long press hands the host the pressed row and its AlarmBean; the host implements the one
     * it needs. This takes the place of a listener set with setLongClickListener.
     */
    public void setOnItemActionListener(final ItemActionListener listener) {
        setLongClickListener(new ValueListener() {
            @Override
            public void onResult(Object v) {
                listener.onLongClickTarget(v);
                // The bean comes from the tag onBindViewHolder puts on the row's itemView, so v
                // must be that itemView, as the long-press handlers pass it.
                listener.onItemLongClick(((View) v).getTag(R.id.tag_item_objects));
            }
        });
    }

    /**
     * Swaps the list reference without notifying RecyclerView; the caller has to call a notify
     * method afterward, or counts, positions and the strike handler's index lookups can refer to
     * stale rows.
     */
    public void setItems(List<AlarmBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases are the values AlarmBean.getType() returns, since getItemViewType passes that
        // through. Types 2 and 5 share one date layout, and types 1 and 6 share the card holder
        // class with different layouts.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new CardAlarmHolder(inflater.inflate(2131427556, parent, false));
                break;
            case 6:
                holder = new CardAlarmHolder(inflater.inflate(2131427546, parent, false));
                break;
            case 2:
            case 5:
                holder = new DateAlarmHolder(inflater.inflate(2131427547, parent, false));
                break;
            case 7:
                holder = new TodoAlarmHolder(inflater.inflate(2131427550, parent, false));
                break;
            case 100:
                // Type 100 gets a holder but no handlers, because the second switch has no case
                // for it.
                holder = new EmptyAlarmHolder(inflater.inflate(2131427553, parent, false));
                break;
            case 4:
                holder = new SwitchAlarmHolder(inflater.inflate(2131427545, parent, false));
                break;
        }

        // 添加点击监听器
        switch (viewType) {
            case 1:
                // Handlers are attached once per holder and look up the bean from the itemView tag
                // at click time, so a recycled holder acts on the bean last bound to it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean bean = (AlarmBean) v.getTag(R.id.tag_item_objects);
                        if (bean.getType() == 5) {
                            BirthdayDetailActivity.start(context, bean);
                        } else {
                            ScheduleDetailActivity.start(context, bean);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onResult(v);
                        }
                        // Returning true consumes the long press, so the click handler does not
                        // also fire for the same touch.
                        return true;
                    }
                });
                break;
            case 6:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean bean = (AlarmBean) v.getTag(R.id.tag_item_objects);
                        BeiwangluDetailActivity.start(context, bean);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onResult(v);
                        }
                        return true;
                    }
                });
                break;
            case 2:
            case 5:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean bean = (AlarmBean) v.getTag(R.id.tag_item_objects);
                        // In this shared case a type 5 bean opens the birthday detail screen and a
                        // type 2 bean opens the schedule detail screen.
                        if (bean.getType() == 5) {
                            BirthdayDetailActivity.start(context, bean);
                        } else {
                            ScheduleDetailActivity.start(context, bean);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onResult(v);
                        }
                        return true;
                    }
                });
                break;
            case 4:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean bean = (AlarmBean) v.getTag(R.id.tag_item_objects);
                        AlarmClockDetailActivity.start(context, bean);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onResult(v);
                        }
                        return true;
                    }
                });
                // 开关状态发生改变时
                ((SwitchAlarmHolder) holder).openSwitch
                        .setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                // The bean comes from the switch's own tag, set in
                                // onBindViewHolder, not from the row's tag.
                                AlarmBean bean = (AlarmBean) view.getTag();
                                if (switchListener != null) {
                                    // The switch listener sees the new state as 1 or 0 before the
                                    // bean, database and alarms change.
                                    switchListener.onAlarmChanged(bean, isChecked ? 1 : 0);
                                }
                                bean.setIsOpen(isChecked ? 1 : 0);
                                if (isChecked) {
                                    // Turning on recomputes the reminder time from the creation
                                    // time with a config that has setCreateNaozhong(true), writes
                                    // the updated bean, then schedules it, so the stored row and
                                    // the scheduled alarm carry the same computed time.
                                    RemindConfig remindConfig = new RemindConfig();
                                    remindConfig.setCreateNaozhong(true);
                                    AlarmUtil.computeRemindTimeWithConfig(bean, bean.getCreateTime(), remindConfig);
                                    LocalDataDao.updateAlarm(bean, bean.getId());
                                    // 注册警报
                                    AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac_alarmclock");
                                } else {
                                    // 取消该提醒对应的警报
                                    AlarmCancelHelper.getInstance(context).cancelAlarm(bean.getId());
                                    // Turning off cancels through AlarmCancelHelper and AlarmUtil,
                                    // then stores only the open flag as 0 rather than rewriting
                                    // the whole bean.
                                    AlarmUtil.cancelAlarm(context, bean);
                                    LocalDataDao.updateAlarmOpen(0, bean.getId());
                                }

                                // Posted after both paths, marked as an EDIT and tagged with
                                // RemindListActivity's class name as its source.
                                RemindChangeEvent event = new RemindChangeEvent(bean);
                                event.setHandleType(RemindHandleType.EDIT.getType());
                                event.setFromByClassName(RemindListActivity.class.getName());
                                EventBus.getDefault().post(event);
                            }
                        });
                break;

            case 7:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean bean = (AlarmBean) v.getTag(R.id.tag_item_objects);
                        if (bean.getType() == 5) {
                            BirthdayDetailActivity.start(context, bean);
                        } else {
                            ScheduleDetailActivity.start(context, bean);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onResult(v);
                        }
                        return true;
                    }
                });
                ((TodoAlarmHolder) holder).strikeContainer.setOnClickListener
                        (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is the adapter position set in onBindViewHolder, used
                                // directly as an index into items.
                                int count = (Integer) v.getTag();
                                AlarmBean bean = items.get(count);

                                if (itemListener != null) {
                                    AlarmSlot slot = new AlarmSlot();
                                    slot.setAlarm(bean);
                                    // Index records the state at tap time: 0 when daiban_show is
                                    // 1, otherwise 1. For an open item at position 3, the slot
                                    // carries index 0 and count 3.
                                    slot.setIndex(bean.getDaiban_show() == 1 ? 0 : 1);
                                    slot.setCount(count);
                                    // The bean and row are left unchanged here, so any visible
                                    // change depends on the host updating the bean and rebinding
                                    // the row.
                                    itemListener.onObjectChanged(1, slot);
                                }
                            }
                        });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type equals the bean's type, so each case below casts to the holder class
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        AlarmBean bean = items.get(position);
        // 更新item
        BaseAlarmHolder holderBase = (BaseAlarmHolder) holder;
        // Every row's itemView carries its bean under R.id.tag_item_objects; the click and
        // long-press handlers and setOnItemActionListener read it back.
        holderBase.itemView.setTag(R.id.tag_item_objects, bean);
        // 设置标题
        if (!TextUtils.isEmpty(bean.getTitle()) && viewType != 4) {
            // Switch rows (type 4) never get their title set, and an empty title leaves the view's
            // text unchanged.
            holderBase.titleText.setText(bean.getTitle());
        }
        // Null when the inflated layout has no time_text view, since BaseAlarmHolder looks every
        // view up by id.
        if (holderBase.timeText != null) {
            // Date rows (2 and 5) fill timeText later with a day phrase. To-do rows (7) and beans
            // whose remindTime is 0 show the creation time as HH:mm; all others show the reminder
            // time.
            if (viewType != 5 && viewType != 2) {
                if (viewType != 7 && bean.getRemindTime() != 0) {
                    holderBase.timeText.setText(DateUtils.formatDate(bean.getRemindTime(), "HH:mm"));
                } else {
                    holderBase.timeText.setText(DateUtils.formatDate(bean.getCreateTime(), "HH:mm"));
                }
            }
        }

        switch (viewType) {
            case 1:
                // 绑定卡片类型的item
                CardAlarmHolder cardHolder = (CardAlarmHolder) holder;
                calendar.setTimeInMillis(bean.getRemindTime());

                cardHolder.weekBadge.setBackgroundResource(2131231008);
                cardHolder.dateText.setBackgroundResource(2131231010);
                cardHolder.weekText.setBackgroundResource(2131231009);
                cardHolder.dateText.setText(DateUtils.formatDate(bean.getRemindTime(), "MM月dd日"));
                cardHolder.weekText.setText(DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
                cardHolder.weekText.setTextColor(context.getResources().getColor(2131099695));
                // viewMode 1 shows the time, hides the panel and sets the icon and the 日程 label;
                // any other mode shows the panel and hides the time.
                if (viewMode == 1) {
                    ViewUtils.show(holderBase.timeText);
                    ViewUtils.hide(holderBase.panelView);
                    holderBase.iconView.setImageResource(2131493054);
                    holderBase.typeLabel.setText("日程");
                } else {
                    ViewUtils.show(holderBase.panelView);
                    ViewUtils.hide(holderBase.timeText);
                }
                break;

            case 2:
            case 5:
                // 绑定日期类型的item
                DateAlarmHolder dateHolder = (DateAlarmHolder) holder;
                // The shared calendar now holds the reminder time; year, month, day and weekday
                // below are all read from it.
                calendar.setTimeInMillis(bean.getRemindTime());
                dateHolder.weekText.setText(DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));

                if (viewType == 2) {
                    dateHolder.weekBadge.setBackgroundResource(2131231005);
                    dateHolder.dateText.setBackgroundResource(2131231007);
                    dateHolder.weekText.setBackgroundResource(2131231006);
                    dateHolder.weekText.setTextColor(context.getResources().getColor(2131099718));
                } else {
                    dateHolder.weekBadge.setBackgroundResource(2131230995);
                    dateHolder.dateText.setBackgroundResource(2131230997);
                    dateHolder.weekText.setBackgroundResource(2131230996);
                    dateHolder.weekText.setTextColor(context.getResources().getColor(2131099694));
                }


                // 阳历年
                int year = calendar.get(Calendar.YEAR);
                // 阳历月
                int month = calendar.get(Calendar.MONTH) + 1;
                // 阳历日
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 星期
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // With useLunarStart, the stored lunar month and day go into the long line and the
                // solar MM月dd日 into the date box. Otherwise the roles swap: the long line shows
                // the solar date and the box shows the lunar month and day from solarToLunar.
                if (bean.isUseLunarStart()) {
                    String dateStr = String.format("%1$s年%2$s%3$s %4$s",
                            String.valueOf(year),
                            bean.getLunarStartMonth(),
                            bean.getLunarStartDay(),
                            DateUtils.getWeekName(dayOfWeek));
                    dateHolder.lunarDateText.setText(dateStr);
                    dateHolder.dateText.setText(DateUtils.formatDate(bean.getRemindTime(), "MM月dd日"));
                } else {
                    // solarToLunar gets a 1-based month (Calendar.MONTH plus 1); its result is
                    // read at index 1 for the month and index 2 for the day.
                    String[] lunarStr = CalendarUtils.solarToLunar(year, month, day);
                    // 农历月
                    String lunarMonth = lunarStr[1];
                    // 农历日
                    String lunarDay = lunarStr[2];
                    lunarDay = String.format("%1$s%2$s", lunarMonth, lunarDay);
                    // %02d pads single digits, so month 3 prints as 03.
                    String date = String.format("%1$d年%2$02d月%3$02d日 %4$s", year, month, day, DateUtils.getWeekName(dayOfWeek));
                    dateHolder.lunarDateText.setText(date);
                    dateHolder.dateText.setText(lunarDay);
                }

                // 获取日期距离现在还有多少天
                // 获取目标日期
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                // Both dates are set to 00:01:00.000 of their own day, so their difference no
                // longer depends on the time of day.
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // 获取目标日期的毫秒数
                long remindTime = calendar.getTimeInMillis();
                // This overwrites the reminder time in the shared calendar with now; the
                // reminder's day is already saved in remindTime.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // 获取当天时间的毫秒数
                long nowTime = calendar.getTimeInMillis();
                // Same day shows 今天 and exactly one day ahead shows 明天, both hiding the count; any
                // other difference shows 还有 with the count.
                if (remindTime == nowTime) {
                    ViewUtils.hide(dateHolder.daysLeftText, dateHolder.daysLeftLabel);
                    dateHolder.timeText.setText("今天");
                } else if (remindTime - nowTime == 24 * 60 * 60 * 1000) {
                    ViewUtils.hide(dateHolder.daysLeftText, dateHolder.daysLeftLabel);
                    dateHolder.timeText.setText("明天");
                } else {
                    // Three days ahead gives 259,200,000 / 86,400,000 = 3. A date two days past
                    // gives -2, since the difference is negative.
                    long days = (remindTime - nowTime) / (24 * 60 * 60 * 1000);
                    ViewUtils.show(dateHolder.daysLeftText, dateHolder.daysLeftLabel);
                    dateHolder.timeText.setText("还有");
                    dateHolder.daysLeftText.setText(String.valueOf(days));
                }

                break;

            case 4:
                // 构造开关item的时间
                SwitchAlarmHolder switchAlarmHolder = (SwitchAlarmHolder) holder;
                calendar.setTimeInMillis(bean.getRemindTime());
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int m = calendar.get(Calendar.MINUTE);

                // h and m come from the calendar in the device's default time zone; 7 and 5 print
                // as 07:05.
                String dateStr = String.format("%1$02d:%2$02d", h, m);
                switchAlarmHolder.dateText.setText(dateStr);
                // Only isOpen == 1 shows the switch on; any other value shows it off.
                if (bean.getIsOpen() == 1) {
                    switchAlarmHolder.openSwitch.setChecked(true);
                } else {
                    switchAlarmHolder.openSwitch.setChecked(false);
                }
                StringBuilder sb = new StringBuilder();
                // Comma-separated repeat values are shown space-separated, so "x,y,z" becomes "x y
                // z"; the check adds a space between entries only, not after the last.
                String repeatStr[] = bean.getRepeat().split(",");
                for (int i = 0; i < repeatStr.length; i++) {
                    sb.append(repeatStr[i]);
                    if (i != repeatStr.length - 1) {
                        sb.append(" ");
                    }
                }
                // The tag set next is what the checked-change listener from onCreateViewHolder
                // reads to find its bean.
                switchAlarmHolder.repeatText.setText(sb.toString());
                // 绑定bean到开关按钮上
                switchAlarmHolder.openSwitch.setTag(bean);
                break;

            case 6:
                // 备忘录类型的事件
                CardAlarmHolder cardHolder2 = (CardAlarmHolder) holder;
                // Memo rows (type 6) use the creation time, not the reminder time, for both the
                // date and the weekday.
                calendar.setTimeInMillis(bean.getCreateTime());
                cardHolder2.dateText.setText(DateUtils.formatDate(bean.getCreateTime(), "MM月dd日"));
                cardHolder2.weekText.setText(DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
                // 设置扩展信息
                cardHolder2.extraText.setText(bean.getContent());
                break;

            case 7:
                // 待办事件
                TodoAlarmHolder todoHolder = (TodoAlarmHolder) holder;
                // 设置其索引
                todoHolder.strikeContainer.setTag(position);

                // daiban_show == 1 marks an open item (未完成事项). It shows the plain title and
                // the unchecked icon; a done item shows the struck-through title.
                if (bean.getDaiban_show() == 1) {
                    ViewUtils.hide(todoHolder.titleStrike);
                    ViewUtils.show(todoHolder.titleText);
                    todoHolder.checkIcon.setImageResource(2131492988);
                } else {
                    ViewUtils.show(todoHolder.titleStrike);
                    ViewUtils.hide(todoHolder.titleText);
                    todoHolder.titleStrike.setText(bean.getTitle());
                    todoHolder.checkIcon.setImageResource(2131492987);
                }
                // To-do rows show the full creation date here, while timeText above shows its
                // HH:mm.
                todoHolder.dateText.setText(DateUtils.formatDate(bean.getCreateTime(), "yyyy年MM月dd日"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows appear before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is the view type, so every type value in the list has to be one
        // onCreateViewHolder handles.
        return items.get(position).getType();
    }
}
