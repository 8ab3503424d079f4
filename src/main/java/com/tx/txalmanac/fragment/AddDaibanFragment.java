/*
 * Lets the user create or edit a to-do reminder, building on the views, attachment lists,
 * presenter and handler supplied by RemindCommonFragment. readArguments picks the default repeat
 * and initViews fills the form, either from an existing alarmBean or with a start time ten minutes
 * from now, then builds the date-time picker. CheckedChangeListener and DatePickListener write
 * alarmRule, createTime and the lunar month and day back into package-private fields. saveReminder
 * reads that shared state, checks it, builds a new AlarmBean and either saves it directly or sends
 * the attachments through the presenter.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.suke.widget.SwitchButton;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlarmRuleActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.presenter.AlarmPresenter3;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.FileUploadQueue;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.TimePickerHelper;

import java.util.Calendar;
import java.util.List;

public class AddDaibanFragment extends RemindCommonFragment {

    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    /**
     * Package-private because CheckedChangeListener writes it; the default matches the switch's
     * checked (on-time reminder) state.
     */
    String alarmRule = "正点提醒";
    private String repeat = "不重复";
    private String categoryName = "默认分类";

    /**
     * Reminder start in epoch millis, written here and by DatePickListener; 0 means no time
     * chosen, and saveReminder rejects that.
     */
    long createTime;
    /**
     * Lunar month and day strings, written by DatePickListener when the picker is in lunar mode
     * and copied into the saved bean.
     */
    String lunarStartMonth, lunarStartDay;
    private String lunarEndMonth, lunarEndDay;
    private long endTimeMillis;
    private String endTime;
    /**
     * Time the picker opens on; set in initViews and never updated by a pick.
     */
    private Calendar calendar;
    /**
     * Package-private so DatePickListener can ask whether the lunar calendar is active.
     */
    TimePickerView timePicker;

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Types 2 and 5 default to yearly repeat; when editing, initViews overwrites this with the
        // stored repeat value.
        if (remindType == 2 || remindType == 5) {
            repeat = "按年重复";
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void initViews(View view) {
        // Mirrors the typed title into the header, showing the placeholder "事务" while the field is
        // empty.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mTvTitle.setText("事务");
                } else {
                    mTvTitle.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handed to DatePickListener, which overwrites it with every pick; it is not read again
        // here.
        final Calendar nowCalendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        if (remindType == 7) {
            mEtTitle.setHint("输入待办事项（必填）");
            mEtContent.setHint("备注");
        }


        // Edit mode: every form field and the start time come from the existing bean.
        if (alarmBean != null) {
            deleteFilesOnRemove = true;

            String title;
            // A bean with no title shows its content as the title instead.
            if (TextUtils.isEmpty(alarmBean.getTitle())) {
                title = alarmBean.getContent();
            } else {
                title = alarmBean.getTitle();
            }

            if (!TextUtils.isEmpty(title)) {
                mEtTitle.setText(title);
                // Puts the caret after the restored text.
                mEtTitle.setSelection(title.length());
            }

            if (!TextUtils.isEmpty(alarmBean.getContent())) {
                mEtContent.setText(alarmBean.getContent());
                mEtContent.setSelection(alarmBean.getContent().length());
            }
            categoryName = alarmBean.getCategoryName();
            lunarStartMonth = alarmBean.getLunarStartMonth();
            lunarStartDay = alarmBean.getLunarStartDay();
            lunarEndMonth = alarmBean.getLunarEndMonth();
            lunarEndDay = alarmBean.getLunarEndDay();

            alarmRule = alarmBean.getAlarmRule();
            repeat = alarmBean.getRepeat();
            endTime = alarmBean.getEndTime();
            endTimeMillis = alarmBean.getEndTimeL();
            createTime = alarmBean.getCreateTime();


            // This local calendar shadows the field; only this.calendar is passed to the picker.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(createTime);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteInt = calendar.get(Calendar.MINUTE);


            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String weekStr = DateUtils.getWeekDay(dayOfWeek);
            ViewUtils.setVisible(mTvSolarTitle);
            // The start line uses the stored lunar month and day when the bean started on the
            // lunar calendar, otherwise the solar date of createTime.
            if (alarmBean.isUseLunarStart()) {
                mTvSolarTitle.setText("农历");
                mTvStartTime.setText(getString(R.string.start_time_lunar, year, lunarStartMonth, lunarStartDay, weekStr, hour, minuteInt));
            } else {
                mTvSolarTitle.setText("公历");
                mTvStartTime.setText(getString(R.string.solar_start_time, year, month, day, weekStr, hour, minuteInt));
            }


            if (!TextUtils.isEmpty(alarmBean.getEndTime())) {
                ViewUtils.setVisible(mLayoutEndTime);
                calendar.setTimeInMillis(endTimeMillis);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minuteInt = calendar.get(Calendar.MINUTE);

                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                weekStr = DateUtils.getWeekDay(dayOfWeek);
            }
            // Restored attachments go into the inherited fileList, which saveReminder later hands
            // to the save or upload.
            List<FileAddBean> fileList = alarmBean.getFileList();
            if (fileList != null && fileList.size() > 0) {
                this.fileList.addAll(fileList);
            }


            // Year, hour and minute come from createTime, but the month and day passed to
            // convertToSolar come from this.calendar, which still holds the current time; the
            // returned solar month and day then place the picker.
            if (alarmBean.isUseLunarStart()) {
                calendar.setTimeInMillis(createTime);
                year = calendar.get(Calendar.YEAR);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minuteInt = calendar.get(Calendar.MINUTE);
                int month1 = this.calendar.get(Calendar.MONTH) + 1;
                int day1 = this.calendar.get(Calendar.DAY_OF_MONTH);

                FormatSolarBean solar = AlarmUtil.convertToSolar(alarmBean, year,
                        month1, day1, true, false, false);
                //先把时间设为一样
                this.calendar.set(Calendar.YEAR, year);
                this.calendar.set(Calendar.MONTH, solar.getMonth() - 1);
                this.calendar.set(Calendar.DAY_OF_MONTH, solar.getDay());

                this.calendar.set(Calendar.HOUR_OF_DAY, hour);
                this.calendar.set(Calendar.MINUTE, minuteInt);
            } else {
                // Solar entries open the picker exactly on the stored start time.
                this.calendar.setTimeInMillis(createTime);
            }
        } else {
            // New entry: the default start is ten minutes from now, for example 09:55 becomes
            // 10:05, which is shown and stored in createTime; the calendar is then moved back ten
            // minutes so the picker opens on the current time.
            calendar.add(Calendar.MINUTE, 10);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteInt = calendar.get(Calendar.MINUTE);

            String weekStr = DateUtils.getWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
            mTvSolarTitle.setText("公历");
            mTvStartTime.setText(getString(R.string.solar_start_time, year, month, day, weekStr, hour, minuteInt));
            createTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MINUTE, -10);
        }


        // Any rule other than the on-time rule, including null, leaves the switch off.
        if ("正点提醒".equals(alarmRule)) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
        // The listener keeps alarmRule in step with the switch from here on.
        mSwitchButton.setOnCheckedChangeListener(new CheckedChangeListener(this));
        mTvRepeat.setText(repeat);


        TimePickerHelper timePickerHelper = new TimePickerHelper();
        TimePickerConfig timePickerConfig = new TimePickerConfig();
        timePickerConfig.setNeedHour(true);
        timePickerConfig.setNeedMinute(true);
        // The picker offers hour and minute as well as the date; a chosen time goes to
        // DatePickListener, which updates createTime and the start line.
        timePicker = timePickerHelper.showTimePicker(mContext, calendar, timePickerConfig, new DatePickListener(this, nowCalendar));
        super.initViews(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_daiban;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.tv_repeat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Hides the keyboard so it does not cover the picker.
                KeyboardUtils.hideSoftInput(mContext, mEtContent);
                if (timePicker != null) timePicker.show();
                break;
            case R.id.tv_repeat:
                // Opens the rule screen with the current repeat preselected; request code 17 is
                // matched in onActivityResult.
                Intent intent = new Intent(mContext, AlarmRuleActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("selectedTitle", repeat);
                startActivityForResult(intent, 17);

                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces repeat, so backing out keeps the previous choice.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    repeat = data.getStringExtra("selectedTitle");
                    mTvRepeat.setText(repeat);
                }
            }
        }
    }

    /**
     * Checks the form, builds a new AlarmBean from the fragment's fields and starts the save or
     * upload; each failed check shows a toast and returns before anything is saved.
     */
    public void saveReminder() {
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mContext, "请输入标题");
            return;
        }

        // The content is trimmed before saving; the title is saved as typed.
        String content = mEtContent.getText().toString().trim();
        // New entries already get createTime in initViews, so this catches an edited bean whose
        // stored time is 0.
        if (createTime == 0) {
            ToastUtils.show(mContext, "请选择提醒时间");
            return;
        }


        // A fresh bean is built even when editing; every value comes from the fragment's fields,
        // not from the old alarmBean.
        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setTitle(title);
        alarmBean.setContent(content);
        alarmBean.setEndTimeL(endTimeMillis);
        alarmBean.setType(remindType);
        alarmBean.setCategoryName(categoryName);

        alarmBean.setEndTime(endTime);

        alarmBean.setCreateTime(createTime);
        alarmBean.setAlarmRule(alarmRule);
        alarmBean.setRepeat(repeat);

        RemindConfig remindConfig = new RemindConfig();

        // Derives the remind time from createTime using a default RemindConfig.
        AlarmUtil.computeRemindTimeWithConfig(alarmBean, createTime, remindConfig);

        // The lunar flag follows whichever mode the picker is in at save time.
        if (timePicker.isLunarCalendar()) {
            alarmBean.setUseLunar(1);
        } else {
            alarmBean.setToDefault("useLunar");
            alarmBean.setUseLunar(0);
        }
        alarmBean.setLunarStartMonth(lunarStartMonth);
        alarmBean.setLunarStartDay(lunarStartDay);
        alarmBean.setLunarEndMonth(lunarEndMonth);
        alarmBean.setLunarEndDay(lunarEndDay);

        //是待办
        alarmBean.setDaiban_show(1);
        // Records when this save happened, separate from createTime, the reminder's start.
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());


        // Stops only when a user session is restored and there is no network; with no session the
        // save goes ahead offline.
        if (!UserSession.getInstance().restoreUser() || NetworkUtils.isConnected(mContext)) {
            // This runs after the connectivity check, so removed attachments are kept if the
            // save stops. Only entries with a nonzero id are removed from local data. The file
            // on disk is deleted in every case.
            if (deletedFiles.size() > 0) {
                for (FileAddBean fileAdd : deletedFiles) {
                    if (fileAdd.getId() != 0) {
                        LocalDataDao.deleteFileAdd(fileAdd.getId());
                    }
                    FileUtils.deleteFile(fileAdd.getPath());
                }
                deletedFiles.clear();
            }
            // Type 7 is saved directly with the attachment list; other types first upload their
            // files through the presenter.
            if (remindType == 7) {
                saveAlarm(fileList, alarmBean);
            } else {
                // The cast assumes presenter is an AlarmPresenter3.
                if (!FileUploadQueue.getInstance().uploading) {
                    ((AlarmPresenter3) presenter).uploadFiles(alarmBean, fileList, true, true);
                } else {
                    // 文件仍在上传，延迟交给 handler 处理
                    showLoading();
                    // While a queue upload is running, a what=1 message carrying the file list
                    // (obj) and the bean (bundle) is posted to the handler one second later.
                    Message message = Message.obtain();
                    message.obj = fileList;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("alarmBean", alarmBean);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        } else {
            ToastUtils.show(mContext, "网络未连接");
        }

    }


    //删除临时文件
    @Override
    public void deleteTempFiles() {
        // Only for new entries; attachments of type 2 are deleted from disk, and files of other
        // types, or of any entry being edited, are kept.
        if (alarmBean == null && fileList.size() > 0) {
            for (FileAddBean fa : fileList) {
                if (fa != null && fa.getType() == 2) {
                    FileUtils.deleteFile(fa.getPath());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
