/*
 * Shows the countdown or elapsed-day view for one AlarmBean passed in through the intent. It also
 * lets the user swap the record's background image or open the editor. initViews sets the static
 * rows and sends the bean to either the anniversary or the birthday date routine. Each routine
 * starts from the stored createTime and moves it forward to the next occurrence, by the solar or
 * lunar calendar as chosen. It then prints that occurrence and a whole-day count. A new background
 * is shown, written to the bean and stored by id at once, and the updated bean is handed back as
 * the result when the user leaves.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.AudioFileSaver;
import com.dh.commonutilslib.CameraUtils;
import com.dh.commonutilslib.ImageLoadUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.PathUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.dh.selectimagelib.activity.TakePictureActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.dialog.ChoosePicDialog;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;

public class JiNianRiDetailActivity extends BaseActivity {

    @BindView(R.id.iv_jinianri_detail_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_jinianri_detail1)
    TextView mTv1;
    @BindView(R.id.tv_jinianri_detail2)
    TextView mTv2;
    @BindView(R.id.tv_jinianri_detail_today)
    TextView mTvToday;
    @BindView(R.id.tv_jinianri_detail_title)
    TextView mTvTitle;
    @BindView(R.id.tv_jinianri_detail_title2)
    TextView mTvTitle2;
    @BindView(R.id.tv_jinianri_detail3)
    TextView mTvTitle3;
    @BindView(R.id.tv_jinianri_detail_repeat)
    TextView mTvRepeat;
    @BindView(R.id.tv_jinianri_detail_time)
    TextView mTvTime;
    @BindView(R.id.tv_jinianri_detail_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_jinianri_detail_remind)
    TextView mTvRemind;
    @BindView(R.id.layout_jinianri_detail_remark)
    View mLayoutRemark;
    @BindView(R.id.tv_jinianri_detail_remark)
    TextView mTvRemark;
    @BindView(R.id.layout_repeat)
    View mLayoutRepeat;

    /**
     * The record on screen, taken from the intent. saveBgImage changes it in place, and every
     * result this screen sets returns it.
     */
    private AlarmBean alarmBean;
    /**
     * Stays null until a new background has been saved. A non-empty value is what makes both back
     * paths return the bean with RESULT_OK.
     */
    private String pendingBgPath;
    /**
     * Holds the target file from CameraUtils.takePicture until the camera result comes back. It is
     * copied into pendingBgPath only on RESULT_OK.
     */
    private String cameraBgPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_niran_ri_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "jinianriBean" extra must be present, since initViews dereferences alarmBean
        // without a null check. The same key carries the bean back in every result this screen
        // sets.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("jinianriBean");
    }

    @Override
    public void initViews() {
        mTvTitle.setText(alarmBean.getTitle());
        // Only types 2 and 5 get titles and a countdown. For any other type, the title rows keep
        // their layout text and the time rows are never filled.
        int type = alarmBean.getType();
        if (type == 2) {
            mTvTitle2.setText("纪念日");
            mTvTitle3.setText("纪念日");
            // The repeat row shows for type 2 only when a repeat value exists. Type 5 always hides
            // it, because showBirthdayTime never reads the repeat value.
            if (TextUtils.isEmpty(alarmBean.getRepeat())) {
                ViewVisibilityUtils.hide(mLayoutRepeat);
            } else {
                ViewVisibilityUtils.show(mLayoutRepeat);
                mTvRepeat.setText(alarmBean.getRepeat());
            }
        } else if (type == 5) {
            mTvTitle2.setText("生日");
            mTvTitle3.setText("生日");
            ViewVisibilityUtils.hide(mLayoutRepeat);
        }
        // A single snapshot of "now" feeds both date routines. Its year, 1-based month, day and
        // millis all describe the same instant, so the comparisons below stay consistent.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        long current = calendar.getTimeInMillis();
        if (alarmBean.getType() == 2) {
            showLunarAnniversaryTime(calendar, currentYear, currentMonth, currentDay, current);
        } else if (alarmBean.getType() == 5) {
            showBirthdayTime(calendar, currentYear, currentMonth, currentDay, current);
        }
        mTvRemind.setText(alarmBean.getAlarmRule());
        if (TextUtils.isEmpty(alarmBean.getRemark())) {
            ViewVisibilityUtils.hide(mLayoutRemark);
        } else {
            ViewVisibilityUtils.show(mLayoutRemark);
            mTvRemark.setText(alarmBean.getRemark());
        }
        // With no stored path, the title-bar colour resource fills the header image instead of a
        // picture.
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            mIvBg.setImageResource(R.color.c_title_bar);
        } else {
            ImageLoadUtils.loadImage(this, alarmBean.getBgFilePath(), mIvBg);
        }
    }

    /**
     * Works out and shows the next or past occurrence for the type-2 record. It first branches on
     * whether the start was entered as a lunar date and then on the repeat value. Every branch
     * fills mTv1 and mTvTime. All branches except the "today" ones also leave a millisecond gap in
     * dx, which the shared tail turns into a day count.
     */
    @SuppressLint("DefaultLocale")
    private void showLunarAnniversaryTime(Calendar calendar, int currentYear, int currentMonth, int currentDay, long current) {
        Calendar calendarTemp = Calendar.getInstance();
        // calendarTemp starts at the stored start instant and is moved forward in place by each
        // branch. Its hour and minute are read first, so every label shows the original time of
        // day, even after the date changes.
        calendarTemp.setTimeInMillis(alarmBean.getCreateTime());
        int originalYear = calendarTemp.get(Calendar.YEAR);
        int originalMonth = calendarTemp.get(Calendar.MONTH) + 1;
        int originalDay = calendarTemp.get(Calendar.DAY_OF_MONTH);
        int hour = calendarTemp.get(Calendar.HOUR_OF_DAY);
        int minute = calendarTemp.get(Calendar.MINUTE);
        String week = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
        String[] originalNongLiStrings = LunarUtils.getLunarDate(originalYear, originalMonth, originalDay);
        String originalMonthNL = originalNongLiStrings[1];
        String originalDayNL = originalNongLiStrings[2];
        if (alarmBean.isUseLunarStart()) {
            // 今天的农历日期与纪念日相同
            String[] nongLiStrings = DateUtils.solarToLunar(currentYear, currentMonth, currentDay);
            // The "today" check runs before the repeat value is looked at, so it applies to every
            // repeat mode, 不重复 included. It needs only the lunar month and day strings to match
            // today's conversion and the start year to be no later than now.
            if (originalYear <= currentYear && alarmBean.getLunarStartMonth().equals(nongLiStrings[0]) &&
                    alarmBean.getLunarStartDay().equals(nongLiStrings[1])) {
                mTv1.setText("就在");
                ViewVisibilityUtils.hide(mTv2);
                mTvToday.setText("今天");
                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                // The lunar label puts the lunar month and day strings first, then the solar year,
                // month, day, weekday and a zero-padded time. For example, hour 9 and minute 5
                // print as 09:05.
                String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                        alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(),
                        currentYear, currentMonth, currentDay, currentWeek, hour, minute);
                mTvTime.setText(datetime);
                return;
            }
            ViewVisibilityUtils.show(mTv2);
            String repeat = alarmBean.getRepeat();
            // dx is always a non-negative gap in milliseconds. In the 已过 case it is the elapsed
            // time, and in every other case it is the time still to go.
            long dx = 0L;
            // For a one-off event, the start instant itself is the only occurrence. The sign of
            // now minus start picks between 已过 and 还有. Only the 还有 side adds the lunar prefix to
            // the label.
            if ("不重复".equals(repeat)) {
                if (current > calendarTemp.getTimeInMillis()) {
                    mTv1.setText("已过");
                    dx = current - calendarTemp.getTimeInMillis();
                    String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                    mTvTime.setText(datetime);
                } else {
                    mTv1.setText("还有");
                    dx = calendarTemp.getTimeInMillis() - current;
                    String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                            alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), originalYear, originalMonth, originalDay,
                            week, hour, minute);
                    mTvTime.setText(datetime);
                }
            } else if ("按年重复".equals(repeat)) {
                mTv1.setText("还有");
                // A yearly lunar repeat first tests the solar start date moved into the current
                // year. The actual date shown comes from AlarmUtil.convertToSolar.
                if (current > calendarTemp.getTimeInMillis()) {
                    calendarTemp.set(Calendar.YEAR, currentYear);
                    FormatSolarBean solarBean = null;
                    if (current > calendarTemp.getTimeInMillis()) {
                        // 今年的纪念日已经过去了，新的纪念日要下一年才开始计算
                        calendarTemp.add(Calendar.YEAR, 1);
                        // The two convertToSolar calls differ only in their second flag, true here
                        // and false below. That flag is the only input that separates "this year's
                        // passed" from "this year's still ahead".
                        solarBean = AlarmUtil.convertToSolar(alarmBean, currentYear, currentMonth, currentDay, true, true, false);
                    } else {
                        solarBean = AlarmUtil.convertToSolar(alarmBean, currentYear, currentMonth, currentDay, true, false, false);
                    }
                    // showConvertedSolarTime overwrites calendarTemp's year, month and day with
                    // solarBean's date. So the label and dx follow convertToSolar's result, and
                    // the year adjusted just above has no effect on them.
                    dx = showConvertedSolarTime(current, calendarTemp, hour, minute, solarBean);
                } else {
                    String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                            alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), originalYear, originalMonth, originalDay,
                            week, hour, minute);
                    mTvTime.setText(datetime);
                    dx = calendarTemp.getTimeInMillis() - current;
                }
            } else if ("按月重复".equals(repeat)) {
                mTv1.setText("还有");
                if (current > calendarTemp.getTimeInMillis()) {
                    calendarTemp.set(Calendar.YEAR, currentYear);
                    FormatSolarBean solarBean = null;
                    if (current > calendarTemp.getTimeInMillis()) {
                        // The pass tests in this branch compare solar fields of the start moved to
                        // this year and month. Because a get follows each set, a start day that
                        // the current month lacks rolls forward under lenient Calendar. For
                        // example, day 31 in a 30-day month becomes day 1 of the next month.
                        calendarTemp.set(Calendar.MONTH, currentMonth - 1);
                        if (current > calendarTemp.getTimeInMillis()) {
                            // 本月的纪念日已经过去了，新的纪念日要下个月才开始计算
                            if (alarmBean.getLunarStartDay().equals(nongLiStrings[1])) {
                                calendarTemp.set(Calendar.DAY_OF_MONTH, currentDay);
                                mTv1.setText("就在");
                                ViewVisibilityUtils.hide(mTv2);
                                mTvToday.setText("今天");
                                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                                String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                                        nongLiStrings[0], nongLiStrings[1],
                                        currentYear, currentMonth, currentDay, currentWeek, hour, minute);
                                mTvTime.setText(datetime);
                                return;
                            }
                            // Passed this month: convertToSolar gets the current year and month
                            // with the original solar day and the third flag set. The call for an
                            // occurrence still ahead this month differs only by that flag.
                            solarBean = AlarmUtil.convertToSolar(alarmBean, currentYear, currentMonth, originalDay, false, false, true);
                        } else {
                            // 本月的纪念日还没过去
                            if (alarmBean.getLunarStartDay().equals(nongLiStrings[1])) {
                                mTv1.setText("就在");
                                ViewVisibilityUtils.hide(mTv2);
                                mTvToday.setText("今天");
                                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                                String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                                        nongLiStrings[0], nongLiStrings[1],
                                        currentYear, currentMonth, currentDay, currentWeek, hour, minute);
                                mTvTime.setText(datetime);
                                return;
                            }
                            solarBean = AlarmUtil.convertToSolar(alarmBean, currentYear, currentMonth, originalDay, false, false, false);
                        }
                    } else {
                        // The original month is still ahead in the current year, so the conversion
                        // is anchored on the original month rather than the current one.
                        solarBean = AlarmUtil.convertToSolar(alarmBean, currentYear, originalMonth, originalDay, false, false, false);
                    }
                    dx = showConvertedSolarTime(current, calendarTemp, hour, minute, solarBean);
                } else {
                    String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                            alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), originalYear, originalMonth, originalDay,
                            week, hour, minute);
                    mTvTime.setText(datetime);
                    dx = calendarTemp.getTimeInMillis() - current;
                }
            } else {
                mTv1.setText("还有");
                // Any repeat value other than the three named ones goes to
                // AlarmUtil.daysUntilNextRepeat, together with today's day-of-week.
                if (current > calendarTemp.getTimeInMillis()) {
                    calendarTemp.set(Calendar.YEAR, currentYear);
                    if (current > calendarTemp.getTimeInMillis()) {
                        calendarTemp.set(Calendar.MONTH, currentMonth - 1);
                        // The date is reset to today while the start's hour and minute are kept.
                        // The day offset is then added from there, so the target is today plus
                        // that many days at the original time.
                        calendarTemp.set(Calendar.DAY_OF_MONTH, currentDay);
                        int day = AlarmUtil.daysUntilNextRepeat(calendar.get(Calendar.DAY_OF_WEEK), repeat);
                        calendarTemp.add(Calendar.DATE, day);
                        int year = calendarTemp.get(Calendar.YEAR);
                        int month = calendarTemp.get(Calendar.MONTH) + 1;
                        day = calendarTemp.get(Calendar.DAY_OF_MONTH);
                        String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                        // The lunar prefix for these labels comes from converting the computed
                        // solar date, not from the stored lunar strings.
                        String[] nongli = DateUtils.solarToLunar(year, month, day);
                        String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                                nongli[0], nongli[1],
                                year, month, day, currentWeek, hour, minute);
                        mTvTime.setText(datetime);
                        dx = calendarTemp.getTimeInMillis() - current;
                    } else {
                        int year = calendarTemp.get(Calendar.YEAR);
                        int month = calendarTemp.get(Calendar.MONTH) + 1;
                        int day = calendarTemp.get(Calendar.DAY_OF_MONTH);
                        String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                        String[] nongli = DateUtils.solarToLunar(year, month, day);
                        String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                                nongli[0], nongli[1],
                                year, month, day, currentWeek, hour, minute);
                        mTvTime.setText(datetime);
                        dx = calendarTemp.getTimeInMillis() - current;
                    }
                } else {
                    String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                            alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), originalYear, originalMonth, originalDay,
                            week, hour, minute);
                    mTvTime.setText(datetime);
                    dx = calendarTemp.getTimeInMillis() - current;
                }
            }
            // Integer division drops the partial day and then adds one, so any gap inside the
            // first 24 hours reads as 1. For example, a 36-hour gap gives 1 + 1 = 2, and 150 days
            // and 3 hours give 151. The divisor 86,400,000 fits in an int.
            long today = dx / (24 * 60 * 60 * 1000) + 1;
            // Counts below 100 are padded to two digits, so 5 shows as 05, while 151 is printed as
            // is.
            if (today < 100) {
                mTvToday.setText(String.format("%02d", today));
            } else {
                mTvToday.setText(String.valueOf(today));
            }
        } else {
            // Without a lunar start, "today" means the same solar month and day in a year no
            // earlier than the start. Like the lunar check, it runs ahead of the repeat modes.
            if (originalYear <= currentYear && originalMonth == currentMonth && originalDay == currentDay) {
                mTv1.setText("就在");
                ViewVisibilityUtils.hide(mTv2);
                mTvToday.setText("今天");
                String datetime = getString(R.string.s_format_time2, currentYear, currentMonth, currentDay, week, hour, minute);
                mTvTime.setText(datetime);
            } else {
                ViewVisibilityUtils.show(mTv2);
                String repeat = alarmBean.getRepeat();
                long dx = 0;
                // Both one-off labels print the original start date. The count gives elapsed days
                // when the start has passed and remaining days when it hasn't.
                if ("不重复".equals(repeat)) {
                    if (current > calendarTemp.getTimeInMillis()) {
                        mTv1.setText("已过");
                        dx = current - calendarTemp.getTimeInMillis();
                        String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                        mTvTime.setText(datetime);
                    } else {
                        mTv1.setText("还有");
                        dx = calendarTemp.getTimeInMillis() - current;
                        String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                        mTvTime.setText(datetime);
                    }
                } else if ("按年重复".equals(repeat)) {
                    mTv1.setText("还有");
                    // The start is first moved into the current year. If that instant has also
                    // passed, it moves one more year, so the target is always the nearest future
                    // yearly instant.
                    if (current > calendarTemp.getTimeInMillis()) {
                        calendarTemp.set(Calendar.YEAR, currentYear);
                        if (current > calendarTemp.getTimeInMillis()) {
                            // 今年的纪念日已经过去了，新的纪念日要下一年才开始计算
                            calendarTemp.add(Calendar.YEAR, 1);
                            String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                            // The label reads calendarTemp, so the label and the count describe
                            // the same day.
                            String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR), calendarTemp.get(Calendar.MONTH) + 1,
                                    calendarTemp.get(Calendar.DAY_OF_MONTH), currentWeek, hour, minute);
                            mTvTime.setText(datetime);
                            dx = calendarTemp.getTimeInMillis() - current;
                        } else {
                            String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                            String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR), calendarTemp.get(Calendar.MONTH) + 1,
                                    calendarTemp.get(Calendar.DAY_OF_MONTH), currentWeek, hour, minute);
                            mTvTime.setText(datetime);
                            dx = calendarTemp.getTimeInMillis() - current;
                        }
                    } else {
                        // 纪念日还没到
                        String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                        mTvTime.setText(datetime);
                        dx = calendarTemp.getTimeInMillis() - current;
                    }
                } else if ("按月重复".equals(repeat)) {
                    mTv1.setText("还有");
                    // A monthly solar repeat narrows year first and then month. It tests after
                    // each step, so the first adjustment that lands in the future is kept.
                    if (current > calendarTemp.getTimeInMillis()) {
                        calendarTemp.set(Calendar.YEAR, currentYear);
                        if (current > calendarTemp.getTimeInMillis()) {
                            calendarTemp.set(Calendar.MONTH, currentMonth - 1);
                            if (current > calendarTemp.getTimeInMillis()) {
                                // 本月的纪念日已经过去了，新的纪念日要下个月才开始计算
                                calendarTemp.add(Calendar.MONTH, 1);
                                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                                String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR),
                                        calendarTemp.get(Calendar.MONTH) + 1, calendarTemp.get(Calendar.DAY_OF_MONTH),
                                        currentWeek, hour, minute);
                                mTvTime.setText(datetime);
                                dx = calendarTemp.getTimeInMillis() - current;
                            } else {
                                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                                String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR),
                                        calendarTemp.get(Calendar.MONTH) + 1, calendarTemp.get(Calendar.DAY_OF_MONTH),
                                        currentWeek, hour, minute);
                                mTvTime.setText(datetime);
                                // The label is set first. If the day of the month is today's, the
                                // count is replaced by "今天" and dx is never used, which is why
                                // this return comes after mTvTime.setText.
                                if (currentDay == originalDay) {
                                    mTv1.setText("就在");
                                    ViewVisibilityUtils.hide(mTv2);
                                    mTvToday.setText("今天");
                                    return;
                                }
                                dx = calendarTemp.getTimeInMillis() - current;
                            }
                        } else {
                            // 今年的纪念日还没过去
                            String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                            // Here calendarTemp sits at the original month and day in the current
                            // year. The label builds the same date from currentYear, originalMonth
                            // and originalDay.
                            String datetime = getString(R.string.s_format_time2, currentYear, originalMonth, originalDay,
                                    currentWeek, hour, minute);
                            mTvTime.setText(datetime);
                            dx = calendarTemp.getTimeInMillis() - current;
                        }
                    } else {
                        dx = calendarTemp.getTimeInMillis() - current;
                        String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                        mTvTime.setText(datetime);
                    }
                } else {
                    mTv1.setText("还有");
                    // Other repeat values follow the same path as the lunar case: move the start
                    // to the current year, and if that has passed, step from today by
                    // AlarmUtil.daysUntilNextRepeat days.
                    if (current > calendarTemp.getTimeInMillis()) {
                        calendarTemp.set(Calendar.YEAR, currentYear);
                        if (current > calendarTemp.getTimeInMillis()) {
                            calendarTemp.set(Calendar.MONTH, currentMonth - 1);
                            calendarTemp.set(Calendar.DAY_OF_MONTH, currentDay);
                            int day = AlarmUtil.daysUntilNextRepeat(calendar.get(Calendar.DAY_OF_WEEK), repeat);
                            calendarTemp.add(Calendar.DATE, day);
                            String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                            String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR),
                                    calendarTemp.get(Calendar.MONTH) + 1, calendarTemp.get(Calendar.DAY_OF_MONTH),
                                    currentWeek, hour, minute);
                            mTvTime.setText(datetime);
                            dx = calendarTemp.getTimeInMillis() - current;
                        } else {
                            String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                            String datetime = getString(R.string.s_format_time2, currentYear, originalMonth, originalDay,
                                    currentWeek, hour, minute);
                            mTvTime.setText(datetime);
                            dx = calendarTemp.getTimeInMillis() - current;
                        }
                    } else {
                        dx = calendarTemp.getTimeInMillis() - current;
                        String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                        mTvTime.setText(datetime);
                    }
                }
                // The same ceiling-style count as the lunar branch. Partial days always round up
                // to the next whole day because of the +1.
                long today = dx / (24 * 60 * 60 * 1000) + 1;
                if (today < 100) {
                    mTvToday.setText(String.format("%02d", today));
                } else {
                    mTvToday.setText(String.valueOf(today));
                }
            }
        }
    }

    /**
     * Moves the caller's calendar to the solar date in solarBean and prints it with solarBean's
     * lunar month and day. The calendar keeps the hour, minute and second it already had. Returns
     * the gap from current in milliseconds, and the caller keeps using the mutated calendar.
     */
    private long showConvertedSolarTime(long current, Calendar calendar, int hour, int minute, FormatSolarBean solarBean) {
        // The three sets come one after another with no get between them. Calendar resolves them
        // together, so the new date is exact even when the old day of the month doesn't exist in
        // the new month.
        calendar.set(Calendar.YEAR, solarBean.getYear());
        calendar.set(Calendar.MONTH, solarBean.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, solarBean.getDay());
        String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                solarBean.getLunarMonth(), solarBean.getLunarDay(),
                currentYear, currentMonth, currentDay, currentWeek, hour, minute);
        mTvTime.setText(datetime);
        // A converted date earlier than now would make this negative. The callers feed it straight
        // into the day count.
        return calendar.getTimeInMillis() - current;
    }

    /**
     * Works out the next birthday for the type-5 record, using either the stored lunar month and
     * day or the solar start date. The repeat value is never read: a past start always rolls to
     * the next yearly occurrence, and a future start is shown as it is. The output fields are the
     * same as in the anniversary routine.
     */
    @SuppressLint("DefaultLocale")
    private void showBirthdayTime(Calendar calendar, int currentYear, int currentMonth, int currentDay, long current) {
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTimeInMillis(alarmBean.getCreateTime());
        int originalYear = calendarTemp.get(Calendar.YEAR);
        int originalMonth = calendarTemp.get(Calendar.MONTH) + 1;
        int originalDay = calendarTemp.get(Calendar.DAY_OF_MONTH);
        int hour = calendarTemp.get(Calendar.HOUR_OF_DAY);
        int minute = calendarTemp.get(Calendar.MINUTE);
        String week = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
        if (alarmBean.isUseLunarStart()) {
            // 今天的农历日期与生日相同
            String[] nongLiStrings = DateUtils.solarToLunar(currentYear, currentMonth, currentDay);
            if (originalYear <= currentYear && alarmBean.getLunarStartMonth().equals(nongLiStrings[0]) &&
                    alarmBean.getLunarStartDay().equals(nongLiStrings[1])) {
                mTv1.setText("就在");
                ViewVisibilityUtils.hide(mTv2);
                mTvToday.setText("今天");
                calendarTemp.set(Calendar.YEAR, currentYear);
                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
                String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                        alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(),
                        currentYear, currentMonth, currentDay, currentWeek, hour, minute);
                mTvTime.setText(datetime);
                return;
            }
            ViewVisibilityUtils.show(mTv2);
            long dx = 0L;
            mTv1.setText("还有");
            // Whether this year's birthday has passed is decided on the solar start date moved
            // into this year. The lunar date shown then comes from showLunarBirthdayTime.
            if (current > calendarTemp.getTimeInMillis()) {
                calendarTemp.set(Calendar.YEAR, currentYear);
                if (current > calendarTemp.getTimeInMillis()) {
                    // 今年的纪念日已经过去了，新的纪念日要下一年才开始计算
                    calendarTemp.add(Calendar.YEAR, 1);
                    dx = showLunarBirthdayTime(currentYear, current, calendarTemp, hour, minute);
                } else {
                    // showLunarBirthdayTime converts for its argument plus one. So currentYear
                    // gives next year's lunar birthday, and currentYear - 1 gives this year's. In
                    // both calls calendarTemp's year already equals that target year.
                    dx = showLunarBirthdayTime(currentYear - 1, current, calendarTemp, hour, minute);
                }
            } else {
                String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                        alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(),
                        originalYear, originalMonth, originalDay,
                        week, hour, minute);
                mTvTime.setText(datetime);
                dx = calendarTemp.getTimeInMillis() - current;
            }
            long today = dx / (24 * 60 * 60 * 1000) + 1;
            if (today < 100) {
                mTvToday.setText(String.format("%02d", today));
            } else {
                mTvToday.setText(String.valueOf(today));
            }
        } else {
            // Solar "today" check, the same as the anniversary one. After this, a start in the
            // past always gets the yearly roll forward below.
            if (originalYear <= currentYear && originalMonth == currentMonth && originalDay == currentDay) {
                mTv1.setText("就在");
                ViewVisibilityUtils.hide(mTv2);
                mTvToday.setText("今天");
                calendarTemp.set(Calendar.YEAR, currentYear);
                String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                String datetime = getString(R.string.s_format_time2, currentYear, currentMonth, currentDay, currentWeek, hour, minute);
                mTvTime.setText(datetime);
            } else {
                ViewVisibilityUtils.show(mTv2);
                long dx = 0;
                mTv1.setText("还有");
                // First the start moves to this year. If it has already passed, it moves one year
                // further, and the label and count both read the final calendarTemp.
                if (current > calendarTemp.getTimeInMillis()) {
                    calendarTemp.set(Calendar.YEAR, currentYear);
                    if (current > calendarTemp.getTimeInMillis()) {
                        // 今年的纪念日已经过去了，新的纪念日要下一年才开始计算
                        calendarTemp.add(Calendar.YEAR, 1);
                        String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                        String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR), calendarTemp.get(Calendar.MONTH) + 1,
                                calendarTemp.get(Calendar.DAY_OF_MONTH), currentWeek, hour, minute);
                        mTvTime.setText(datetime);
                        dx = calendarTemp.getTimeInMillis() - current;
                    } else {
                        String currentWeek = com.dh.commonutilslib.DateUtils.getWeek(calendarTemp.get(Calendar.DAY_OF_WEEK));
                        String datetime = getString(R.string.s_format_time2, calendarTemp.get(Calendar.YEAR), calendarTemp.get(Calendar.MONTH) + 1,
                                calendarTemp.get(Calendar.DAY_OF_MONTH), currentWeek, hour, minute);
                        mTvTime.setText(datetime);
                        dx = calendarTemp.getTimeInMillis() - current;
                    }
                } else {
                    // 生日还没到
                    String datetime = getString(R.string.s_format_time2, originalYear, originalMonth, originalDay, week, hour, minute);
                    mTvTime.setText(datetime);
                    dx = calendarTemp.getTimeInMillis() - current;
                }
                long today = dx / (24 * 60 * 60 * 1000) + 1;
                if (today < 100) {
                    mTvToday.setText(String.format("%02d", today));
                } else {
                    mTvToday.setText(String.valueOf(today));
                }
            }
        }
    }

    /**
     * Converts the stored lunar month and day for the year after the given currentYear. It
     * overwrites month and day of the given calendar in place and returns the millisecond
     * gap from current.
     */
    private long showLunarBirthdayTime(int currentYear, long current, Calendar calendar, int hour, int minute) {
        String lunarStartMonth = alarmBean.getLunarStartMonth();
        String lunarStartDay = alarmBean.getLunarStartDay();
        // The lunar month and day are recovered as 1-based positions of the stored strings in
        // DateUtils.LUNAR_MONTHS and LUNAR_DAYS. A string that isn't found leaves the default of
        // 1.
        int originalLunarMonth = 1;
        for (int i = 0; i < DateUtils.LUNAR_MONTHS.length; i++) {
            String item = DateUtils.LUNAR_MONTHS[i];
            if (lunarStartMonth.equals(item)) {
                originalLunarMonth = i + 1;
                break;
            }
        }

        // When the stored day string isn't in LUNAR_DAYS, this stays 1, the first entry's
        // position.
        int originalLunarDay = 1;
        for (int i = 0; i < DateUtils.LUNAR_DAYS.length; i++) {
            String item = DateUtils.LUNAR_DAYS[i];
            if (lunarStartDay.equals(item)) {
                originalLunarDay = i + 1;
                break;
            }
        }
        // 农历三十日在下一年的该月不足30天时，改为二十九日
        if (originalLunarDay == 30) {
            // The month length is checked in the same target year, currentYear + 1, that the
            // conversion below uses.
            int totalDays = DateUtils.getLunarMonthDays(currentYear + 1, originalLunarMonth);
            LogUtils.d("JiNianRiDetail","days:"+totalDays);
            if (totalDays < 30) {
                originalLunarDay = 29;
            }
        }
        // lunarToSolar returns year, month and day at indices 0, 1 and 2. Only the month and day
        // are applied, and the year comes from the calendar the caller already set.
        int[] rs = DateUtils.lunarToSolar(currentYear + 1, originalLunarMonth, originalLunarDay);
        LogUtils.d("JiNianRiDetail", "农历转化为公历的年月日：" + Arrays.toString(rs));
        int newOriginalMonth = rs[1];
        int newOriginalDay = rs[2];
        // Month and day are set back to back before any get, so the pair resolves exactly, just as
        // in showConvertedSolarTime. Hour and minute from the start are left alone.
        calendar.set(Calendar.MONTH, newOriginalMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, newOriginalDay);
        String week = com.dh.commonutilslib.DateUtils.getWeek(calendar.get(Calendar.DAY_OF_WEEK));
        // The lunar day is printed from the possibly clamped index. A stored thirtieth that was
        // reduced to 29 therefore shows the twenty-ninth's string.
        String datetime = String.format("%1$s%2$s %3$d年%4$d月%5$d日 %6$s %7$02d:%8$02d",
                lunarStartMonth, DateUtils.LUNAR_DAYS[originalLunarDay - 1],
                currentYear + 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), week, hour, minute);
        mTvTime.setText(datetime);
        return calendar.getTimeInMillis() - current;
    }

    /**
     * The header's right icon opens the editor, and the image icon opens a chooser for album or
     * camera.
     */
    @OnClick({R.id.iv_header_right, R.id.iv_jinianri_detail_choose_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                Intent intent = new Intent(this, EditJinianriActivity.class);
                intent.putExtra("jinianriBean", alarmBean);
                // The current bean goes to the editor. Any background saved earlier is already
                // inside it, because saveBgImage updates alarmBean in place.
                startActivityForResult(intent, 33);
                break;
            case R.id.iv_jinianri_detail_choose_image:
                final ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);
                choosePicDialog.setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 从文件选择
                        choosePicDialog.dismiss();
                        // The album pick comes back through onActivityResult as request 18 with an
                        // ImageItem extra.
                        TakePictureActivity.start(JiNianRiDetailActivity.this, false, 0);
                    }
                });
                choosePicDialog.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 拍照获取
                        choosePicDialog.dismiss();
                        // The returned path is kept because the camera result carries no path. It
                        // becomes pendingBgPath only once a photo is taken.
                        cameraBgPath = CameraUtils.takePicture(JiNianRiDetailActivity.this, 211,
                                "com.tx.txalmanac.fileprovider");
                    }
                });
                choosePicDialog.show();
                break;
        }
    }

    /**
     * Results that aren't RESULT_OK are ignored, so a cancelled pick or edit leaves pendingBgPath
     * and the screen as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == RESULT_OK) {
            if (data != null) {
                ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                // The picked file's path becomes the pending background and is saved straight
                // away.
                pendingBgPath = imageItem.imagePath;
                saveBgImage();
            }
        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            AudioFileSaver audioFileSaver = new AudioFileSaver(this, PathUtils.getPicturePath(this), null);
            // The camera result carries no path, so the one remembered when the capture started is
            // used instead.
            pendingBgPath = cameraBgPath;
            saveBgImage();
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            if (data != null) {
                AlarmBean alarmBean = (AlarmBean) data.getSerializableExtra("jinianriBean");
                Intent intent = new Intent();
                intent.putExtra("jinianriBean", alarmBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Shows the new image and records its path on the in-memory bean. It then stores the path by
     * the bean's id, so the change persists even if the caller ignores the result.
     */
    private void saveBgImage() {
        ImageLoadUtils.loadImage(this, pendingBgPath, mIvBg);
        alarmBean.setBgFilePath(pendingBgPath);
        LocalDataDao.updateAlarmBgPath(pendingBgPath, alarmBean.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the updated bean only when a background was changed. Otherwise
        // default handling finishes with no result set, which reaches the caller as
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(pendingBgPath)) {
            Intent intent = new Intent();
            intent.putExtra("jinianriBean", alarmBean);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void back(View view) {
        if (!TextUtils.isEmpty(pendingBgPath)) {
            Intent intent = new Intent();
            intent.putExtra("jinianriBean", alarmBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
