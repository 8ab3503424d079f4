/*
 * Runs the form that creates or edits a birthday or anniversary reminder. readArguments takes the
 * type and an optional stored bean. initViews depends on both: it sets the labels, copies a stored
 * bean into the rows or makes a new one, and builds a date picker that writes a confirmed date
 * into that same shared bean. Clicks on the rule, repeat, remark and contact rows open other
 * screens, and onActivityResult copies each answer into the label and the bean. buildBean checks
 * the name and time, saves or updates the bean through LocalDataDao and schedules its alarm.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlarmRuleActivity;
import com.tx.txalmanac.activity.RemarkActivity;
import com.tx.txalmanac.activity.SelectContactActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.DateUtils;
import com.tx.txalmanac.utils.PickerFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * Editor for birthday (type 5) and anniversary (type 2) entries. The type picks the labels, which
 * rows are shown, and which AlarmUtil.scheduleAlarm action buildBean uses.
 */
public class BirthdayFragment extends BaseFragment {

    @BindView(R.id.et_birthday_name)
    EditText mEtName;
    @BindView(R.id.tv_birthday_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.tv_alarm_rule)
    TextView mTvRule;
    @BindView(R.id.tv_birthday_remark)
    TextView mTvRemark;
    /**
     * Defaults for a new entry. An edited entry replaces them with its stored rules, and the
     * result screens can replace them later.
     */
    private String alarmRule = "正点提醒";
    private String repeatRule = "按年重复";
    private String remark;
    /**
     * Stays null until initViews builds it, so onClick checks for null before showing it.
     */
    private com.bigkoo.pickerview.view.TimePickerView picker;
    /**
     * After initViews this always holds one bean: either the one from the arguments or a fresh
     * one. Every later setter writes into this same object, and buildBean saves it.
     */
    private AlarmBean alarm;
    /**
     * Assigned only inside the picker's custom-layout callback, so the scroll listener checks it
     * for null before use.
     */
    private TextView weekLabel;
    /**
     * Also assigned in the custom-layout callback. applyPickedDate and the start-time click read
     * their checked state.
     */
    private CheckBox allDayBox, lunarBox;
    @BindView(R.id.layout_alarm_repeat)
    View mLayoutReapeat;
    @BindView(R.id.tv)
    TextView mTvTitle;
    /**
     * A bundle without a "type" key gives 0, which runs neither label branch in initViews and
     * makes buildBean schedule no alarm.
     */
    private int type = 5;
    @BindView(R.id.tv_choose_contact)
    TextView mTvChooseContact;
    @BindView(R.id.tv1)
    TextView mTvTitle2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bianqian;
    }

    @Override
    public void readArguments(Bundle arguments) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type");
            // A missing key leaves alarm null, which initViews treats as creating a new entry.
            alarm = (AlarmBean) bundle.getSerializable("jinianriBean");
        }
    }

    @Override
    public void initViews(View v) {
        if (type == 2) {
            mTvTitle.setText("名称");
            ViewVisibilityUtils.show(mLayoutReapeat);
            ViewVisibilityUtils.hide(mTvChooseContact);
            mEtName.setHint("请输入纪念日名称");
            mTvTitle2.setText("纪念日");
            mTvRepeat.setText(repeatRule);
        } else if (type == 5) {
            mTvTitle.setText("姓名");
            ViewVisibilityUtils.hide(mLayoutReapeat);
            ViewVisibilityUtils.show(mTvChooseContact);
            mEtName.setHint("请输入姓名");
            mTvTitle2.setText("生日");
        }

        mTvRule.setText(alarmRule);
        // today drives the "today" label. alarmCalendar is scratch space that the picker callbacks
        // overwrite. pickedCalendar is the picker's first date, and stays at now for a new entry.
        final Calendar today = Calendar.getInstance();
        final Calendar alarmCalendar = Calendar.getInstance();
        final Calendar pickedCalendar = Calendar.getInstance();
        if (null != alarm) {
            alarmCalendar.setTimeInMillis(alarm.getCreateTime());
            int year1 = alarmCalendar.get(Calendar.YEAR);
            int hourOfDay = alarmCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = alarmCalendar.get(Calendar.MINUTE);

            // The title falls back to the content when empty, so an entry that has only content
            // still shows a name.
            mEtName.setText(TextUtils.isEmpty(alarm.getTitle()) ? alarm.getContent() : alarm.getTitle());
            repeatRule = TextUtils.isEmpty(alarm.getRepeat()) ? "" : alarm.getRepeat();
            mTvRepeat.setText(repeatRule);
            alarmRule = alarm.getAlarmRule();
            mTvRule.setText(alarmRule);
            remark = alarm.getRemark();
            mTvRemark.setText(remark);
            // For a lunar entry, the solar month and day come from AlarmUtil.convertToSolar. Year,
            // hour and minute come from the stored create time.
            if (alarm.isUseLunarStart()) {
                int month = pickedCalendar.get(Calendar.MONTH) + 1;
                int day = pickedCalendar.get(Calendar.DAY_OF_MONTH);

                FormatSolarBean sb = AlarmUtil.convertToSolar(alarm, year1, month,
                        day, true, false,
                        false);

                pickedCalendar.set(Calendar.YEAR, year1);
                pickedCalendar.set(Calendar.MONTH, sb.getMonth() - 1);
                pickedCalendar.set(Calendar.DAY_OF_MONTH, sb.getDay());
                pickedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                pickedCalendar.set(Calendar.MINUTE, minute);
            } else {
                pickedCalendar.setTimeInMillis(alarm.getCreateTime());
            }
            fillCalendar(alarm, alarmCalendar);
        } else {
            // The new bean gets its rule and type right away, so buildBean's type check picks the
            // alarm action. Only anniversaries start with a repeat rule.
            alarm = new AlarmBean();
            alarm.setAlarmRule(alarmRule);
            alarm.setType(type);
            if (type == 2) {
                alarm.setRepeat(repeatRule);
            }
        }
        picker = PickerFactory.createDatePicker(activity, pickedCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // On confirm, the picked date overwrites alarmCalendar and is then normalised and
                // stored on the bean.
                alarmCalendar.setTime(date);
                applyPickedDate(alarmCalendar);
            }
        }, new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Scrolling only refreshes the weekday label. The bean is untouched until confirm.
                if (weekLabel != null) {
                    alarmCalendar.setTime(date);
                    if (DateUtils.isSameDay(today, alarmCalendar)) {
                        weekLabel.setText("今天");
                    } else {
                        weekLabel.setText(com.dh.commonutilslib.DateUtils.b(alarmCalendar.get(Calendar.DAY_OF_WEEK)));
                    }
                }
            }
        }, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                ImageView iv_confirm = (ImageView) v.findViewById(R.id.iv_confirm);
                weekLabel = (TextView) v.findViewById(R.id.tv_week);

                allDayBox = (CheckBox) v.findViewById(R.id.cb_all_day);
                allDayBox.setText("忽略年份");
                lunarBox = (CheckBox) v.findViewById(R.id.cb_lunar);

                View yiji = v.findViewById(R.id.layout_yiji_switch);
                ViewVisibilityUtils.hide(yiji);

                // Checking the box hides the year column. On confirm, applyPickedDate then uses
                // the current year instead of the picked one.
                allDayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            picker.setYearVisibility(View.GONE);
                        } else {
                            picker.setYearVisibility(View.VISIBLE);
                        }
                    }
                });
                lunarBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // This flips the mode instead of copying b, so it stays in step only
                        // because each real check change fires exactly once. Calling setChecked
                        // with the state the box already has fires nothing.
                        picker.setLunarMode(!picker.isLunarMode());
                    }
                });

                // Sets the starting label for the first date: "今天" when it falls on today,
                // otherwise the weekday name.
                if (DateUtils.isSameDay(today, pickedCalendar)) {
                    weekLabel.setText("今天");
                } else {
                    weekLabel.setText(com.dh.commonutilslib.DateUtils.b(pickedCalendar.get(Calendar.DAY_OF_WEEK)));
                }

                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picker.dismiss();
                    }
                });
                iv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the selected date to onTimeSelect before the dialog
                        // closes.
                        picker.returnData();
                        picker.dismiss();
                    }
                });
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void fillCalendar(AlarmBean alarm, Calendar alarmCalendar) {
        alarmCalendar.setTimeInMillis(alarm.getCreateTime());

        int year = alarmCalendar.get(Calendar.YEAR);
        int monthOfYear = alarmCalendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = alarmCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = alarmCalendar.get(Calendar.MINUTE);
    }

    /**
     * Turns a confirmed pick into the bean's create and remind time, plus its lunar flag. Ignoring
     * the year is not stored on the bean; it only replaces the year of the pick.
     */
    private void applyPickedDate(Calendar alarmCalendar) {
        int year;
        // With the box checked, a pick whose year is long past is stored with this year. Month,
        // day, hour and minute are kept.
        if (allDayBox.isChecked()) {
            // 忽略年份
            year = Calendar.getInstance().get(Calendar.YEAR);
        } else {
            year = alarmCalendar.get(Calendar.YEAR);
        }
        int monthOfYear = alarmCalendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = alarmCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = alarmCalendar.get(Calendar.MINUTE);
        if (lunarBox.isChecked()) {
            alarm.setUseLunar(1);
            // The lunar conversion gets the year that may have been replaced. Index 0 of the
            // result is stored as the lunar month and index 1 as the lunar day, both as strings.
            String[] result = com.tx.txalmanac.utils.DateUtils.solarToLunar(year, monthOfYear, dayOfMonth);
            String lunarMonth = result[0];
            String lunarDay = result[1];
            alarm.setLunarStartMonth(lunarMonth);
            alarm.setLunarStartDay(lunarDay);
        } else {
            // Unchecking resets the flag and sets it to 0. Any lunar month and day stored earlier
            // stay on the bean.
            alarm.setToDefault("useLunar");
            alarm.setUseLunar(0);
        }
        alarmCalendar.set(Calendar.YEAR, year);
        alarmCalendar.set(Calendar.MONTH, monthOfYear - 1);
        alarmCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        alarmCalendar.set(Calendar.HOUR_OF_DAY, hour);
        alarmCalendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed, so the stored times fall on a whole minute.
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);

        // Create time and remind time get the same value.
        alarm.setCreateTime(alarmCalendar.getTimeInMillis());
        alarm.setRemindTime(alarmCalendar.getTimeInMillis());
        fillCalendar(alarm, alarmCalendar);
    }

    /**
     * Always takes the insert path of buildBean, never the update path.
     */
    public AlarmBean getBean() {
        return buildBean(false);
    }

    /**
     * When the name or the time text is empty, it shows a toast and returns null, and nothing is
     * saved. Otherwise edit=true updates the row keyed by the bean's id and false inserts it. The
     * stored type then picks the alarm action: 2 and 5 each have one, and any other type is saved
     * without an alarm.
     */
    public AlarmBean buildBean(boolean edit) {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, type == 2 ? "请输入纪念日名称" : "请输入姓名");
            return null;
        }
        String startTime = mTvStartTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show(activity, "请选择时间");
            return null;
        }

        alarm.setTitle(name);
        // Records when the save happened, apart from createTime, which holds the picked date.
        alarm.setCurrentCreateTime(System.currentTimeMillis());
        // 保存
        if (edit) {
            LocalDataDao.updateAlarm(alarm, alarm.getId());
        } else {
            LocalDataDao.saveAlarm(alarm);
        }

        // 生日与纪念日启动闹钟
        if (alarm.getType() == 2) {
            AlarmUtil.scheduleAlarm(activity, alarm, "com.tx.txalmanac.jinianri");
        } else if (alarm.getType() == 5) {
            AlarmUtil.scheduleAlarm(activity, alarm, "com.tx.txalmanac.birthday");
        }
        return alarm;
    }

    @OnClick({R.id.layout_alarm_rule, R.id.layout_alarm_repeat, R.id.layout_start_time, R.id.tv_birthday_remark, R.id.tv_choose_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_start_time:
                KeyboardUtils.hideSoftInput(activity, mEtName);
                if (picker != null) {
                    // Sets the lunar box to match the bean before showing. A real change also
                    // flips the picker's lunar mode through the box listener.
                    if (alarm.isUseLunarStart()) {
                        lunarBox.setChecked(true);
                    } else {
                        lunarBox.setChecked(false);
                    }
                    picker.show();
                }
                break;
            case R.id.layout_alarm_repeat:
                // The repeat row sends from 1 with request code 17, and the alarm-rule row sends
                // from 0 with code 16. selectedTitle passes the current value so the other screen
                // can preselect it.
                Intent rule = new Intent(activity, AlarmRuleActivity.class);
                rule.putExtra("from", 1);
                rule.putExtra("selectedTitle", repeatRule);
                startActivityForResult(rule, 17);
                break;
            case R.id.layout_alarm_rule:
                Intent intent = new Intent(activity, AlarmRuleActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("selectedTitle", alarmRule);
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_birthday_remark:
                startActivityForResult(new Intent(activity, RemarkActivity.class), 24);
                break;
            case R.id.tv_choose_contact:
                startActivityForResult(new Intent(activity, SelectContactActivity.class), 30);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                alarmRule = data.getStringExtra("selectedTitle");
                mTvRule.setText(alarmRule);
                if (null != alarm) {
                    alarm.setAlarmRule(alarmRule);
                }
            }
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                repeatRule = data.getStringExtra("selectedTitle");
                mTvRepeat.setText(repeatRule);
                if (null != alarm) {
                    alarm.setRepeat(repeatRule);
                }
            }
        } else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                remark = data.getStringExtra("remark");
                mTvRemark.setText(remark);
                if (null != alarm) {
                    alarm.setRemark(remark);
                }
            }
        } else if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("name");
                mEtName.setText(name);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
