/*
 * Lets the user create or edit a timed reminder. It fills the title, notes, start time, alert rule
 * and repeat either from an existing alarmBean or from defaults. The user changes them through a
 * date-time picker and two AlarmRuleActivity lists, and saveSchedule then builds a new AlarmBean
 * from them. onViewCreated must run before saveSchedule, because it sets createTime and creates
 * timePicker, whose lunar mode saveSchedule reads. Files in the inherited fileList and
 * deletedFiles lists are deleted, saved directly or uploaded through AlarmPresenter3, depending on
 * remindType and on whether the upload queue is busy.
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

public class AddScheduleFragment extends RemindCommonFragment {

    /**
     * Initial date-time shown by the picker; in edit mode it is moved to the stored start,
     * otherwise it keeps the moment the view was created.
     */
    private Calendar startCalendar;
    private String alarmRule = "正点提醒";
    private String repeat = "不重复";
    private String categoryName = "默认分类";
    //提醒时间的毫秒值
    long createTime;
    /**
     * endTime and endTimeMillis are only read from an edited bean; for a new reminder they are
     * saved as null and 0.
     */
    private String endTime;
    private long endTimeMillis;
    /**
     * Created in onViewCreated; onClick and saveSchedule use it, and its lunar mode decides how
     * the start time is shown and saved.
     */
    com.bigkoo.pickerview.view.TimePickerView timePicker;
    //农历日期
    String lunarStartMonth, lunarStartDay;
    /**
     * Only filled from an edited bean; nothing in this fragment changes the lunar end values.
     */
    private String lunarEndMonth;
    private String lunarEndDay;

    public AddScheduleFragment() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reminder types 2 and 5 default to "按年重复" instead of "不重复"; an edited bean's repeat value
        // replaces this later in onViewCreated.
        if(remindType == 2){
            repeat = "按年重复";
        }else if(remindType == 5){
            repeat = "按年重复";
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(View contentView) {
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the title at 20 characters: pasting 25 characters keeps the first 20 and
                // moves the cursor to the end; that setText fires this callback again with 20
                // characters, which passes untouched, so it does not loop.
                final String data = s.toString();
                if(!TextUtils.isEmpty(data)){
                    if(data.length()>20){
                        mEtTitle.setText(data.substring(0,20));
                        mEtTitle.setSelection(20);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // now is reused by the picker callback as a scratch calendar for every selection.
        Calendar now = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        if(remindType == 7){
            mEtTitle.setHint("输入待办事项（必填）");
            mEtContent.setHint("备注");
        }
        //编辑提醒
        if(alarmBean != null){
            deleteFilesOnRemove = true;
            // Falls back to the content when the title is empty, so a bean that has only content
            // still fills the title field.
            String title = TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getContent() : alarmBean.getTitle();
            if(!TextUtils.isEmpty(title)){
                mEtTitle.setText(title);
                mEtTitle.setSelection(title.length());
            }
            if(!TextUtils.isEmpty(alarmBean.getContent())){
                mEtContent.setText(alarmBean.getContent());
                mEtContent.setSelection(alarmBean.getContent().length());
            }
            //提醒规则
            alarmRule = alarmBean.getAlarmRule();
            //重复规则
            repeat = alarmBean.getRepeat();
            //分类名称
            categoryName = alarmBean.getCategoryName();
            //农历日期
            lunarStartMonth = alarmBean.getLunarStartMonth();
            lunarStartDay = alarmBean.getLunarStartDay();
            lunarEndMonth = alarmBean.getLunarEndMonth();
            lunarEndDay = alarmBean.getLunarEndDay();

            alarmRule = alarmBean.getAlarmRule();
            repeat = alarmBean.getRepeat();
            endTime = alarmBean.getEndTime();
            endTimeMillis = alarmBean.getEndTimeL();
            createTime = alarmBean.getCreateTime();
           //显示创建时间
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1 for display.
            calendar.setTimeInMillis(createTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String week = DateUtils.formatWeekday(calendar.get(Calendar.DAY_OF_WEEK));
            ViewUtils.show(mTvSolarTitle);

            // The lunar label combines the stored lunar month and day strings with the solar year,
            // weekday, hour and minute taken from createTime.
            if(alarmBean.isUseLunarStart()){
                mTvSolarTitle.setText("农历");
                mTvStartTime.setText(getString(R.string.remind_time_lunar,year,lunarStartMonth,lunarStartDay,week,hour,minute));
            }else {
                mTvSolarTitle.setText("公历");
                mTvStartTime.setText(getString(R.string.remind_time_solar, year, month, day, week, hour, minute));
            }

            if(!TextUtils.isEmpty(alarmBean.getEndTime())){
                ViewUtils.show(mLayoutEndTime);
                calendar.setTimeInMillis(endTimeMillis);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                week = DateUtils.formatWeekday(calendar.get(Calendar.DAY_OF_WEEK));
            }
            List<FileAddBean> fileAddBeans = alarmBean.getFileList();
            if(fileAddBeans != null && fileAddBeans.size() > 0){
                // Appended to the inherited fileList so existing attachments appear and are passed
                // on again when saving.
                fileList.addAll(fileAddBeans);
            }
            // For a lunar start, startCalendar is moved to the solar date AlarmUtil.convertToSolar
            // gives for the stored lunar date in createTime's year, with createTime's hour and
            // minute. The month and day passed in are today's, since startCalendar still holds the
            // current time here. Otherwise startCalendar takes createTime directly.
            if(alarmBean.isUseLunarStart()){
                calendar.setTimeInMillis(createTime);
                year = calendar.get(Calendar.YEAR);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                int monthOfSolar = startCalendar.get(Calendar.MONTH) + 1;
                int dayOfSolar = startCalendar.get(Calendar.DAY_OF_MONTH);
                FormatSolarBean solarBean = AlarmUtil.convertToSolar(alarmBean,year,monthOfSolar, dayOfSolar, true,false,false);
                startCalendar.set(Calendar.YEAR,year);
                startCalendar.set(Calendar.MONTH,solarBean.getMonth() - 1);
                startCalendar.set(Calendar.DAY_OF_MONTH,solarBean.getDay());
                startCalendar.set(Calendar.HOUR_OF_DAY,hour);
                startCalendar.set(Calendar.MINUTE,minute);
            }else {
                startCalendar.setTimeInMillis(createTime);
            }
        }else {
            // New reminder: shows and stores a start 10 minutes ahead, then steps startCalendar
            // back so the picker opens at the present. For example, at 9:55 the label reads 10:05,
            // createTime is 10:05 and the picker opens at 9:55.
            startCalendar.add(Calendar.MINUTE,10);
            int year = startCalendar.get(Calendar.YEAR);
            int month = startCalendar.get(Calendar.MONTH) + 1;
            int day = startCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = startCalendar.get(Calendar.MINUTE);
            String week = DateUtils.formatWeekday(startCalendar.get(Calendar.DAY_OF_WEEK));
            mTvSolarTitle.setText("公历");
            mTvStartTime.setText(getString(R.string.remind_time_solar, year, month, day, week, hour, minute));
            createTime = startCalendar.getTimeInMillis();
            startCalendar.add(Calendar.MINUTE,-10);
        }
        mTvRule.setText(alarmRule);
        mTvRepeat.setText(repeat);
        TimePickerHelper helper = new TimePickerHelper();
        TimePickerConfig config = new TimePickerConfig();
        config.setNeedHour(true);
        config.setNeedMinute(true);
        // The picker opens at startCalendar with hour and minute columns enabled.
        timePicker = helper.showTimePicker(context, startCalendar, config, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                now.setTime(date);
                // Zeroing seconds and milliseconds makes createTime land exactly on the chosen
                // minute; picking 10:05 gives 10:05:00.000.
                now.set(Calendar.SECOND,0);
                now.set(Calendar.MILLISECOND,0);
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;
                int day = now.get(Calendar.DAY_OF_MONTH);
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minute = now.get(Calendar.MINUTE);
                String week = DateUtils.formatWeekday(now.get(Calendar.DAY_OF_WEEK));
                ViewUtils.show(mTvSolarTitle);
                // When isLunarCalendar() returns true, the lunar month and day come from the picked solar date
                // and the label switches to "农历". saveSchedule checks the same call to set
                // useLunar.
                if (timePicker.isLunarCalendar()) {
                    String[] strLunar = AlmanacUtils.solarToLunar(year, month, day);
                    lunarStartMonth = strLunar[0];
                    lunarStartDay = strLunar[1];
                    mTvSolarTitle.setText("农历");
                        mTvStartTime.setText(getString(R.string.remind_time_lunar, year, lunarStartMonth, lunarStartDay, week, hour, minute));
                } else {
                    mTvSolarTitle.setText("公历");
                    mTvStartTime.setText(getString(R.string.remind_time_solar, year, month, day, week, hour, minute));
                }
                // Replaced on every selection; saveSchedule reads whichever value was picked last.
                createTime = now.getTimeInMillis();
            }
        });
        // The base onViewCreated runs only after the picker and all fields above are set.
        super.onViewCreated(contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_alarm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @OnClick({R.id.btnOk,R.id.layout_start_time,R.id.layout_rule,R.id.layout_repeat})
    public void onClick(View view) {
        Intent intent;
        // btnOk and layout_start_time share one branch: both hide the keyboard from the content
        // field and open the picker if it exists.
        switch (view.getId()) {
            case R.id.btnOk:
            case R.id.layout_start_time:
                KeyboardUtils.hideKeyboard(context, mEtContent);
                if(timePicker != null){
                    timePicker.show();
                }
                break;
            case R.id.layout_rule:
                // "from" 0 opens the rule list and 1 the repeat list; "selectedTitle" preselects
                // the current value, and the choice comes back under the same key with request
                // code 16 or 17.
                intent = new Intent(context, AlarmRuleActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("selectedTitle",alarmRule);
                startActivityForResult(intent, 16);
                break;
            case R.id.layout_repeat:
                intent = new Intent(context, AlarmRuleActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("selectedTitle",repeat);
                startActivityForResult(intent, 17);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data leaves the current rule or repeat and its label
        // unchanged.
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    alarmRule = data.getStringExtra("selectedTitle");
                    mTvRule.setText(alarmRule);
                }
            }
        }else if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    repeat = data.getStringExtra("selectedTitle");
                    mTvRepeat.setText(repeat);
                }
            }
        }
    }

    public void saveSchedule() {
        // The title is kept as typed, while the content is trimmed.
        String title = mEtTitle.getText().toString();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(context, "请输入标题");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        // A createTime of 0 counts as no reminder time and stops the save.
        if(createTime == 0){
            ToastUtils.showToast(context, "请选择提醒时间");
            return;
        }
        // A fresh bean is built each time, so in edit mode the loaded alarmBean is not modified
        // here.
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
        AlarmUtil.computeRemindTimeWithConfig(alarmBean,createTime,new RemindConfig());
        // The lunar flag follows the picker's mode at save time, matching how onTimeSelect
        // displayed the last pick.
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
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());
        // The network is checked only when restoreUser returns true. The check comes before any
        // file is deleted, so a failed check leaves deletedFiles and the files on disk untouched.
        if (UserSession.getInstance().restoreUser()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, "网络未连接");
                return;
            }
        }
        //删除已删除的待保存的文件
        if (deletedFiles.size() > 0) {
            for (FileAddBean bean : deletedFiles) {
                if(bean.getId() != 0){
                    LocalDataDao.deleteFileAdd(bean.getId());
                }
                FileUtils.deleteFile(bean.getPath());
            }
            deletedFiles.clear();
        }
        // Type 7 is saved with saveAlarm without uploading; other types go through
        // AlarmPresenter3.uploadFiles.
        if(remindType == 7){
            saveAlarm(fileList,alarmBean);
        }else {
            // If the queue is busy, it shows loading and posts a message with what 1, fileList as
            // obj and the bean under "alarmBean" to handler, delayed by 1000 ms.
            if (!FileUploadQueue.getInstance().uploading) {
                ((AlarmPresenter3) presenter).uploadFiles(alarmBean, fileList,true, true);
            } else {
                showLoading();
                Message message = Message.obtain();
                message.obj = fileList;
                Bundle bundle = new Bundle();
                bundle.putSerializable("alarmBean",alarmBean);
                message.setData(bundle);
                message.what = 1;
                handler.sendMessageDelayed(message,1000);
            }
        }
    }

    @Override
    public void deleteTempFiles() {
        //如果是编辑提醒就不用删除文件
        if(alarmBean == null && fileList.size() > 0){
            for (FileAddBean bean : fileList) {
                if (bean != null){
                    if(bean.getType() == 2){
                        FileUtils.deleteFile(bean.getPath());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
