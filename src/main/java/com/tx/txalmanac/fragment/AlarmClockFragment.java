/*
 * Edits one alarm-clock reminder through a 7-column grid of repeat options, two wheels for hour
 * and minute, and text rows for title, ring and snooze delay. initData builds the repeat options
 * from a string array. initView fills the widgets from the inherited alarmBean, or creates a
 * default bean. onClick opens a dialog or starts an activity, and onActivityResult writes that
 * activity's result back into alarmBean. saveAlarm reads the wheels and grid, computes the remind
 * time, removes files queued in deletedFiles and hands the bean to the presenter; alarmBean is
 * shared mutable state across all of these, and initView is what makes it non-null.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.adapter.BaseRecyclerAdapter;
import com.dh.commonutilslib.adapter.ItemViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlarmRuleActivity;
import com.tx.txalmanac.activity.AudioListActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmRepeatBean;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.dialog.AlarmClockTitleDialog;
import com.tx.txalmanac.presenter.AlarmPresenter3;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AlarmClockFragment extends RemindCommonFragment {

    @BindView(R.id.tv_alarm_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ring)
    TextView mTvRing;
    @BindView(R.id.tv_delay)
    TextView mTvDelay;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * One entry per item of R.array.default_repeat, in array order; the grid adapter renders this
     * list directly, so a clicked position is also an index into it.
     */
    List<AlarmRepeatBean> repeatList = new ArrayList<>();
    @BindView(R.id.wv_left)
    WheelView wvLeft;
    @BindView(R.id.wv_right)
    WheelView wvRight;
    /**
     * Created in initView and reused by the click listener to redraw the grid after a toggle.
     */
    BaseRecyclerAdapter<AlarmRepeatBean> repeatAdapter = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<String> selectedList = null;
        if (alarmBean != null) {
            String repeat = alarmBean.getRepeat();
            if (!TextUtils.isEmpty(repeat)) {
                // contains does exact string matches, so stored labels must equal the array
                // entries character for character, with no spaces around the commas.
                selectedList = Arrays.asList(repeat.split(","));
            }
        }
        String[] defaultRepeatList = getResources().getStringArray(R.array.default_repeat);
        for (String repeat : defaultRepeatList) {
            AlarmRepeatBean repeatBean = new AlarmRepeatBean();
            repeatBean.setRepeat(repeat);
            if (selectedList != null && selectedList.contains(repeat)) {
                repeatBean.setSelected(true);
            }
            repeatList.add(repeatBean);
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Seven columns, so the repeat options wrap onto a new row after every seven.
        mRv.setLayoutManager(new GridLayoutManager(context, 7));
        repeatAdapter = new BaseRecyclerAdapter<AlarmRepeatBean>(context, R.layout.item_alarm_edit_repeat, repeatList) {
            @Override
            protected void convert(ItemViewHolder holder, AlarmRepeatBean data, int position) {
                TextView tvRepeat = (TextView) holder.getView(R.id.tv_text);
                tvRepeat.setText(data.getRepeat());
                if (data.isSelected()) {
                    tvRepeat.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tvRepeat.setTextColor(getResources().getColor(R.color.dark_gray_60));
                }
            }
        };
        repeatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggling flips only the clicked option, so several repeat options can be
                // selected at once; the full redraw recolors the item through convert.
                repeatList.get(position).setSelected(!repeatList.get(position).isSelected());
                repeatAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setAdapter(repeatAdapter);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // A null alarmBean means a new alarm: defaults are a five-minute snooze, the no-repeat
        // marker, and create and remind times of now, so the wheels start at the current hour and
        // minute.
        if (alarmBean == null) {
            alarmBean = new AlarmBean();
            alarmBean.setTitle("闹钟");
            alarmBean.setRingName("默认铃声");
            alarmBean.setRepeat("不重复");
            alarmBean.setDelayTime(DateUtils.MINUTE_IN_MILLIS * 5);
            alarmBean.setCreateTime(calendar.getTimeInMillis());
            alarmBean.setRemindTime(calendar.getTimeInMillis());
        } else {
            // Editing an existing alarm: the wheels start at the hour and minute of its
            // createTime, and deleteFilesOnRemove is set so the presenter receives true on save.
            deleteFilesOnRemove = true;
            calendar.setTimeInMillis(alarmBean.getCreateTime());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        wvLeft.setItemsVisibleCount(7);
        // The range 0..23 makes the item index equal the hour, which saveAlarm relies on when it
        // reads getCurrentItem directly; the minute wheel uses 0..59 the same way.
        wvLeft.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(0, 23));
        wvLeft.setCurrentItem(hour);
        wvLeft.isCenterLabel(true);
        wvLeft.setCyclic(false);
        wvLeft.setTextSize(23.0F);
        wvLeft.setTextColorCenter(getResources().getColor(R.color.dark_gray_60));
        wvLeft.setTextColorOut(Color.parseColor("#C9CACA"));
        wvRight.setItemsVisibleCount(7);
        wvRight.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(0, 59));
        wvRight.setCurrentItem(minute);
        wvRight.isCenterLabel(true);
        wvRight.setCyclic(false);
        wvRight.setTextSize(23.0F);
        wvRight.setTextColorCenter(getResources().getColor(R.color.dark_gray_60));
        wvRight.setTextColorOut(Color.parseColor("#C9CACA"));

        // Marks selections again from the bean's repeat string; setSelected(true) leaves options
        // already marked in initData as they are, and for a new alarm the no-repeat marker selects
        // only an option with that exact label.
        String repeat = alarmBean.getRepeat();
        if (!TextUtils.isEmpty(repeat)) {
            List<String> selectedList = Arrays.asList(repeat.split(","));
            for (AlarmRepeatBean repeatBean : repeatList) {
                if (selectedList.contains(repeatBean.getRepeat())) {
                    repeatBean.setSelected(true);
                }
            }
        }
        repeatAdapter.notifyDataSetChanged();
        mTvRing.setText(alarmBean.getRingName());
        mTvTitle.setText(alarmBean.getTitle());
        long delayTime = alarmBean.getDelayTime();
        // Only 10 and 30 minutes have their own labels; any other delay, e.g. 15 minutes, is shown
        // as the five-minute label.
        mTvDelay.setText(delayTime == DateUtils.MINUTE_IN_MILLIS * 10 ? "10分钟"
                : delayTime == DateUtils.MINUTE_IN_MILLIS * 30 ? "30分钟" : "5分钟");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_clock;
    }

    @OnClick({R.id.tv_alarm_title, R.id.tv_ring, R.id.tv_delay})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_alarm_title:
                final AlarmClockTitleDialog titleDialog = new AlarmClockTitleDialog(context);
                titleDialog.setTitle(mTvTitle.getText().toString());
                titleDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = titleDialog.getTitle();
                        // An empty title keeps the dialog open and leaves the bean unchanged.
                        if (TextUtils.isEmpty(title)) {
                            ToastUtils.showToast(context, "请输入标题");
                        } else {
                            titleDialog.dismiss();
                            mTvTitle.setText(title);
                            alarmBean.setTitle(title);
                        }
                    }
                });
                titleDialog.show();
                break;
            case R.id.tv_ring:
                intent = new Intent(context, AudioListActivity.class);
                // Sends the current ring path along; initView never sets it for a new alarm, so it
                // may be empty here.
                intent.putExtra("ringPath", alarmBean.getRingPath());
                startActivityForResult(intent, 23);
                break;
            case R.id.tv_delay:
                intent = new Intent(context, AlarmRuleActivity.class);
                intent.putExtra("from", 4);
                long delayTime = alarmBean.getDelayTime();
                // Converts the stored delay into the label the rule screen should mark as
                // selected, using the same five-minute fallback as initView.
                String selectedTitle = "5分钟";
                if (delayTime == DateUtils.MINUTE_IN_MILLIS * 10) {
                    selectedTitle = "10分钟";
                } else if (delayTime == DateUtils.MINUTE_IN_MILLIS * 30) {
                    selectedTitle = "30分钟";
                }
                intent.putExtra("selectedTitle", selectedTitle);
                startActivityForResult(intent, 42);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Name, path and size are copied together, so the displayed name and the stored
                // file stay in step.
                AudioBean audioBean = (AudioBean) data.getSerializableExtra("audioBean");
                alarmBean.setRingName(audioBean.getName());
                alarmBean.setRingPath(audioBean.getPath());
                alarmBean.setRingSize(audioBean.getSize());
                mTvRing.setText(audioBean.getName());
            }
        } else if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String selectedTitle = data.getStringExtra("selectedTitle");
                // A label other than the three known ones changes nothing.
                if ("5分钟".equals(selectedTitle)) {
                    alarmBean.setDelayTime(DateUtils.MINUTE_IN_MILLIS * 5);
                    mTvDelay.setText("5分钟");
                } else if ("10分钟".equals(selectedTitle)) {
                    alarmBean.setDelayTime(DateUtils.MINUTE_IN_MILLIS * 10);
                    mTvDelay.setText("10分钟");
                } else if ("30分钟".equals(selectedTitle)) {
                    alarmBean.setDelayTime(DateUtils.MINUTE_IN_MILLIS * 30);
                    mTvDelay.setText("30分钟");
                }
            }
        }
    }

    /**
     * Writes the picked time, the repeat set and fixed fields into alarmBean, computes its remind
     * time, deletes queued files and passes the bean to the presenter. Example: at 14:30, with no
     * repeat selected and the wheels on 09:00, createTime becomes today 09:00 while the remind
     * time is computed from tomorrow 09:00.
     */
    public void saveAlarm() {
        Calendar alarmTime = Calendar.getInstance();
        int hour = wvLeft.getCurrentItem();
        int minute = wvRight.getCurrentItem();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds puts the alarm exactly on the minute, so the comparison
        // with now is not skewed by the current seconds.
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        alarmBean.setCreateTime(alarmTime.getTimeInMillis());
        alarmBean.setType(4);
        // Saving also clears any snooze state and records the save moment separately from
        // createTime.
        alarmBean.setHoldOn(false);
        alarmBean.setHoldOnRemindTime(0);
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());
        // Joins selected labels in grid order with commas, e.g. options A and C give "A,C"; the
        // trailing comma is trimmed and an empty result becomes the no-repeat marker, the same
        // format that initData and initView parse.
        StringBuilder builder = new StringBuilder();
        for (AlarmRepeatBean repeatBean : repeatList) {
            if (repeatBean.isSelected()) {
                builder.append(repeatBean.getRepeat());
                builder.append(",");
            }
        }
        String selectedRepeat = builder.toString();
        if (selectedRepeat.endsWith(",")) {
            selectedRepeat = selectedRepeat.substring(0, selectedRepeat.length() - 1);
        }
        if (TextUtils.isEmpty(selectedRepeat)) {
            selectedRepeat = "不重复";
        }
        alarmBean.setRepeat(selectedRepeat);
        alarmBean.setAlarmRule("");
        // A second calendar with the same time is built so the one-day shift below does not alter
        // alarmTime or the createTime already stored.
        Calendar alarmTime2 = Calendar.getInstance();
        alarmTime2.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime2.set(Calendar.MINUTE, minute);
        alarmTime2.set(Calendar.SECOND, 0);
        alarmTime2.set(Calendar.MILLISECOND, 0);
        // A one-off alarm whose time today is now or already past moves to the same time tomorrow;
        // repeating alarms, and one-off times still ahead today, pass today's time unchanged.
        if ("不重复".equals(selectedRepeat) && alarmTime2.getTimeInMillis() <= System.currentTimeMillis()) {
            //不重复的只能设置到下一天
            alarmTime2.add(Calendar.DATE, 1);
            RemindConfig config = new RemindConfig();
            config.setCreateNaozhong(true);
            AlarmUtil.computeRemindTimeWithConfig(alarmBean, alarmTime2.getTimeInMillis(), config);
        } else {
            RemindConfig config = new RemindConfig();
            config.setCreateNaozhong(true);
            AlarmUtil.computeRemindTimeWithConfig(alarmBean, alarmTime.getTimeInMillis(), config);
        }
        // A ring path is always set before saving, using the helper's default ring when none was
        // picked.
        if (TextUtils.isEmpty(alarmBean.getRingPath())) {
            alarmBean.setRingPath(AlarmCancelHelper.getDefaultRingPath(context));
        }
        // Files queued for deletion are deleted from disk; items with a non-zero id also have
        // their local record deleted, while id 0 items are only deleted from disk.
        if (deletedFiles.size() > 0) {
            for (FileAddBean item : deletedFiles) {
                if (item.getId() != 0) {
                    LocalDataDao.deleteFileAdd(item.getId());
                }
                FileUtils.deleteFile(item.getPath());
            }
        }
        ((AlarmPresenter3) presenter).saveAlarm(alarmBean, new ArrayList<FileAddBean>(), deleteFilesOnRemove);
    }
}
