/*
 * Shows one forecast day. initView takes a serialized Weather7DayBean from the arguments, and
 * bindWeather fills the weather text, temperature, a wind line chosen by the current clock against
 * that day's sunrise and sunset, the lunar date, ganzhi labels and an icon. bindWeather then asks
 * the AlmanacPresenter for that day's almanac, which comes back through showYi and showJi and
 * rebuilds the two row-limited groups. Row listeners on those groups pin each side icon to the top
 * the first time position 3 is reported, using flags that bindWeather resets.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.presenter.AlmanacPresenter;
import com.tx.txalmanac.presenter.AlmanacView3;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.RowExpandListener;

import java.util.Calendar;

import org.json.JSONArray;

/**
 * 七天中的一天的天气
 */
public class SevenDayWeatherFragment extends BaseMVPFragment implements AlmanacView3 {
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_wind)
    TextView mTvWind;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_nongli)
    TextView mTvNongli;
    @BindView(R.id.tv_jinian)
    TextView mTvJinian;
    @BindView(R.id.view_group_yi)
    MyViewGroupLimitRow mViewGroupYi;
    @BindView(R.id.view_group_ji)
    MyViewGroupLimitRow mViewGroupJi;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.layout_yi)
    android.widget.LinearLayout mLayoutYi;
    @BindView(R.id.layout_ji)
    android.widget.LinearLayout mLayoutJi;
    @BindView(R.id.iv_yi)
    ImageView mIvYi;
    @BindView(R.id.iv_ji)
    ImageView mIvJi;

    //标志是否是该页面一打开
    boolean firstRowPending = true;
    /**
     * Same one-shot flag for the ji group, kept separate so each icon moves on its own.
     */
    boolean firstRowPendingJi = true;

    @Override
    protected Presenter createPresenter() {
        return createAlmanacPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        //从参数获取天气信息，进行解析渲染
        Bundle bundle = getArguments();
        // Without arguments, no weather is bound and no almanac is requested. bindWeather runs
        // before the row listeners below are attached.
        if (bundle != null) {
            Weather7DayBean weather7DayBean = (Weather7DayBean) bundle.getSerializable("weather");
            bindWeather(weather7DayBean);
        }

        mViewGroupYi.setOnRowExpandListener(new RowExpandListener() {
            @Override
            public void onRowChanged(int position) {
                // Only the first report of position 3 since the last binding changes the icon;
                // later reports are ignored until bindWeather resets the flag.
                if (position == 3) {
                    if (firstRowPending) {
                        firstRowPending = false;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvYi.getLayoutParams(); //取控件当前的布局参数
                        params.gravity = Gravity.TOP; // 控件的位置
                        mIvYi.setLayoutParams(params); //使设置好的布局参数应用到控件mIvYi中
                    }
                }
            }
        });

        mViewGroupJi.setOnRowExpandListener(new RowExpandListener() {
            @Override
            public void onRowChanged(int position) {
                if (position == 3) {
                    if (firstRowPendingJi) {
                        LogUtils.log("dh", "row:" + position);
                        firstRowPendingJi = false;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvJi.getLayoutParams(); //取控件当前的布局参数
                        params.gravity = Gravity.TOP; // 控件的位置
                        mIvJi.setLayoutParams(params); //使设置好的布局参数应用到控件mIvJi中
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_seven_weather;
    }

    public void bindWeather(final Weather7DayBean weather7DayBean) {
        // Reset so a newly bound day can move the icons again.
        firstRowPending = true;
        firstRowPendingJi = true;
        mTvWeather.setText(weather7DayBean.getWeather_title_day());
        // Day and night values are joined; for example, 20 and 12 give "20/12°C".
        mTvTemperature.setText(weather7DayBean.getDayTemperature() + "/" + weather7DayBean.getNightTemperature() + "°C");

        StringBuilder windBuilder = new StringBuilder();
        String wind_night_title;
        String wind_night_level;

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String sun_up = weather7DayBean.getSun_up();//07:06
        String sun_down = weather7DayBean.getSun_down();//16:59

        // Assumes fixed HH:MM text, with characters 0-1 as the hour and 3-4 as the minute, so
        // "07:06" gives 7 and 6. Any other format throws from substring or Integer.valueOf.
        int toBuySunUpHour = Integer.valueOf(sun_up.substring(0,2));
        int toBuySunDownHour = Integer.valueOf(sun_down.substring(0,2));
        int toBuySunUpMin = Integer.valueOf(sun_up.substring(3,5));
        int toBuySunDownMin = Integer.valueOf(sun_down.substring(3,5));

        // Picks night wind from sunset on and before sunrise, otherwise day wind. With
        // sunset 16:59: 16:30 gives day wind, 16:59 or 17:10 gives night wind. With sunrise 07:06,
        // 07:00 still counts as night.
        if(hour >= toBuySunDownHour){
            if(hour > toBuySunDownHour || minute >= toBuySunDownMin){
                wind_night_title = weather7DayBean.getWind_night_title();
                wind_night_level = weather7DayBean.getWind_night_level();
            }else{
                wind_night_title = weather7DayBean.getWind_day_title();
                wind_night_level = weather7DayBean.getWind_day_level();
            }
        }else if(hour >= toBuySunUpHour && hour < toBuySunDownHour && (hour > toBuySunUpHour || minute >= toBuySunUpMin)){
            wind_night_title = weather7DayBean.getWind_day_title();
            wind_night_level = weather7DayBean.getWind_day_level();
        }else if(hour >= 0 && hour <= toBuySunUpHour){
            wind_night_title = weather7DayBean.getWind_night_title();
            wind_night_level = weather7DayBean.getWind_night_level();
        }else{
            wind_night_title = weather7DayBean.getWind_day_title();
            wind_night_level = weather7DayBean.getWind_day_level();
        }

        // Despite the variable names, these hold whichever wind was chosen above.
        windBuilder.append(wind_night_title).append(" ").append(wind_night_level);
        mTvWind.setText(windBuilder.toString());

        // From here c holds the forecast date rather than the current time, and the same instance
        // goes to loadAlmanac below, so the yi/ji lists match the shown day.
        c.setTime(weather7DayBean.getDate());
        int y = c.get(Calendar.YEAR);
        // Calendar months start at zero, so January becomes 1 for the almanac helpers.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DATE);
        String[] calendar = AlmanacUtils.getLunarMonthDay(y, m, d);
        mTvNongli.setText(calendar[0] + calendar[1]);
        String[] nianganshu = AlmanacUtils.getYearGanZhiArr(y, m, d);
        String nian_ganzhi = nianganshu[1];
        String month_ganzhi = AlmanacUtils.getMonthGanzhi(y, m, d);
        String day_ganzhi = AlmanacUtils.getDayGanzhi(y, m, d);
        mTvJinian.setText(nian_ganzhi + "年 " + month_ganzhi + "月 " + day_ganzhi + "日 ");

        // The icon's resource name comes from a format string filled with the day weather code,
        // then resolved by name.
        int imageID = ResourceUtils.getResId(context, getString(R.string.weather_image_day_format, weather7DayBean.getWeather_code_day()));
        //图标
        mIvWeather.setImageResource(imageID);

        //获取宜忌
        ((AlmanacPresenter) presenter).loadAlmanac(c);
    }

    /**
     * bindWeather casts presenter to AlmanacPresenter, so any override must return one.
     */
    protected AlmanacPresenter createAlmanacPresenter() {
        return new AlmanacPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void showYi(String[] yiList, String yiMark, JSONArray yiResultArray) {
        // Clearing first keeps a new binding from adding entries onto the old ones. Each entry
        // becomes a TextView whose 14sp size is converted to pixels and set in px units.
        mViewGroupYi.removeAllViews();
        for (int i = 0; i < yiList.length; i++) {
            String yi = yiList[i];
            TextView textView = new TextView(context);
            textView.setText(yi);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, 14.0F));
            mViewGroupYi.addView(textView);
        }
    }

    @Override
    public void showJi(String[] jiList, String yiMark, JSONArray jiResultArray) {
        // Same rebuild as showYi, but at 15sp.
        mViewGroupJi.removeAllViews();
        for (int i = 0; i < jiList.length; i++) {
            String ji = jiList[i];
            TextView textView = new TextView(context);
            textView.setText(ji);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, 15.0F));
            mViewGroupJi.addView(textView);
        }
    }
}
