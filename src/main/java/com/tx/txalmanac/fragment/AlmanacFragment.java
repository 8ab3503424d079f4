/*
 * Shows one day's almanac data. A date is chosen from the fragment arguments, the time picker, the
 * previous/next-day buttons or a date returned by the yi-ji screens. That date is sent to
 * AlmanacDataPresenter, and when showAlmanacResult is called back it fills the text views and
 * rebuilds the hour row. mYear, mMonth, mDay, mYearMonthDay and mCurrentSelectedTime are shared
 * state that every date change rewrites together. The compass sensor is registered in onResume and
 * unregistered in onStop, and the presenter attached in initData is detached in onDestroy.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dh.commonlibrary.utils.LoadingUtil;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.dh.commonlibrary.utils.Utils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlmanacExplain2Activity;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.ShiChenYiJiActivity;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.AlmanacBean;
import com.tx.txalmanac.presenter.AlmanacContract;
import com.tx.txalmanac.presenter.AlmanacDataPresenter;
import com.tx.txalmanac.utils.DirectionSensorUtil;
import com.tx.txalmanac.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlmanacFragment extends BaseFragment implements AlmanacContract.AlmanacView {

    @BindView(R.id.iv_compass)
    ImageView mIvCompass;
    @BindView(R.id.tv_nongli)
    TextView mTvNongli;    //农历
    @BindView(R.id.tv_zhiri)
    TextView mTvZhiri;     //值日
    @BindView(R.id.tv_selected_time)
    TextView mTvSelectedTime; //选择的时间
    @BindView(R.id.tv_chongsha)
    TextView mTvChongSha;
    @BindView(R.id.tv_wuxing)
    TextView mTvWuxing; //五行
    @BindView(R.id.tv_pengzu)
    TextView mTvPengzu; //彭祖
    @BindView(R.id.tv_jinian)
    TextView mTvJiNian; //纪年 八字
    @BindView(R.id.tv_ji)
    TextView mTvJi;     //忌
    @BindView(R.id.tv_yi)
    TextView mTvYi;      //宜
    @BindView(R.id.tv_taishen)
    TextView mTvTaiShen;  //胎神
    @BindView(R.id.tv_jianchu)
    TextView mTvJianchu; //建除
    @BindView(R.id.tv_caishen)
    TextView mTvCai;    //财神方角
    @BindView(R.id.tv_fu)
    TextView mTvFu;     //福神方角
    @BindView(R.id.tv_xi)
    TextView mTvXi;     //喜神方角
    @BindView(R.id.tv_xingsu)
    TextView mTvXingsu;  //星宿
    @BindView(R.id.tv_jishen)
    TextView mTvJiShen;   //吉神
    @BindView(R.id.tv_xiong)
    TextView mTvXiong;    //凶神
    @BindView(R.id.tv_lucky)
    TextView mTvLucky;   //三合六合
    @BindView(R.id.layout_shichen)
    LinearLayout mLayoutShichen; //时辰
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_sheng)
    TextView mTvSheng;  //生门
    @BindView(R.id.layout_jiri)
    View mLayoutJiri;

    /**
     * Created in initData; every date change calls getAlmanacData, and results come back through
     * showAlmanacResult or showAlmanacFailed.
     */
    private AlmanacDataPresenter mPresenter;
    private int mYear;  //年份
    /**
     * Stored 1-based (Calendar month + 1), so March is 3; the Calendar calls elsewhere subtract or
     * add 1 to match.
     */
    private int mMonth;  //月份
    private int mDay;
    /**
     * Zero-padded year-month-day text (a month of 3 becomes "03"); generateShichen prefixes it to
     * each hour range to build timestamps for the selected day.
     */
    private String mYearMonthDay;
    private TimePickerView mTimePV;
    /**
     * Null until the first result arrives; ShiChenYiJiActivity receives it only when it is
     * non-empty.
     */
    private ArrayList<AlmanacBean.HDetailBean> mListHDetail = null;
    /**
     * Null until the first result arrives, so a compass tap does nothing before data loads.
     */
    private AlmanacBean.PositionBean mPositionBean;
    private DirectionSensorUtil mDirectionSensorUtil;
    /**
     * Taken from the "date" argument when present, otherwise the moment initData runs.
     */
    private Date mCurrentSelectedTime;//当前选择的时间
    /**
     * Only gates the first load in initView; picker picks, day buttons and activity results always
     * show the progress bar.
     */
    private boolean isShowProgressBar = true;

    /**
     * initView reads mPresenter and mCurrentSelectedTime, so this must have run before it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new AlmanacDataPresenter();
        mPresenter.attachView(this);
        mDirectionSensorUtil = new DirectionSensorUtil(mContext, mIvCompass);

        Bundle bundle = getArguments();
        if (bundle != null){
            mCurrentSelectedTime = (Date) bundle.getSerializable("date");
            isShowProgressBar = bundle.getBoolean("showProgressBar", true);
        }

        // Covers both a missing argument bundle and a bundle without a "date" entry.
        if (mCurrentSelectedTime == null) {
            mCurrentSelectedTime = new Date();
        }
    }

    @Override
    public void initView(View view) {
        // The picker always opens at the current time, not at mCurrentSelectedTime.
        Calendar selectedDate = Calendar.getInstance();
        mTimePV = ViewUtil.getTimePickerView(mContext, selectedDate, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // Calendar months are 0-based, so January comes back as 0 and is stored as 1.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mCurrentSelectedTime = calendar.getTime();
                mTvSelectedTime.setText(
                        "公历" + mYear + "年" + Utils.formatInt2Bits(mMonth) + "月" + Utils.formatInt2Bits(mDay) + "日");
                mYearMonthDay = mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);

                LoadingUtil.showDefaultProgressBar(mContext);
                String time2 = Utils.formatTime2String(calendar.getTime());
                mPresenter.getAlmanacData(time2);

            }
        }, null);

        // Seeds the displayed date from the argument date or the current time set in initData.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCurrentSelectedTime);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        mTvSelectedTime
                .setText("公历" + mYear + "年" + Utils.formatInt2Bits(mMonth) + "月" + Utils.formatInt2Bits(mDay) + "日");

        mYearMonthDay = mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);
        // A progress bar shown here is closed by showAlmanacResult or showAlmanacFailed.
        if (isShowProgressBar) {
            LoadingUtil.showDefaultProgressBar(mContext);
        }
        mPresenter.getAlmanacData(Utils.formatTime2String(mCurrentSelectedTime));

    }

    /**
     * 生成时辰
     */
    private void generateShichen(List<AlmanacBean.HDetailBean> list) {
        // Clears the previous columns so that repeated results replace the hour row instead of
        // appending to it.
        mLayoutShichen.removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth();
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.d_5dp) + getResources().getDimensionPixelSize(
                R.dimen.d_15dp) + getResources().getDimensionPixelSize(R.dimen.d_45dp);
        // Screen width minus the fixed 5 + 15 + 45 dp left area, split into 12 equal columns; for
        // example, a 1080 px screen with 195 px of left space gives 885 / 12 = 73 px per column
        // after integer division.
        int viewWidth = (screenWidth - leftSpace) / 12;

        // Read once so that every column is compared against the same instant.
        long mTime = System.currentTimeMillis();//得到当前时间

        for (AlmanacBean.HDetailBean hDetailBean : list) {
            View view = getLayoutInflater().inflate(R.layout.item_shichen, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv3 = (TextView) view.findViewById(R.id.tv3);
            // tv1 is set only when there are at least two entries; otherwise it keeps the layout's
            // default text.
            if (hDetailBean.getH().size() > 1) {
                tv1.setText(hDetailBean.getH().get(0) + "\n" + hDetailBean.getH().get(1));
            }
            tv3.setText(hDetailBean.getJix());

            //获取时辰判断当前时间
            String strHour = hDetailBean.getHour();
            // getHour must hold a start and an end joined by '-', because split[1] is read without
            // a length check.
            String[] split = strHour.split("-");
            String str1 = mYearMonthDay + " " + split[0];
            String str2 = mYearMonthDay + " " + split[1];
            long time1 = Utils.formatStringToLongWithHour(str1);
            long time2 = Utils.formatStringToLongWithHour(str2);
            // Both ends are inclusive, and both are placed on the selected day, so a column is
            // highlighted only when the selected day is the current day and the current time lies
            // in that range.
            if (mTime >= time1 && mTime <= time2) {
                tv1.setTextColor(getResources().getColor(R.color.c_title_bar));
                tv3.setTextColor(getResources().getColor(R.color.c_title_bar));
            } else {
                tv1.setTextColor(getResources().getColor(R.color.c_common));
                tv3.setTextColor(getResources().getColor(R.color.c_common));
            }

            mLayoutShichen.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resume before initData has created the sensor helper.
        if (mDirectionSensorUtil != null) {
            mDirectionSensorUtil.registerSensor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDirectionSensorUtil != null) {
            mDirectionSensorUtil.unregisterSensor();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_almanac;
    }

    @OnClick({R.id.iv_compass, R.id.tv_selected_time, R.id.iv_last_day, R.id.iv_next_day, R.id.layout_yi, R.id.layout_ji,
            R.id.layout_chongsha, R.id.layout_zhishen, R.id.layout_wuxing, R.id.layout_shichen_yiji,
            R.id.layout_lucky_shengxiao, R.id.layout_jishen, R.id.layout_xiongshenyiji, R.id.layout_taishen,
            R.id.layout_pengzu, R.id.layout_jianchu, R.id.layout_xingsu, R.id.tv_marry, R.id.tv_open, R.id.tv_house,
            R.id.tv_all, R.id.layout_shichen})
    public void onClick(View view) {
        // Each section layout maps to a fixed index from 0 to 11, which is passed as "pos" to
        // AlmanacExplain2Activity.
        switch (view.getId()) {
            case R.id.layout_yi:
                jumpAlmanacExplainActivity(0);
                break;
            case R.id.layout_ji:
                jumpAlmanacExplainActivity(1);
                break;
            case R.id.layout_lucky_shengxiao:
                jumpAlmanacExplainActivity(2);
                break;
            case R.id.layout_chongsha:
                jumpAlmanacExplainActivity(3);
                break;
            case R.id.layout_zhishen:
                jumpAlmanacExplainActivity(4);
                break;
            case R.id.layout_wuxing:
                jumpAlmanacExplainActivity(5);
                break;
            case R.id.layout_jishen:
                jumpAlmanacExplainActivity(6);
                break;
            case R.id.layout_xiongshenyiji:
                jumpAlmanacExplainActivity(7);
                break;
            case R.id.layout_taishen:
                jumpAlmanacExplainActivity(8);
                break;
            case R.id.layout_pengzu:
                jumpAlmanacExplainActivity(9);
                break;
            case R.id.layout_jianchu:
                jumpAlmanacExplainActivity(10);
                break;
            case R.id.layout_xingsu:
                jumpAlmanacExplainActivity(11);
                break;

            case R.id.iv_compass:   //跳到罗盘
                // The extra holds the position data cached by showAlmanacResult.
                if (mPositionBean != null) {
                    Intent intentCompass = new Intent(mContext, CompassActivity.class);
                    intentCompass.putExtra("position", mPositionBean);
                    startActivity(intentCompass);
                }
                break;
            case R.id.tv_selected_time:

                if (mTimePV != null) {
                    mTimePV.show();
                }

                break;
            // Shifts the selected date by whole days; see reCalculate.
            case R.id.iv_last_day:
                reCalculate(-1);
                break;
            case R.id.iv_next_day:
                reCalculate(1);
                break;
            // Both ids open the same screen, and the "list" extra is left out when no hour data
            // has loaded yet.
            case R.id.layout_shichen:  //当前时辰宜忌
            case R.id.layout_shichen_yiji:
                Intent intentShichen = new Intent(mContext, ShiChenYiJiActivity.class);
                if (mListHDetail != null && mListHDetail.size() > 0) {
                    intentShichen.putExtra("list", mListHDetail);
                }
                startActivity(intentShichen);
                break;
            // The yi-ji screens are started with request code 0x0b, so onActivityResult can pick
            // up a date chosen there.
            case R.id.tv_marry://宜忌 解析 嫁娶
                Intent intent = new Intent(mContext, YiJiActivity.class);
                intent.putExtra("keyword", "嫁娶");
                intent.putExtra("yj", 0);
                startActivityForResult(intent, 0x0b);
                break;
            case R.id.tv_open://宜忌 解析 开市
                Intent intent1 = new Intent(mContext, YiJiActivity.class);
                intent1.putExtra("keyword", "开市");
                intent1.putExtra("yj", 0);
                startActivityForResult(intent1, 0x0b);
                break;
            case R.id.tv_house://宜忌 解析 入宅
                Intent intent2 = new Intent(mContext, YiJiActivity.class);
                intent2.putExtra("keyword", "入宅");
                intent2.putExtra("yj", 0);
                startActivityForResult(intent2, 0x0b);
                break;
            case R.id.tv_all://宜忌 解析  全部分类
                Intent intent3 = new Intent(mContext, YiJiCategoryActivity.class);
                startActivityForResult(intent3, 0x0b);
                break;
        }
    }

    /**
     * Sends the section index and the selected date, formatted with s_y_m_d2 from the 1-based
     * month.
     */
    private void jumpAlmanacExplainActivity(int pos) {
        Intent intentChongsha = new Intent(mContext, AlmanacExplain2Activity.class);
        intentChongsha.putExtra("pos", pos);
        intentChongsha.putExtra("time", getString(R.string.s_y_m_d2, mYear, mMonth, mDay));
        startActivity(intentChongsha);
    }

    /**
     * 获取当前选择的时间
     */
    public Date getCurrentSelectTime() {
        return this.mCurrentSelectedTime;
    }

    /**
     * 重新计算
     */
    private void reCalculate(int num) {

        //重新设置时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCurrentSelectedTime);
        // Calendar.add rolls over month and year; subtracting 1 from the first of a month gives
        // the last day of the previous month.
        calendar.add(Calendar.DATE, num);

        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        // The time of day from the previous selection is carried over; only the date moves.
        mCurrentSelectedTime = calendar.getTime();
        mTvSelectedTime
                .setText("公历" + mYear + "年" + Utils.formatInt2Bits(mMonth) + "月" + Utils.formatInt2Bits(mDay) + "日");

        mYearMonthDay = mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);
        String s = mYearMonthDay + " " + hour + ":" + minute;

        // The date label updates at once, while the data fields keep the previous day's values
        // until the new result arrives.
        LoadingUtil.showDefaultProgressBar(mContext);
        String time2 = Utils.formatTime2String(calendar.getTime());
        mPresenter.getAlmanacData(time2);

    }

    @Override
    public void showAlmanacResult(AlmanacBean almanacBean) {
        // Closes the progress bar opened by whichever path requested this load.
        LoadingUtil.closeProgressBar();

        mPositionBean = almanacBean.getPosition();
        // The cast needs getH_detail to return an ArrayList at runtime, because the field is later
        // put into an Intent extra.
        mListHDetail = (ArrayList<AlmanacBean.HDetailBean>) almanacBean.getH_detail();

        // getZhi_ri, getHehai, getSan_sha, getNa_yin, getYi_ji, getPeng_zu, getJinian, getPosition
        // and getBamen are dereferenced without null checks, so the response must contain them.
        mTvZhiri.setText(almanacBean.getZhi_ri().getShen_sha());
        //冲煞
        StringBuilder sbChongsha = new StringBuilder();
        sbChongsha.append("冲");
        sbChongsha.append(almanacBean.getHehai().getXian_chong());
        // Only the first san_sha entry is appended, and only when the list is non-empty.
        if (almanacBean.getSan_sha().getD() != null && almanacBean.getSan_sha().getD().size() > 0) {
            sbChongsha.append(almanacBean.getSan_sha().getD().get(0));
        }
        mTvChongSha.setText(sbChongsha.toString());
        /*五行*/
        mTvWuxing.setText(almanacBean.getNa_yin().getD());

        /*彭祖*/
        StringBuilder sbPengZu = new StringBuilder();
        // Joins the entries with newlines and no trailing newline, so three entries give three
        // lines.
        for (int i = 0; i < almanacBean.getPeng_zu().size(); i++) {
            String s = almanacBean.getPeng_zu().get(i);
            sbPengZu.append(s);
            if (i != almanacBean.getPeng_zu().size() - 1) {
                sbPengZu.append("\n");
            }
        }

        mTvPengzu.setText(sbPengZu.toString());
        /*吉神凶神*/
        mTvJiShen.setText(generateText(almanacBean.getYi_ji().getJishen(), 3, 2));
        mTvXiong.setText(generateText(almanacBean.getYi_ji().getXiong(), 3, 2));

        /*宜忌*/
        mTvJi.setText(generateText(almanacBean.getYi_ji().getJi(), 2, 1));
        mTvYi.setText(generateText(almanacBean.getYi_ji().getYi(), 2, 1));

        /*建除 胎神*/
        mTvJianchu.setText(almanacBean.getJianchu() + "日");

        // Only the first entry is shown, and the previous text stays when the list is null or
        // empty.
        if (almanacBean.getTai_shen() != null && almanacBean.getTai_shen().size() > 0) {
            mTvTaiShen.setText(almanacBean.getTai_shen().get(0));
        }

        /*星宿*/
        if (almanacBean.getXing_su() != null && almanacBean.getXing_su().size() > 0) {
            mTvXingsu.setText(almanacBean.getXing_su().get(0).toString());
        }

        //三合六合
        StringBuilder sb = new StringBuilder();
        List<String> san_he = almanacBean.getHehai().getSan_he();
        // The san_he entries are concatenated without separators, followed by liu_he.
        for (String s : san_he) {
            sb.append(s);
        }
        sb.append(almanacBean.getHehai().getLiu_he());
        mTvLucky.setText(sb.toString());

        /*时辰*/
        generateShichen(almanacBean.getH_detail());

        /*农历*/
        mTvNongli.setText(almanacBean.getNongli().getM() + almanacBean.getNongli().getD() );

        /*干支纪年*/
        AlmanacBean.JinianBean jinian = almanacBean.getJinian();
        StringBuilder sbJinian = new StringBuilder();
        List<String> listY = jinian.getY();

        for (String s : listY) {
            sbJinian.append(s);
        }
        sbJinian.append("[");
        sbJinian.append(almanacBean.getShengxiao());
        sbJinian.append("]");
        sbJinian.append("年");
        sbJinian.append(" ");
        List<String> listM = jinian.getM();
        for (String s : listM) {
            sbJinian.append(s);
        }
        sbJinian.append("月");
        sbJinian.append(" ");
        List<String> listD = jinian.getD();
        for (String s : listD) {
            sbJinian.append(s);
        }
        sbJinian.append("日");
        sbJinian.append(" ");
        sbJinian.append(almanacBean.getWeek());

        mTvJiNian.setText(sbJinian.toString());

        /*方角*/
        mTvCai.setText(almanacBean.getPosition().getCai_shen());
        mTvFu.setText(almanacBean.getPosition().getFu_shen());
        mTvXi.setText(almanacBean.getPosition().getXi_shen());

        //生门
        mTvSheng.setText(almanacBean.getBamen().get生());

    }

    /**
     * 用于分行显示
     */
    private String generateText(List<String> list, int mod, int modResult) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        // Entries in a line are separated by spaces, and a line ends after each index where i %
        // mod == modResult; with mod 3 and result 2, seven items a to g become "a b c\nd e f\ng ".
        for (int i = 0; i < size; i++) {
            String s = list.get(i);
            sb.append(s);
            if (i % mod != modResult) {
                sb.append(" ");
            } else {
                // No newline after the last item; an item at a non-break index keeps its trailing
                // space.
                if (i != size - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void showAlmanacFailed(int code, String msg) {
        // The progress bar still closes on failure, and the presenter's message is shown as a
        // toast.
        LoadingUtil.closeProgressBar();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(String resultCode, String errorMsg) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initData; the null check covers destruction before
        // initData ran.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the yi-ji screens started with 0x0b and finished with RESULT_OK change
        // the date.
        if (requestCode == 0x0b && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String year = data.getStringExtra("year");
                String month = data.getStringExtra("month");
                String day = data.getStringExtra("day");

                // The result must carry numeric "year", "month" and "day" strings with a 1-based
                // month; Integer.valueOf throws NumberFormatException on null or non-numeric text.
                mYear = Integer.valueOf(year);
                mMonth = Integer.valueOf(month);
                mDay = Integer.valueOf(day);

                //重新设置时间（Calendar 的月份从 0 开始）
                Calendar calendar = Calendar.getInstance();
                // set(year, month, day) leaves the hour and minute from getInstance, so the new
                // selection has the current time of day.
                calendar.set(mYear, mMonth - 1, mDay);
                mCurrentSelectedTime = calendar.getTime();

                mTvSelectedTime.setText(
                        "公历" + mYear + "年" + Utils.formatInt2Bits(mMonth) + "月" + Utils.formatInt2Bits(mDay) + "日");

                mYearMonthDay = mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);

                LoadingUtil.showDefaultProgressBar(mContext);
                // Unlike the other paths, this request is built from the returned strings through
                // s_y_m_d rather than from formatTime2String.
                mPresenter.getAlmanacData(getString(R.string.s_y_m_d, year, month, day));
            }
        }
    }

    /**
     * 返回吉日的控件相对于window的坐标
     *
     * @return 控件在窗口中的 x、y 坐标
     */
    public int[] getJiriLayoutLocation() {
        // Filled with the x and y of mLayoutJiri relative to its window.
        int[] location = new int[2];
        mLayoutJiri.getLocationInWindow(location);
        return location;
    }
}
