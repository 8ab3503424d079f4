/*
 * Shows a list of stored reminder entries for one tab and a header that counts down to the first
 * entry, updated once a second. The presenter delivers entries through showAlarms, which fills the
 * list the adapter shares and calls refreshView. refreshView toggles the empty view and starts
 * refreshCountdown. refreshCountdown posts a what=0 message that handleMessage re-posts every
 * second. Each tick rereads today's date into shared fields and recomputes the remaining time
 * through millisUntilBirthday or millisUntilAnniversary. Those methods mutate the shared calendar
 * and set the "passed"/"remaining" label, so a tick needs initCurrentDate to run before them.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.TimeUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddJiNianRiActivity;
import com.tx.txalmanac.activity.EditJinianriActivity;
import com.tx.txalmanac.activity.JiNianRiDetailActivity;
import com.tx.txalmanac.activity.JinianriActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.dialog.WhiteSettingDialog;
import com.tx.txalmanac.e.JiNianRiContract;
import com.tx.txalmanac.e.JiNianRiPresenter;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment for one tab of the reminder screen; the host activity picks the tab through the
 * "position" argument, and list, add, edit and delete actions go back to that activity.
 */
public class JiNianRiListFragment extends BaseMVPFragment implements JiNianRiContract.View2 {

    @BindView(R.id.listView)
    ListView mLv;
    @BindView(R.id.layout_no_alarm)
    View mLayoutNodata;
    @BindView(R.id.tv_no_data)
    TextView mTvNodata;
    /**
     * Header views filled by showCountdown: a unit label beside each of the two number fields, so
     * the same pair can show days/hours, hours/minutes or minutes/seconds.
     */
    private TextView firstUnitView;
    private TextView secondUnitView;
    private TextView hourView;
    private TextView minuteView;
    private TextView headerTitle;
    /**
     * Tab index read from the arguments; loadAlarms turns it into a type code, and only tab 0 can
     * open the settings dialog in showAlarms.
     */
    private int position;
    /**
     * One list instance handed to the adapter; showAlarms clears and refills it rather than
     * replacing it, so the adapter keeps seeing the current data.
     */
    private List<AlarmBean> alarmList = new ArrayList<>();
    private CommonAdapter<AlarmBean> adapter;
    private TextView subView;
    /**
     * Shared scratch calendar; initCurrentDate resets it to now, then the millisUntil methods
     * overwrite its date, so its value is only meaningful inside a single computation.
     */
    private Calendar calendar;
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The message carries the entry being counted down, so each tick recomputes the same
            // entry until refreshCountdown posts a new one.
            AlarmBean bean= (AlarmBean) msg.obj;
            initCurrentDate();
            showCountdown(bean);
            Message message=Message.obtain();
            message.what=0;
            message.obj=bean;
            // Re-posting from inside the handler keeps the loop going until a removeMessages(0)
            // call drops the pending message.
            handler.sendMessageDelayed(message,1000);
        }
    };

    protected JiNianRiPresenter newPresenter() {
        return new JiNianRiPresenter();
    }


    /**
     * Rebuilds the list and restarts the countdown whenever the fragment comes back into view.
     */
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Stops the ticking loop while the fragment is not visible; onResume starts it again through
     * refreshView.
     */
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    /**
     * Tapping the empty-state view opens the add screen.
     */
    @OnClick({R.id.layout_no_alarm})
    public void onClick(View v) {
        Activity activity= (Activity) mContext;
        switch (v.getId()) {
            case R.id.layout_no_alarm:
                Intent intent = new Intent(mContext, AddJiNianRiActivity.class);
                intent.putExtra("currentItem", position);
                // Started on the activity, not the fragment, so request code 31 is delivered to
                // the host activity's onActivityResult; "currentItem" passes the tab index on.
                activity.startActivityForResult(intent, 31);
                break;
        }
    }

    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the tab index stays 0.
        Bundle bundle=getArguments();
        if (bundle!=null){
            position=bundle.getInt("position");
        }
        initCurrentDate();
    }

    /**
     * Caches today's year, 1-based month, day and day of week in fields, because the countdown
     * code compares stored dates against them and reuses the shared calendar.
     */
    private void initCurrentDate(){
        calendar= Calendar.getInstance();
        currentYear=calendar.get(Calendar.YEAR);
        currentMonth=calendar.get(Calendar.MONTH)+1;
        currentDay=calendar.get(Calendar.DATE);
        currentWeekDay=calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void initView(View view) {
        // The countdown header is added as ListView header row 0, so adapter item i sits at list
        // position i + 1.
        View headerView=getLayoutInflater().inflate(R.layout.header_jinianri,null);
        headerTitle= (TextView) headerView.findViewById(R.id.tv_jinianri_header_title);
        firstUnitView= (TextView) headerView.findViewById(R.id.tv_jinianri_header1);
        secondUnitView= (TextView) headerView.findViewById(R.id.tv_jinianri_header2);
        hourView= (TextView) headerView.findViewById(R.id.tv_jinianri_header_hour);
        minuteView= (TextView) headerView.findViewById(R.id.tv_jinianri_header_minute);
        subView= (TextView) headerView.findViewById(R.id.tv_jinianri_header_sub);
        mLv.addHeaderView(headerView);
        mTvNodata.setText("不再错过重要的日子，点此添加");
        mTvNodata.setTextColor(getResources().getColor(R.color.c_common_subtitle));

        // Captured once, so the adapter's "today" check compares against the date this view was
        // created, not the date of each redraw.
        final Calendar today = Calendar.getInstance();
        final int todayYear = today.get(Calendar.YEAR);
        final int todayMonth = today.get(Calendar.MONTH) + 1;
        final int todayDay = today.get(Calendar.DATE);
        adapter = new CommonAdapter<AlarmBean>(mContext, alarmList, R.layout.item_jinianri) {

            @Override
            public void convert(ViewHolder holder, AlarmBean bean, int position) {
                TextView dateView = (TextView) holder.getView(R.id.tv_item_jinianri_date);
                TextView weekView = (TextView) holder.getView(R.id.tv_item_jinianri_week);
                TextView contentView = (TextView) holder.getView(R.id.tv_item_jinianri_content);
                TextView subtitleView = (TextView) holder.getView(R.id.tv_jinianri_subtitle);
                TextView todayView = (TextView) holder.getView(R.id.tv_item_jinianri_today);

                // The outer calendar is reused per row: it is moved to the entry's creation time
                // to read its month, day and weekday.
                long createTime = bean.getCreateTime();
                today.setTimeInMillis(createTime);
                int year = today.get(Calendar.YEAR);
                int month = today.get(Calendar.MONTH)+1;
                int day = today.get(Calendar.DAY_OF_MONTH);
                String weekStr = TimeUtils.getWeekName(today.get(Calendar.DAY_OF_WEEK));

                // For example, an entry created on the same year, month and day as
                // todayYear/todayMonth/todayDay shows "今天" (today) here; any other date shows its
                // weekday name.
                if (todayYear == year && todayDay == day && todayMonth == month) {
                    todayView.setText("今天");
                } else {
                    todayView.setText(weekStr);
                }
                weekView.setText(weekStr);
                dateView.setText(String.format("%1$d月%2$d日",month,day));
                contentView.setText(bean.getTitle());
                // Cleared on every bind because rows are recycled and would otherwise keep an
                // earlier row's subtitle.
                subtitleView.setText(null);
            }
        };
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, which has no entry, so taps on it are ignored and
                // other positions subtract 1 to index alarmList.
                if (position - 1 < 0) {
                    return;
                }
                AlarmBean model = alarmList.get(position - 1);
                showDetail(model);
            }
        });
        mLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 < 0) {
                    return false;
                }
                final AlarmBean bean = alarmList.get(position - 1);
                // Long-press offers edit, detail and delete for the entry under the finger;
                // returning true consumes the press so no normal click follows.
                final DeleteDialog2 dialog = new DeleteDialog2(mContext);
                dialog.setEditClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, EditJinianriActivity.class);
                        intent.putExtra("jinianriBean", bean);
                        Activity activity= (Activity) mContext;
                        // Same request code 32 as the detail screen, both handled by the host
                        // activity.
                        activity.startActivityForResult(intent, 32);
                    }
                });
                dialog.setDetailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showDetail(bean);
                    }
                });
                dialog.setDeleteClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletes from local storage first, then asks the host to reload the tabs
                        // for the entry's type, then cancels the scheduled alarm for it.
                        LocalDataDao.deleteAlarm(bean.getId());
                        if (mContext instanceof JinianriActivity){
                            JinianriActivity jinianriActivity= (JinianriActivity) mContext;
                            // Only a JinianriActivity host is refreshed; under any other host the
                            // list keeps showing the deleted entry until it is reloaded.
                            jinianriActivity.refreshFragments(bean.getType());
                        }
                        AlarmUtil.cancelAlarm(mContext, bean);
                    }
                });
                dialog.show();
                return true;
            }
        });
        loadAlarms();
    }

    /**
     * Opens the detail screen for an entry through the host activity, with request code 32.
     */
    private void showDetail(AlarmBean bean) {
        Intent intent = new Intent(mContext, JiNianRiDetailActivity.class);
        intent.putExtra("jinianriBean", bean);
        Activity activity= (Activity) mContext;
        activity.startActivityForResult(intent, 32);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jinianri_list;
    }

    /**
     * Maps the tab index to the type code sent to the presenter: 0 → -1, 1 → 5, 2 → 2; any other
     * index sends no request. The countdown code treats 5 as birthday and 2 as anniversary.
     */
    public void loadAlarms() {
        int type;
        if (position == 0) {
            type = -1;
            ((JiNianRiPresenter) mPresenter).loadAlarms(type);
        } else if (position == 1) {
            type = 5;
            ((JiNianRiPresenter) mPresenter).loadAlarms(type);
        } else if (position == 2) {
            type = 2;
            ((JiNianRiPresenter) mPresenter).loadAlarms(type);
        }

    }

    /**
     * Replaces the entry with the same id in place, redraws once on the first match, and leaves
     * the list unchanged when no id matches.
     */
    public void updateAlarm(AlarmBean bean) {
        for (int num = 0; num < alarmList.size(); num++) {
            AlarmBean tmp = alarmList.get(num);
            if (tmp.getId() == bean.getId()) {
                alarmList.set(num, bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // Restarts the header countdown, because the updated entry may be the first one, which the
        // header shows.
        refreshCountdown();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAlarms(List<AlarmBean> alarms) {
        // Clear then addAll keeps the adapter's list reference valid.
        alarmList.clear();
        alarmList.addAll(alarms);
        boolean show=SpUtils.getInstance().getBoolean("birthday");
        // Only tab 0, only with at least one entry, and only while the "birthday" preference is
        // false, shows the hint dialog; a missing preference reads as false, so the dialog shows
        // again on each load until it is set.
        if (alarmList.size() > 0 && position == 0 && !show) {
            WhiteSettingDialog dialog = new WhiteSettingDialog(mContext);
            dialog.setPermissionHint("生日、纪念日提醒");
            dialog.show();
        }
        refreshView();
    }

    @Override
    public void onStatusChanged(int status, String msg) {

    }


    /**
     * Cancels any running tick, redraws rows and shows either the empty layout or the list with
     * the countdown; adapter is null until initView has run.
     */
    private void refreshView() {
        // Removed before anything else so a tick cannot fire for an entry that is no longer in the
        // list.
        handler.removeMessages(0);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        if (alarmList.size() == 0) {
            ViewVisibilityUtils.visible(mLayoutNodata);
            ViewVisibilityUtils.gone(mLv);
        } else {
            ViewVisibilityUtils.gone(mLayoutNodata);
            ViewVisibilityUtils.visible(mLv);
            refreshCountdown();
        }
    }

    private void refreshCountdown() {
        initCurrentDate();
        handler.removeMessages(0);
        // The header always counts down to the first entry, so the presenter's ordering decides
        // which entry it shows.
        AlarmBean model=alarmList.get(0);
        // Types other than 5 or 2 leave the previous title text in place.
        if (model.getType()==5){//生日
            headerTitle.setText(String.format("距离%1$s生日", model.getTitle()));
        }else if (model.getType()==2){//纪念日
            headerTitle.setText(String.format("距离%1$s纪念日", model.getTitle()));
        }

        showCountdown(model);
        // The first tick comes one second after the immediate draw above, and handleMessage takes
        // over from there.
        Message message=Message.obtain();
        message.obj=model;
        message.what=0;
        handler.sendMessageDelayed(message,1000);
    }

    /**
     * Writes the remaining time into the two header number fields, choosing units by size; returns
     * true only when under one second remains, in which case both fields show 00.
     */
    private boolean showCountdown(AlarmBean model) {

        long millis;
        if (model.getType()==2){//纪念日
            millis = millisUntilAnniversary(model);
        }else{//生日
            millis = millisUntilBirthday(model);
        }
        // Integer division by 86,400,000 ms per day; for example 90,061,000 ms gives day 1, and
        // the remainder 3,661,000 / 3,600,000 gives 1 hour, so the header shows 01 天 01 时.
        long day = millis / (1000 * 60 * 60 * 24);
        if (day == 0) {
            long hour=millis/(1000*60*60);
            if (hour==0){
                long minute=millis/(1000*60);
                if (minute==0){
                    long second=millis%(1000*60)/1000;
                    if (second==0){
                        // Below one minute the fields read minutes/seconds, with minutes fixed at
                        // 00 and seconds from the remainder.
                        firstUnitView.setText("分");
                        secondUnitView.setText("秒");
                        hourView.setText(String.format("%1$02d", 0));
                        minuteView.setText(String.format("%1$02d", 0));
                        return true;
                    }else{
                        firstUnitView.setText("分");
                        secondUnitView.setText("秒");
                        hourView.setText(String.format("%1$02d", 0));
                        minuteView.setText(String.format("%1$02d", second));
                    }
                }else{
                    firstUnitView.setText("分");
                    secondUnitView.setText("秒");
                    hourView.setText(String.format("%1$02d", minute));
                    minuteView.setText(String.format("%1$02d", millis%(1000*60)/1000));
                }
            }else{
                firstUnitView.setText("时");
                secondUnitView.setText("分");
                hourView.setText(String.format("%1$02d", hour));
                minuteView.setText(String.format("%1$02d",(millis%(1000*60*60)/(1000*60))));
            }
        }else{
            firstUnitView.setText("天");
            secondUnitView.setText("时");
            // From one day up, the first field shows whole days and the second the leftover hours
            // in 0–23; "%1$02d" pads to two digits but a value of 100 or more days prints in full.
            hourView.setText(String.format("%1$02d", day));
            minuteView.setText(String.format("%1$02d",(millis%(1000*60*60*24)/(1000*60*60))));
        }
        return false;
    }

    /**
     * Day of week cached by initCurrentDate and passed to AlarmUtil.daysUntilNextRepeat for repeat
     * rules other than none, yearly and monthly.
     */
    private int currentWeekDay;

    /**
     * Moves the given calendar to the year, month (1-based in the bean, hence -1) and day of
     * solarBean and keeps its time of day; the result is negative if that moment has already
     * passed.
     */
    private long millisUntilDate(long currentTimeMillis, Calendar calendar, FormatSolarBean solarBean){
        calendar.set(Calendar.YEAR, solarBean.getYear());
        calendar.set(Calendar.MONTH, solarBean.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, solarBean.getDay());
        return calendar.getTimeInMillis() - currentTimeMillis;
    }

    /**
     * Returns milliseconds to the next birthday occurrence, or the time since it when the birthday
     * is today and its time of day has passed, and sets the label to "已过" (passed) or "还有"
     * (remaining) to match.
     */
    private long millisUntilBirthday(AlarmBean model) {

        // The creation time supplies the stored date and the time of day every later target keeps,
        // since the set calls below change only year, month or day.
        calendar.setTimeInMillis(model.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        long currentTimeMillis = System.currentTimeMillis();
        long millis;
        // Lunar birthdays compare by lunar month and day names; solarToLunar returns the month
        // name at index 0 and the day name at index 1, the same form as the stored values.
        if (model.isUseLunarStart()) {//选择了农历时间
            String[] lunar = DateUtils.solarToLunar(currentYear, currentMonth, currentDay);
            // When today matches the lunar birthday, the calendar is moved to today's solar date
            // so the stored time of day decides between "passed" and "remaining".
            if (year <= currentYear && model.getLunarStartMonth().equals(lunar[0]) && model.getLunarStartDay().equals(lunar[1])) {//如果出生年在当前年之前，并且当前的农历月份和日子和出生的农历月份和日子相同
                calendar.set(Calendar.YEAR, currentYear);
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                // On the birthday itself the value is the elapsed time once the stored time of day
                // has passed, so it stays positive either way.
                if (currentTimeMillis > calendar.getTimeInMillis()) {
                    subView.setText("已过");
                    millis = currentTimeMillis - calendar.getTimeInMillis();
                }else{
                    subView.setText("还有");
                    millis = calendar.getTimeInMillis() - currentTimeMillis;
                }
            } else {//距离下个农历的距离
                subView.setText("还有");
                // A creation time still in the future is counted down to directly.
                if (currentTimeMillis > calendar.getTimeInMillis()) {//如果当前时间大于出生的时间
                    calendar.set(Calendar.YEAR, currentYear);
                    if (currentTimeMillis > calendar.getTimeInMillis()) {//如果当前时间大于当前年对应的时间
                        calendar.add(Calendar.YEAR, 1);
                        // The current year's occurrence has passed, so the calendar is already a
                        // year ahead and millisUntilLunar resolves the lunar date in year
                        // currentYear + 1.
                        millis = millisUntilLunar(model, currentYear, currentTimeMillis, calendar);
                    } else {
                        // Passing currentYear - 1 makes millisUntilLunar convert the lunar date in
                        // the current year, because it adds one to the year it receives.
                        millis = millisUntilLunar(model, currentYear - 1, currentTimeMillis, calendar);
                    }
                } else {
                    millis = calendar.getTimeInMillis() - currentTimeMillis;
                }
            }
        } else {
            //如果出生年在当前年之前，并且当前的月和日子和出生的月和日子相同
            if (year <= currentYear && currentMonth == month && currentDay == day) {//今天就是生日
                calendar.set(Calendar.YEAR, currentYear);
                if (currentTimeMillis > calendar.getTimeInMillis()) {//已经过了
                    subView.setText("已过");
                    millis=currentTimeMillis - calendar.getTimeInMillis();
                }else{//还有
                    subView.setText("还有");
                    millis=calendar.getTimeInMillis() - currentTimeMillis;

                }
            } else {
                subView.setText("还有");
                // For a solar birthday in year Y whose month and day have passed this year, the
                // calendar goes to this year, is still past, and is moved one more year ahead;
                // otherwise this year's date is used.
                if (currentTimeMillis > calendar.getTimeInMillis()) {//如果当前时间大于出生的时间
                    calendar.set(Calendar.YEAR, currentYear);
                    if (currentTimeMillis > calendar.getTimeInMillis()) {//如果当前时间大于当前年对应的时间
                        calendar.add(Calendar.YEAR, 1);
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    } else {
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                } else {
                    millis = calendar.getTimeInMillis() - currentTimeMillis;
                }
            }
        }
        return millis;
    }

    /**
     * Returns milliseconds to the anniversary's next occurrence according to its repeat rule, or
     * the time since it when it is today or does not repeat and has passed, and sets the
     * "passed"/"remaining" label to match.
     */
    private long millisUntilAnniversary(AlarmBean model) {
        long millis;
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(model.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Lunar anniversaries are matched by lunar month and day names; the repeat rule then
        // chooses how the next solar date is found.
        if (model.isUseLunarStart()) {
            FormatSolarBean solarBean;
            String[] lunar = DateUtils.solarToLunar(currentYear, currentMonth, currentDay);
            if (year <= currentYear && model.getLunarStartMonth().equals(lunar[0]) && model.getLunarStartDay().equals(lunar[1])) {//如果当前的农历和纪念日的农历相同
                calendar.set(Calendar.YEAR, currentYear);
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                if (currentTimeMillis > calendar.getTimeInMillis()) {
                    subView.setText("已过");
                    millis=currentTimeMillis - calendar.getTimeInMillis();
                }else{
                    subView.setText("还有");
                    millis=calendar.getTimeInMillis() - currentTimeMillis;
                }
            } else {
                // The repeat rule is compared as a literal string: "不重复" (no repeat), "按年重复"
                // (yearly), "按月重复" (monthly); any other value goes to the day-of-week branch.
                String repeat=model.getRepeat();
                if ("不重复".equals(repeat)) {
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        subView.setText("已过");
                        millis=currentTimeMillis - calendar.getTimeInMillis();
                    }else{
                        subView.setText("还有");
                        millis=calendar.getTimeInMillis() - currentTimeMillis;
                    }
                } else if ("按年重复".equals(repeat)) {
                    subView.setText("还有");
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        calendar.set(Calendar.YEAR, currentYear);
                        if (currentTimeMillis > calendar.getTimeInMillis()) {
                            calendar.add(Calendar.YEAR, 1);
                            // The solar date comes from AlarmUtil.convertToSolar and is applied to
                            // the calendar by millisUntilDate; the two yearly calls differ only in
                            // the second flag, which is true when this year's occurrence has
                            // passed.
                            solarBean = AlarmUtil.convertToSolar(model, currentYear, currentMonth, currentDay, true, true, false);
                            millis = millisUntilDate(currentTimeMillis, calendar, solarBean);
                        } else {
                            solarBean = AlarmUtil.convertToSolar(model, currentYear, currentMonth, currentDay, true, false, false);
                            millis = millisUntilDate(currentTimeMillis, calendar, solarBean);
                        }
                    } else {
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                } else if ("按月重复".equals(repeat)) {//农历
                    subView.setText("还有");
                    if (currentTimeMillis > calendar.getTimeInMillis()) {//纪念日已过
                        calendar.set(Calendar.YEAR, currentYear);
                        FormatSolarBean tmpModel;
                        if (currentTimeMillis > calendar.getTimeInMillis()) {//本年的纪念日已过
                            calendar.set(Calendar.MONTH, currentMonth - 1);
                            // Inside this branch, a lunar day name equal to today's lunar day name
                            // is treated as today, so the stored time of day decides between
                            // "passed" and "remaining".
                            if (currentTimeMillis > calendar.getTimeInMillis()) {
                                if (model.getLunarStartDay().equals(lunar[1])){
                                    calendar.set(Calendar.DAY_OF_MONTH,currentDay);
                                    if (currentTimeMillis>calendar.getTimeInMillis()){
                                        subView.setText("已过");
                                        millis=currentTimeMillis-calendar.getTimeInMillis();
                                    }else{
                                        subView.setText("还有");
                                        millis=calendar.getTimeInMillis()-currentTimeMillis;
                                    }
                                }else{
                                    // The last flag differs from the call in the else branch
                                    // below; which one applies depends on whether the date in the
                                    // current month has passed.
                                    tmpModel = AlarmUtil.convertToSolar(model, currentYear, currentMonth, day, false, false, true);
                                    millis = millisUntilDate(currentTimeMillis, calendar, tmpModel);
                                }
                            } else {
                                if (model.getLunarStartDay().equals(lunar[1])) {
                                    calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                                    if (currentTimeMillis>calendar.getTimeInMillis()){
                                        subView.setText("已过");
                                        millis=currentTimeMillis-calendar.getTimeInMillis();
                                    }else{
                                        subView.setText("还有");
                                        millis=calendar.getTimeInMillis()-currentTimeMillis;
                                    }
                                } else {
                                    tmpModel = AlarmUtil.convertToSolar(model, currentYear, currentMonth, day, false, false, false);
                                    millis = millisUntilDate(currentTimeMillis, calendar, tmpModel);
                                }
                            }
                        } else {
                            // This year's date at the stored month has not passed yet, so the
                            // conversion uses the stored month and day.
                            tmpModel = AlarmUtil.convertToSolar(model, currentYear, month, day, false, false, false);
                            millis = millisUntilDate(currentTimeMillis, calendar, tmpModel);
                        }
                    } else {//距离纪念日
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                } else {
                    // Other repeat rules: once this year's date has passed, the calendar moves to
                    // today and then ahead by the number of days AlarmUtil.daysUntilNextRepeat
                    // returns for today's day of week.
                    subView.setText("还有");
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        calendar.set(Calendar.YEAR, currentYear);
                        if (currentTimeMillis > calendar.getTimeInMillis()) {//今年的纪念日已过
                            calendar.set(Calendar.MONTH, currentMonth - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                            // The stored time of day is kept, so a result of 0 days still counts
                            // down to later today.
                            int days = AlarmUtil.daysUntilNextRepeat(currentWeekDay, repeat);
                            calendar.add(Calendar.DAY_OF_MONTH, days);
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        } else {//今年的纪念日
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        }
                    } else {
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                }
            }
        } else {
            // Same "today" check as for birthdays: same month and day, and a year not after the
            // current one.
            if (year <= currentYear && currentMonth == month && currentDay == day) {//今天就是纪念日
                calendar.set(Calendar.YEAR, currentYear);
                if (currentTimeMillis > calendar.getTimeInMillis()) {//纪念日已过
                    subView.setText("已过");
                    millis=currentTimeMillis-calendar.getTimeInMillis();
                }else{
                    subView.setText("还有");
                    millis=calendar.getTimeInMillis()-currentTimeMillis;
                }
            } else {
                String repeat=model.getRepeat();
                if ("不重复".equals(repeat)) {
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        subView.setText("已过");
                        millis=currentTimeMillis - calendar.getTimeInMillis();
                    }else{
                        subView.setText("还有");
                        millis=calendar.getTimeInMillis() - currentTimeMillis;
                    }
                } else if ("按年重复".equals(repeat)) {
                    // Yearly solar repeat: a passed date moves to this year, and then one year
                    // further if this year's date has passed too.
                    subView.setText("还有");
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        calendar.set(Calendar.YEAR, currentYear);
                        if (currentTimeMillis > calendar.getTimeInMillis()) {
                            calendar.add(Calendar.YEAR, 1);
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        } else {
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        }
                    } else {
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                }  else if ("按月重复".equals(repeat)) {
                    subView.setText("还有");
                    // Monthly solar repeat: once this year's date has passed, the target becomes
                    // this month's day, or next month's if that has passed too.
                    if (currentTimeMillis > calendar.getTimeInMillis()) {//已过
                        calendar.set(Calendar.YEAR, currentYear);
                        if (currentTimeMillis > calendar.getTimeInMillis()) {//本年的纪念日已过
                            // Setting day 1 before changing the month keeps a day such as 31 from
                            // rolling over into the following month when the current month is
                            // shorter.
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.MONTH, currentMonth - 1);
                            // Clamps the stored day to the month's length; for example, day 31 in
                            // a 30-day month becomes the 30th.
                            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            if (currentTimeMillis > calendar.getTimeInMillis()) {//本月的纪念日已过，下个月同期
                                calendar.add(Calendar.MONTH,1);
                                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                millis=calendar.getTimeInMillis()-currentTimeMillis;
                            }else{
                                // When today's day equals the stored day, the label shows whether
                                // the time of day has passed; this branch is reached only when the
                                // calendar is not before now, so it shows "remaining".
                                if (currentDay==day){
                                    if (currentTimeMillis>calendar.getTimeInMillis()){
                                        subView.setText("已过");
                                        millis=currentTimeMillis-calendar.getTimeInMillis();
                                    }else{
                                        subView.setText("还有");
                                        millis=calendar.getTimeInMillis()-currentTimeMillis;
                                    }
                                }else{
                                    millis=calendar.getTimeInMillis()-currentTimeMillis;
                                }
                            }
                        } else {
                            millis=calendar.getTimeInMillis()-currentTimeMillis;
                        }
                    } else {//距离纪念日
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                }

                else {
                    // Same day-of-week handling as the lunar branch: after this year's date, count
                    // forward from today by daysUntilNextRepeat days.
                    subView.setText("还有");
                    if (currentTimeMillis > calendar.getTimeInMillis()) {
                        calendar.set(Calendar.YEAR, currentYear);
                        if (currentTimeMillis > calendar.getTimeInMillis()) {//今年的纪念日已过
                            calendar.set(Calendar.MONTH, currentMonth - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                            int days = AlarmUtil.daysUntilNextRepeat(currentWeekDay, repeat);
                            calendar.add(Calendar.DAY_OF_MONTH, days);
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        } else {//今年的纪念日
                            millis = calendar.getTimeInMillis() - currentTimeMillis;
                        }
                    } else {
                        millis = calendar.getTimeInMillis() - currentTimeMillis;
                    }
                }
            }
        }
        return millis;
    }

    /**
     * Converts the stored lunar month and day into a solar month and day of lunar year currentYear
     * + 1 and writes them into the calendar; the caller must already have set the calendar's year,
     * since only month and day are changed here.
     */
    private long millisUntilLunar(AlarmBean model, int currentYear, long currentTimeMillis, Calendar calendar) {
        String monthStr=model.getLunarStartMonth();
        String dayStr=model.getLunarStartDay();
        //根据农历月、日的名称查找序号，找不到时按1处理
        int monMm=1;
        // Indexes are 1-based: a match at array index i gives i + 1.
        for (int i = 0; i < DateUtils.LUNAR_MONTHS.length; i++) {
            if (monthStr.equals(DateUtils.LUNAR_MONTHS[i])){
                monMm=i+1;
                break;
            }
        }
        int dayDd=1;
        for (int i = 0; i < DateUtils.LUNAR_DAYS.length; i++) {
            if (dayStr.equals(DateUtils.LUNAR_DAYS[i])){
                dayDd=i+1;
                break;
            }
        }
        // The check asks DateUtils for the length of that lunar month in lunar year currentYear +
        // 1, the same year passed to lunarToSolar below.
        if (dayDd==30){//下一年该农历月不足三十天时取二十九
            int days=DateUtils.getLunarMonthDays(currentYear+1,monMm);
            LogUtils.log("dh","days:"+days);
            if (days<30){
                dayDd=29;
            }
        }
        // lunarToSolar returns the solar month at index 1 (1-based, hence -1) and the day at index
        // 2.
        int[] solar=DateUtils.lunarToSolar(currentYear+1,monMm,dayDd);
        calendar.set(Calendar.MONTH,solar[1]-1);
        calendar.set(Calendar.DAY_OF_MONTH,solar[2]);
        // Negative when the converted date is already past in the year the caller set.
        return calendar.getTimeInMillis()-currentTimeMillis;
    }

}
