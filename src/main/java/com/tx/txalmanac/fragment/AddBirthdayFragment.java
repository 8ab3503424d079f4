/*
 * Screen for creating or editing a yearly-repeating reminder: initView fills the title, content,
 * rule and start-time label either from an existing alarmBean or from the current time plus ten
 * minutes, and builds one date picker whose callback updates createTime and the lunar month and
 * day. Tapping tv_confirm opens that picker, and tv_rule opens AlarmRuleActivity, whose result
 * replaces alarmRule. saveRemind reads the same fields (createTime, lunarStartMonth and
 * lunarStartDay, alarmRule, endTime) into a new AlarmBean. It then removes deleted attachments and
 * either saves directly or hands the bean and fileList to the presenter or the handler.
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

import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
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
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.FileUploadQueue;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.TimePickerHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddBirthdayFragment extends RemindCommonFragment {
    /**
     * Date the picker opens on; initView sets it, and for a new reminder it ends up at the current
     * time, not the displayed default.
     */
    private Calendar calendar;
    private String    alarmRule        = "正点提醒";
    private String    categoryName = "默认分类";
    /**
     * Start time in milliseconds that is saved; saveRemind treats 0 as "no time chosen".
     */
    long createTime;
    /**
     * Lunar month and day as text, either loaded from the stored alarm or produced by
     * AlmanacUtils.solarToLunar when a lunar date is picked; saveRemind copies them whatever the
     * picker mode.
     */
    String lunarStartMonth;
    String lunarStartDay;
    private String    lunarEndMonth;
    private String    lunarEndDay;
    private long      endTimeMillis;
    private String    endTime;
    TimePickerView timePicker;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_birthday;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void initView(View itemView) {
        // Caps the title at 20 characters; the truncating setText fires this callback again, but
        // the text is then exactly 20 long, so it stops there.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = charSequence.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 20) {
                        mEtTitle.setText(content.substring(0, 20));
                        mEtTitle.setSelection(20);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Reused by the picker callback below, so it has to be final to be captured by the
        // anonymous listener.
        final Calendar c = Calendar.getInstance();
        calendar = Calendar.getInstance();
        // Only the hints change here for type 7; the same type is saved through saveAlarm instead
        // of the upload path in saveRemind.
        if (remindType == 7) {
            mEtTitle.setHint("输入待办事项（必填）");
            mEtContent.setHint("备注");
        }
        if (alarmBean != null) {
            deleteFilesOnRemove = true;
            String title;
            // 编辑页面进来
            if (TextUtils.isEmpty(alarmBean.getTitle())) {
                title = alarmBean.getContent();
            } else {
                title = alarmBean.getTitle();
            }

            if (!TextUtils.isEmpty(title)) {
                mEtTitle.setText(title);
                mEtTitle.setSelection(title.length());
            }
            if (!TextUtils.isEmpty(alarmBean.getContent())) {
                mEtContent.setText(alarmBean.getContent());
                mEtContent.setSelection(alarmBean.getContent().length());
            }

            alarmRule = alarmBean.getAlarmRule();
            categoryName = alarmBean.getCategoryName();

            lunarStartMonth = alarmBean.getLunarStartMonth();
            lunarStartDay = alarmBean.getLunarStartDay();

            lunarEndMonth = alarmBean.getLunarEndMonth();
            lunarEndDay = alarmBean.getLunarEndDay();

            alarmRule = alarmBean.getAlarmRule();
            endTime = alarmBean.getEndTime();
            endTimeMillis = alarmBean.getEndTimeL();
            createTime = alarmBean.getCreateTime();

            int endMonth, endDay;

            Calendar tempC = Calendar.getInstance();
            tempC.setTimeInMillis(createTime);
            int year = tempC.get(Calendar.YEAR);
            int month = tempC.get(Calendar.MONTH) + 1;
            int day = tempC.get(Calendar.DATE);
            int hour = tempC.get(Calendar.HOUR_OF_DAY);
            int minute = tempC.get(Calendar.MINUTE);
            String week = DateUtils.getWeekName(tempC.get(Calendar.DAY_OF_WEEK));
            ViewUtils.visible(mTvSolarTitle);
            // The lunar label combines the year, week day and time taken from createTime with the
            // stored lunar month and day strings.
            if (alarmBean.isUseLunarStart()) {
                mTvSolarTitle.setText("农历");
                mTvStartTime.setText(getString(R.string.lunar_ymd_week_hm, year, lunarStartMonth, lunarStartDay, week, hour, minute));
            } else {
                // 这里的年月日使用公历的比较接近
                mTvSolarTitle.setText("公历");
                mTvStartTime.setText(getString(R.string.solar_ymdhm, year, month, day, week, hour, minute));
            }


            if (!TextUtils.isEmpty(alarmBean.getEndTime())) {
                ViewUtils.visible(mLayoutEndTime);
                tempC.setTimeInMillis(endTimeMillis);
                year = tempC.get(Calendar.YEAR);
                endMonth = tempC.get(Calendar.MONTH) + 1;
                endDay = tempC.get(Calendar.DATE);
                hour = tempC.get(Calendar.HOUR_OF_DAY);
                minute = tempC.get(Calendar.MINUTE);
                String week2 = DateUtils.getWeekName(tempC.get(Calendar.DAY_OF_WEEK));
            }

            // Stored attachments go into fileList so they are shown again and resubmitted with the
            // edited reminder.
            List<FileAddBean> alarmFiles = alarmBean.getFileList();
            if (alarmFiles != null && alarmFiles.size() > 0) {
                fileList.addAll(alarmFiles);
            }

            // The picker's start date is the solar equivalent of the stored lunar month and day.
            // The current month and day are passed as reference. year, hour and minute come from
            // createTime.
            if (alarmBean.isUseLunarStart()) {
                tempC.setTimeInMillis(createTime);
                year = tempC.get(Calendar.YEAR);
                hour = tempC.get(Calendar.HOUR_OF_DAY);
                minute = tempC.get(Calendar.MINUTE);
                // 当前公历日期
                int tempMonth = calendar.get(Calendar.MONTH) + 1;
                int tempDay = calendar.get(Calendar.DATE);

                // The result only supplies month and day; the year, hour and minute set below
                // still come from createTime.
                FormatSolarBean formatSolar = AlarmUtil.convertToSolar(alarmBean, year, tempMonth, tempDay, true, false, false);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, formatSolar.getMonth() - 1);
                calendar.set(Calendar.DATE, formatSolar.getDay());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
            } else {
                // A solar alarm opens the picker directly at its stored start time.
                calendar.setTimeInMillis(createTime);
            }

        } else {
            // 新建提醒，默认时间为当前时间后10分钟
            calendar.add(Calendar.MINUTE, 10);

            // Worked case: at 09:55 the label and createTime both show 10:05, then calendar is
            // moved back so the picker itself opens at 09:55.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String week = DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
            mTvSolarTitle.setText("公历");
            mTvStartTime.setText(getString(R.string.solar_ymdhm, year, month, day, week, hour, minute));
            createTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MINUTE, -10);
        }
        mTvRule.setText(alarmRule);

        TimePickerHelper time = new TimePickerHelper();
        TimePickerConfig timePickerConfig = new TimePickerConfig();
        timePickerConfig.setNeedHour(true);
        timePickerConfig.setNeedMinute(true);
        // The picker is built once here; choosing a date only updates the label, the lunar fields
        // and createTime, and nothing is saved until saveRemind runs.
        timePicker = time.showTimePicker(context, calendar, timePickerConfig, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 取出时间
                c.setTime(date);
                // Seconds and milliseconds are cleared so createTime always lands on a whole
                // minute.
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DATE);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                String week = DateUtils.getWeekName(c.get(Calendar.DAY_OF_WEEK));
                ViewUtils.visible(mTvSolarTitle);
                if (timePicker.isLunarCalendar()) {
                    // Only the first two entries of the returned array are used, as the lunar
                    // month and day text.
                    String temp[] = AlmanacUtils.solarToLunar(year, month, day);
                    lunarStartMonth = temp[0];
                    lunarStartDay = temp[1];
                    mTvSolarTitle.setText("农历");
                    mTvStartTime.setText(getString(R.string.lunar_ymd_week_hm, year, lunarStartMonth, lunarStartDay, week, hour, minute));
                } else {
                    mTvSolarTitle.setText("公历");
                    mTvStartTime.setText(getString(R.string.solar_ymdhm, year, month, day, week, hour, minute));
                }

                createTime = c.getTimeInMillis();
            }
        });
        // Runs after every field and the picker are set up.
        super.initView(itemView);
    }

    /**
     * tv_confirm does not save; it only opens the date picker, while tv_rule opens the rule
     * chooser.
     */
    @OnClick({R.id.tv_rule, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                // The keyboard is hidden first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(context, mEtContent);
                if (timePicker != null) {
                    timePicker.show();
                }
            }
            break;
            case R.id.tv_rule: {
                Intent intent = new Intent(context, AlarmRuleActivity.class);
                // The current rule is passed as selectedTitle, and the same extra name carries the
                // chosen rule back to onActivityResult.
                intent.putExtra("from", 0);
                intent.putExtra("selectedTitle", alarmRule);
                // Request code 16 is the one onActivityResult checks.
                startActivityForResult(intent, 16);
            }
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves alarmRule unchanged.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            // 提醒规则返回
            if (data != null) {
                alarmRule = data.getStringExtra("selectedTitle");
                mTvRule.setText(alarmRule);
            }
        }
    }

    /**
     * Checks run in order: title, start time, then network; each failure shows a toast and returns
     * before any file is deleted or data is submitted.
     */
    public void saveRemind() {
        String title = mEtTitle.getText().toString();
        // The title is not trimmed, so a title of only spaces passes, while the content is
        // trimmed.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(context, "请输入标题");
            return;
        }

        String content = mEtContent.getText().toString().trim();
        if (createTime == 0) {
            ToastUtils.show(context, "请选择提醒时间");
            return;
        }

        // 收集数据
        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setTitle(title);
        alarmBean.setContent(content);
        alarmBean.setEndTimeL(endTimeMillis);
        alarmBean.setType(remindType);
        alarmBean.setCategoryName(categoryName);
        alarmBean.setEndTime(endTime);
        alarmBean.setCreateTime(createTime);
        alarmBean.setAlarmRule(alarmRule);
        // The repeat rule is fixed as yearly for every reminder saved from this screen.
        alarmBean.setRepeat("按年重复");

        RemindConfig remindConfig = new RemindConfig();
        // The remind time is computed from createTime with a default RemindConfig.
        AlarmUtil.computeRemindTimeWithConfig(alarmBean, createTime, remindConfig);

        // Lunar or solar storage follows the picker's current mode, not how the alarm was
        // originally loaded.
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
        // Records the wall-clock moment of saving, separate from the reminder's start time.
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());

        // A network connection is required only when restoreUser reports a logged-in user.
        boolean isLogin = UserSession.getInstance().restoreUser();
        if (isLogin && !NetworkUtils.isConnected(context)) {
            ToastUtils.show(context, "网络未连接");
            return;
        }

        // Only files with a non-zero id have a database row. Disk files are deleted in every case.
        // This happens after the network check above, so an early return there keeps them.
        if (deletedFiles.size() > 0) {
            //  编辑提醒，移除掉的那些文件，需要移除掉
            for (FileAddBean fileBean : deletedFiles) {
                if (fileBean.getId() != 0) {
                    LocalDataDao.deleteFileAdd(fileBean.getId());
                }
                FileUtils.deleteFile(fileBean.getPath());
            }
            deletedFiles.clear();
        }

        // 提交数据
        if (remindType == 7) {
            saveAlarm(fileList, alarmBean);
        } else {
            // When the upload queue is busy, the same fileList (message.obj) and bean (bundle key
            // alarmBean) are posted to handler with what = 1 after 1000 ms instead of uploading
            // now.
            if (!FileUploadQueue.getInstance().uploading) {
                ((AlarmPresenter3) presenter).uploadFiles(alarmBean, fileList, true, true);
            } else {
                showLoading();
                Message message = Message.obtain();
                message.obj = fileList;
                Bundle bundle = new Bundle();
                bundle.putSerializable("alarmBean", alarmBean);
                message.setData(bundle);
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }
        }
    }

    @Override
    public void deleteTempFiles() {
        if (alarmBean == null && fileList.size() > 0) {
            // 说明处于新建界面，返回时需要删除新建界面内的图片
            for (FileAddBean fileBean : fileList) {
                if (fileBean != null && fileBean.getType() == 2) {
                    FileUtils.deleteFile(fileBean.getPath());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
