/*
 * Lists AlarmBean items of one category, or of mixed categories, using three row kinds: a
 * placeholder, a time row with an on/off switch, and a date row. In mode 1 or 2 the row kind is
 * picked per item and an empty list shows nothing. In any other mode the row kind follows the
 * adapter's type, and an empty or null list shows one placeholder row. Row taps open a detail
 * activity, long presses open DeleteDialog2 and hand the confirmed alarm to itemListener, and the
 * switch reschedules or cancels the alarm, saves it through LocalDataDao and posts a
 * RemindChangeEvent. One Calendar is reused by every bind to split creation times into fields.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.suke.widget.SwitchButton;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Calendar;
import java.util.List;

public class RemindCommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    int type;//1日程，2纪念日，4闹钟，5生日，6备忘录

    /**
     * Reused by every bind, so each bind sets its time before reading fields from it.
     */
    private Calendar calendar;
    /**
     * In mode 1 or 2, rows are typed per item with no placeholder, and events name HomeFragment or
     * Calendar2Fragment. Any other value, including the default 0, types rows by type and names
     * RemindMainListActivity.
     */
    int mode;

    /**
     * Today's date is fixed when the adapter is built, with the month made 1-based to match the
     * comparison in onBindViewHolder.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private final int viewTypeEmpty = 0;

    private final int viewTypeTimeItem = 1;
    private final int viewTypeDateItem = 2;

    private List<AlarmBean> items;

    private AlarmListener switchListener;
    private ValueListener itemListener;

    /**
     * This constructor leaves type at 0. The placeholder then opens ScheduleDetailActivity, and
     * non-empty lists outside mode 1 and 2 use date rows.
     */
    public RemindCommonListAdapter(Context context) {
        this.context = context;

        calendar = Calendar.getInstance();

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);
    }

    public RemindCommonListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;

        calendar = Calendar.getInstance();

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);
    }

    public void setSwitchListener(AlarmListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setItemListener(ValueListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(List<AlarmBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case viewTypeEmpty:
                final PlainViewHolder plainViewHolder = new PlainViewHolder(LayoutInflater.from(context).inflate(2131427549, parent, false));
                viewHolder = plainViewHolder;

                plainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 4, 5 and 6 open their own detail screens. Every other type,
                        // including 1, 2 and 0, opens ScheduleDetailActivity. Each is passed null
                        // instead of an item.
                        switch (type) {
                            case 4:
                                AlarmClockDetailActivity.start(context, null);
                                break;
                            case 5:
                                BirthdayDetailActivity.start(context, null);
                                break;
                            case 6:
                                BeiwangluDetailActivity.start(context, null);
                                break;
                            default:
                                ScheduleDetailActivity.start(context, null);
                                break;
                        }
                    }
                });
                break;
            case viewTypeTimeItem:
                SwitchViewHolder holder0 = new SwitchViewHolder(LayoutInflater.from(context).inflate(2131427544, parent, false));
                viewHolder = holder0;
                holder0.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the tap and the long press read the alarm from the keyed tag set in
                        // onBindViewHolder.
                        AlarmBean alarm = (AlarmBean) v.getTag(2131296487);

                        AlarmClockDetailActivity.start(context, alarm);
                    }
                });
                holder0.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlarmBean alarm = (AlarmBean) v.getTag(2131296487);

                        DeleteDialog2.showAlarmDialog((Activity) context,
                                alarm,
                                new AlarmSelectListener() {
                                    @Override
                                    public void onAlarmSelected(AlarmBean alarm) {
                                        if (itemListener != null) {
                                            itemListener.onResult(alarm);
                                        }
                                    }
                                }
                        );
                        return true;
                    }
                });
                holder0.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // The switch carries the alarm in its own unkeyed tag, set in
                        // onBindViewHolder.
                        AlarmBean alarm = (AlarmBean) view.getTag();

                        if (switchListener != null) {
                            // switchListener is told before the alarm object changes, so it still
                            // sees the previous isOpen value.
                            switchListener.onAlarmChanged(alarm, isChecked ? 1 : 0);
                        }

                        alarm.setIsOpen(isChecked ? 1 : 0);

                        if (isChecked) {
                            RemindConfig config = new RemindConfig();

                            config.setCreateNaozhong(true);

                            // The remind time is recomputed from createTime with createNaozhong
                            // set, before saving. The stored record and the scheduled alarm then
                            // use the new time.
                            AlarmUtil.computeRemindTimeWithConfig(alarm, alarm.getCreateTime(), config);

                            LocalDataDao.updateAlarm(alarm, alarm.getId());

                            //主动设提醒
                            AlarmUtil.scheduleAlarm(context, alarm, "com.tx.txalmanac_alarmclock");
                        } else {
                            //关闭提醒
                            AlarmCancelHelper.getInstance(context).cancel(alarm.getId());

                            //主动取消定时通知
                            AlarmUtil.cancelAlarm(context, alarm);

                            // Turning the switch off only writes the open flag. Turning it on
                            // writes the whole recomputed record.
                            LocalDataDao.updateAlarmOpen(0, alarm.getId());
                        }

                        //更新提醒
                        RemindChangeEvent event = new RemindChangeEvent(alarm);

                        // The event is always marked as an edit. Its source class name follows
                        // mode, falling back to RemindMainListActivity.
                        event.setHandleType(RemindHandleType.EDIT.getType());

                        if (mode == 1) {
                            event.setFromByClassName(HomeFragment.class.getName());
                        } else if (mode == 2) {
                            event.setFromByClassName(Calendar2Fragment.class.getName());
                        } else {
                            event.setFromByClassName(RemindMainListActivity.class.getName());
                        }

                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                });
                break;
            case viewTypeDateItem:
                ImageViewHolder holder1 = new ImageViewHolder(LayoutInflater.from(context).inflate(2131427555, parent, false));
                viewHolder = holder1;
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean memo = (AlarmBean) v.getTag(2131296487);

                        // Type 6 opens the memo detail and type 5 the birthday detail. Any other
                        // type, anniversaries included, opens ScheduleDetailActivity.
                        if (memo.getType() == 6) {
                            BeiwangluDetailActivity.start(context, memo);
                        } else if (memo.getType() == 5) {
                            BirthdayDetailActivity.start(context, memo);
                        } else {
                            ScheduleDetailActivity.start(context, memo);
                        }
                    }
                });
                holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlarmBean alarm = (AlarmBean) v.getTag(2131296487);

                        DeleteDialog2.showAlarmDialog((Activity) context,
                                alarm,
                                new AlarmSelectListener() {
                                    @Override
                                    public void onAlarmSelected(AlarmBean alarm) {
                                        if (itemListener != null) {
                                            itemListener.onResult(alarm);
                                        }
                                    }
                                }
                        );
                        return true;
                    }
                });
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case viewTypeTimeItem:
                SwitchViewHolder holder0 = (SwitchViewHolder) holder;
                AlarmBean alarm = items.get(position);

                // Hour and minute come from createTime and are zero-padded; 7 hours 5 minutes
                // shows as "07:05".
                calendar.setTimeInMillis(alarm.getCreateTime());

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                holder0.itemView.setTag(2131296487, alarm);

                holder0.titleView.setText(String.format("%1$02d:%2$02d", hour, minute));

                if (alarm.getIsOpen() == 1) {
                    holder0.switchButton.setChecked(true);
                } else {
                    holder0.switchButton.setChecked(false);
                }

                StringBuilder builder = new StringBuilder();
                // The comma-separated repeat value is shown with spaces instead, so "1,3,5" shows
                // as "1 3 5". A value without commas shows unchanged, and getRepeat must not
                // return null.
                String[] types = alarm.getRepeat().split(",");

                for (int i = 0; i < types.length; i++) {
                    String tmp = types[i];

                    builder.append(tmp);

                    if (i != types.length - 1) {
                        builder.append(" ");
                    }
                }

                holder0.subtitleView.setText(builder.toString());

                holder0.switchButton.setTag(alarm);

                // The last row hides its divider, the same as in the other row kind.
                if (position == items.size() - 1) {
                    ViewUtils.setGone(holder0.divider);
                } else {
                    ViewUtils.setVisible(holder0.divider);
                }
                break;
            case viewTypeDateItem:
                ImageViewHolder holder1 = (ImageViewHolder) holder;
                AlarmBean md = items.get(position);

                holder1.itemView.setTag(2131296487, md);

                long time = md.getCreateTime();

                calendar.setTimeInMillis(time);

                int y = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                int week = calendar.get(Calendar.DAY_OF_WEEK);

                // Month and day are zero-padded, so March 8 shows as "03月08日".
                holder1.titleView.setText(String.format("%1$02d月%2$02d日", month, date));

                // The date is compared with the one captured at construction. Otherwise the
                // subtitle is the week name for Calendar's DAY_OF_WEEK value, which runs from 1
                // for Sunday to 7 for Saturday.
                if (y == currentYear && month == currentMonth && date == currentDay) {
                    holder1.subtitleView.setText("今天");
                } else {
                    holder1.subtitleView.setText(DateUtils.getWeekName(week));
                }

                // The title is shown when it is non-empty, and the content is shown otherwise.
                holder1.timeView.setText(TextUtils.isEmpty(md.getTitle()) ? md.getContent() : md.getTitle());

                // Memos always get the first image. Other types show that same image when closed
                // and a different one when open.
                if (md.getType() == 6) {
                    holder1.imageView.setImageResource(2131493188);
                } else {
                    if (md.getIsOpen() == 0) {
                        holder1.imageView.setImageResource(2131493188);
                    } else {
                        holder1.imageView.setImageResource(2131493187);
                    }
                }

                if (position == items.size() - 1) {
                    ViewUtils.setGone(holder1.divider);
                } else {
                    ViewUtils.setVisible(holder1.divider);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        int result;

        // In mode 1 or 2 a null or empty list gives zero rows, so getItemViewType never reads
        // items there.
        if (mode == 1 || mode == 2) {
            result = items == null ? 0 : items.size();
        } else {
            // Outside the home and calendar pages an empty list still shows one placeholder row
            result = items == null || items.size() == 0 ? 1 : items.size();
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        int result;

        if (mode == 1 || mode == 2) {
            // Items of type 4 get the switch row and all other types get the date row, so one list
            // can mix both kinds.
            if (items.get(position).getType() == 4) {
                result = viewTypeTimeItem;
            } else {
                result = viewTypeDateItem;
            }
        } else {
            // Outside mode 1 and 2, every row uses the adapter's type, and a null or empty list
            // gives the single placeholder at position 0.
            if (items != null && items.size() != 0) {
                if (type == 4) {
                    result = viewTypeTimeItem;
                } else {
                    result = viewTypeDateItem;
                }
            } else {
                result = viewTypeEmpty;
            }
        }

        return result;
    }
}
