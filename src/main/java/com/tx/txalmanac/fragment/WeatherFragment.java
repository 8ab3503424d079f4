/*
 * Shows one city's weather page inside a host activity: the current observation, air quality,
 * alarms, an hourly strip, a seven-day row with day and night temperature curves, and a grid of
 * life indices. The city comes from the fragment arguments or from setCity, and requestWeather or
 * setCity asks WeatherPresenter3 for past weather and the observation. Only after both have
 * arrived, tracked by pastLoaded and observeLoaded, does requestForecast fetch the hourly,
 * seven-day and index data. The presenter answers through the WeatherDetailView callbacks, which
 * fill the views and the shared fields observeData, sevenDayList and the rounded sunrise and
 * sunset hours used by the hourly view. A scroll listener turns the scroll position into a bar
 * color that is passed to the host through PageListener.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BeanUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.handler.ShareHandler;
import com.dh.mysharelib.listener.IntCallback;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AirQualityActivity;
import com.tx.txalmanac.activity.SevenDayWeatherActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.activity.WeatherAlarmActivity;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherIndexLocal;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.enums.AirLevel;
import com.tx.txalmanac.header.PageListener;
import com.tx.txalmanac.presenter.WeatherDetailView;
import com.tx.txalmanac.presenter.WeatherPresenter3;
import com.tx.txalmanac.utils.AirQualityUtils;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.view.IndexHorizontalScrollView;
import com.tx.txalmanac.view.ObservableScrollView;
import com.tx.txalmanac.view.ScrollViewListener;
import com.tx.txalmanac.view.weather.HourFcView;
import com.tx.txalmanac.view.weather.WeatherTempView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Host callbacks for bar color and page reset go through PageListener and are skipped when the
 * host does not implement it.
 */
public class WeatherFragment extends BaseMVPFragment implements WeatherDetailView {

    /**
     * Pull-down-only refresh wrapper; its listener reloads with append true, and hideRefresh ends
     * the spinner when hourly or seven-day data arrives.
     */
    SmartRefreshLayout refreshLayout;


    private TextView aqiText;
    private TextView alarmText;
    private TextView airLevelText;

    /**
     * Set in onAttach by casting the host; it stays null if the cast fails, and every use checks
     * for null first.
     */
    PageListener activityCallback;

    private View alarmView;

    private View aqiBgView;

    private View airView;

    private HourFcView hourFcView;


    private WeatherTempView dayTempView;

    private WeatherTempView nightTempView;

    private TextView tempText;
    private TextView weatherText;
    private TextView windText;
    private TextView windPowerText;

    private TextView humidityText;
    private TextView tempRangeText;

    ObservableScrollView scrollView;

    private RecyclerView indexRecycler;

    /**
     * Set from the arguments or setCity; most request paths skip work when it is null, but
     * requestForecast and openSevenDayDetail assume it is set.
     */
    private CityBean city;

    private CommonAdapter indexAdapter;

    private CommonAdapter dayAdapter;

    /**
     * Latest observation; showHourly reads it to build a current-hour entry, and shareWeather
     * reads wind and humidity from it.
     */
    private WeatherObserveData observeData;

    /**
     * First and second entries of the latest seven-day list, set in show7Day; shareWeather reads
     * both, so tomorrowWeather needs at least two days to have arrived.
     */
    private Weather7DayBean todayWeather;
    private Weather7DayBean tomorrowWeather;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    /**
     * Two-digit hour strings for sunrise and sunset rounded to the nearest hour; showPastWeather
     * clears them and show7Day recomputes them before passing them to hourFcView.
     */
    private String sunUpTime;
    private String sunDownTime;


    /**
     * Its measured height sets the scroll range over which the bar color fades.
     */
    View headerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The city arrives as a serializable under "cityBean"; without arguments city stays
            // null until setCity.
            this.city = (CityBean) args.getSerializable("cityBean");
        }
        // Primary color is the starting bar color, so getBarColor returns it before any scroll
        // happens.
        barColor = getResources().getColor(R.color.colorPrimary);
        initIndexList();
    }

    private RecyclerView dayRecycler;

    /**
     * Last color sent to the host; written by the scroll listener and read by getBarColor.
     */
    int barColor = Color.WHITE;

    /**
     * Ten index entries followed by two null placeholders; the adapter skips nulls, so 10 + 2 = 12
     * cells fill exactly three rows of the four-column grid.
     */
    private List<WeatherIndexLocal> indexList = new ArrayList<>();

    /**
     * List order fixes grid order, and each title doubles as the lookup key in showIndex, so a
     * title changed here must change there too; called once from initData, since a second call
     * would append another set.
     */
    private void initIndexList() {
        WeatherIndexLocal rainWeatherIndex = new WeatherIndexLocal();
        rainWeatherIndex.setIconResId(R.mipmap.ico_weather_index_rain);
        rainWeatherIndex.setTitle("雨伞指数");
        indexList.add(rainWeatherIndex);

        WeatherIndexLocal wideIndex = new WeatherIndexLocal();
        wideIndex.setIconResId(R.mipmap.ico_weather_index_close);
        wideIndex.setTitle("穿衣指数");
        indexList.add(wideIndex);

        WeatherIndexLocal reserveIndex = new WeatherIndexLocal();
        reserveIndex.setIconResId(R.mipmap.ico_weather_index_wash);
        reserveIndex.setTitle("洗车指数");
        indexList.add(reserveIndex);


        WeatherIndexLocal placeIndex = new WeatherIndexLocal();
        placeIndex.setIconResId(R.mipmap.ico_weather_index_travel);
        placeIndex.setTitle("旅游指数");
        indexList.add(placeIndex);


        WeatherIndexLocal exerciseIndex = new WeatherIndexLocal();
        exerciseIndex.setIconResId(R.mipmap.ico_weather_index_sport);
        exerciseIndex.setTitle("运动指数");
        indexList.add(exerciseIndex);

        WeatherIndexLocal colgIndex = new WeatherIndexLocal();
        colgIndex.setIconResId(R.mipmap.ico_weather_index_flu);
        colgIndex.setTitle("感冒指数");
        indexList.add(colgIndex);

        WeatherIndexLocal comfortIndex = new WeatherIndexLocal();
        comfortIndex.setIconResId(R.mipmap.ico_weather_index_comfort);
        comfortIndex.setTitle("舒适度指数");
        indexList.add(comfortIndex);

        WeatherIndexLocal sunIndex = new WeatherIndexLocal();
        sunIndex.setIconResId(R.mipmap.ico_weather_index_sun);
        sunIndex.setTitle("防晒指数");
        indexList.add(sunIndex);

        WeatherIndexLocal timeTakeIndex = new WeatherIndexLocal();
        timeTakeIndex.setIconResId(R.mipmap.ico_weather_index_road);
        timeTakeIndex.setTitle("路况指数");
        indexList.add(timeTakeIndex);

        WeatherIndexLocal carIndex = new WeatherIndexLocal();
        carIndex.setIconResId(R.mipmap.ico_weather_index_hook);
        carIndex.setTitle("钓鱼指数");
        indexList.add(carIndex);

        // Null padding renders as empty cells because convert does nothing for null data.
        indexList.add(null);
        indexList.add(null);
    }


    private TextView currentTempText;

    @Override
    public void initViews(View mRootView) {

        // The page header shows this page's city; its city and search buttons open the host's city list.
        if (city != null) {
            ((TextView) mRootView.findViewById(R.id.city_name)).setText(TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn());
        }
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.weather_page_refresh_layout);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setPrimaryColor(getResources().getColor(R.color.weather_blue));
        refreshLayout.setRefreshHeader(header);
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout mRefreshLayout) {
                // A manual pull passes append true, which requestWeather forwards to every
                // presenter load.
                requestWeather(true);
            }
        });


        aqiText = (TextView) mRootView.findViewById(R.id.air_quality_value_text);
        alarmText = (TextView) mRootView.findViewById(R.id.weather_alarm_level_text);
        airLevelText = (TextView) mRootView.findViewById(R.id.air_quality_level_text);
        alarmView = mRootView.findViewById(R.id.weather_alarm_view);
        aqiBgView = mRootView.findViewById(R.id.air_quality_bg_layout);
        airView = mRootView.findViewById(R.id.air_quality_layout_container);
        hourFcView = (HourFcView) mRootView.findViewById(R.id.age_weather_hour_fc_view);
        dayTempView = (WeatherTempView) mRootView.findViewById(R.id.age_weather_day_temp_curve_view);
        nightTempView = (WeatherTempView) mRootView.findViewById(R.id.age_weather_night_temp_curve_view);

        // Tapping a point on either curve opens the seven-day detail at that day's index.
        dayTempView.setListener(new IntCallback() {
            @Override
            public void onCallback(int pos) {
                openSevenDayDetail(pos);
            }
        });
        nightTempView.setListener(new IntCallback() {
            @Override
            public void onCallback(int pos) {
                openSevenDayDetail(pos);
            }
        });

        tempText = (TextView) mRootView.findViewById(R.id.weather_first_temp_text);
        weatherText = (TextView) mRootView.findViewById(R.id.weather_first_temp_title_text);
        windText = (TextView) mRootView.findViewById(R.id.weather_wind_direction_text);
        windPowerText = (TextView) mRootView.findViewById(R.id.weather_wind_direction_power_text);
        ((IndexHorizontalScrollView) mRootView.findViewById(R.id.weather_index_scroll_view)).setHourFcView(hourFcView);

        humidityText = (TextView) mRootView.findViewById(R.id.weather_detail_rain_percent_text);
        tempRangeText = (TextView) mRootView.findViewById(R.id.weather_day_temp_range);
        currentTempText = (TextView) mRootView.findViewById(R.id.weather_now_temp_text);
        scrollView = (ObservableScrollView) mRootView.findViewById(R.id.weather_detail_scroll_view);
        indexRecycler = (RecyclerView) mRootView.findViewById(R.id.weather_index_recycler_view);
        // Nested scrolling is off so the grid moves with the outer ObservableScrollView instead of
        // scrolling by itself.
        indexRecycler.setNestedScrollingEnabled(false);
        indexRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Binds title, icon and subtitle for each index cell; the subtitle is filled later by
        // showIndex.
        indexAdapter = new CommonAdapter<WeatherIndexLocal>(mContext, R.layout.weather_detail_index_item, indexList) {
            @Override
            protected void convert(ViewHolder viewHolder, WeatherIndexLocal data, int position) {
                if (data != null) {
                    ImageView icon = (ImageView) viewHolder.getView(R.id.index_item_icon_iv);
                    TextView titleText = (TextView) viewHolder.getView(R.id.index_item_title_txt);
                    TextView subTitleText = (TextView) viewHolder.getView(R.id.index_item_info_txt);
                    titleText.setText(data.getTitle());
                    icon.setImageResource(data.getIconResId());
                    // The subtitle is cleared explicitly because recycled holders could otherwise
                    // keep a previous item's text.
                    if (!TextUtils.isEmpty(data.getSubTitle())) {
                        subTitleText.setText(data.getSubTitle());
                    } else {
                        subTitleText.setText("");
                    }
                }
            }
        };
        indexRecycler.setAdapter(indexAdapter);

        headerView = mRootView.findViewById(R.id.weather_header_view);
        // Waits for the first layout pass so the header height is known; the listener removes
        // itself on the first call so the scroll listener is installed only once.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        headerView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(
                                        this);
                        final int headerHeight = headerView.getHeight();
                        // This local shadows the field, so the primary color is captured once when
                        // the listener is built.
                        final int barColor = MyApplication.getInstance().getResources().getColor(R.color.colorPrimary);
                        scrollView.setScrollViewListener(new ScrollViewListener() {
                            @Override
                            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                                // At or above the top the bar uses the primary color; the branches
                                // below pick a color from how far y has scrolled relative to
                                // headerHeight.
                                if (y <= 0) {
                                    WeatherFragment.this.barColor = barColor;
                                    if (activityCallback != null) {
                                        activityCallback.onIndexChanged(barColor);
                                    }
                                } else if (y > 0 && (headerHeight - y) <= 200 && (headerHeight - y) >= 0) {
                                    //透明值随滚动距离渐变，最大约 30%
                                    int x255 = (int) ((((float) y / (float) headerHeight) * 255) * 0.3f);
                                    // Example: headerHeight 600 and y 500 give 600 - 500 = 100,
                                    // within 200, so alpha = 500 / 600 × 255 × 0.3 = 63; y equal
                                    // to headerHeight lands here with a difference of 0 and alpha
                                    // 76.
                                    int newColor = Color.argb(x255, 0, 0, 0);
                                    WeatherFragment.this.barColor = newColor;
                                    if (activityCallback != null) {
                                        activityCallback.onIndexChanged(newColor);
                                    }
                                } else if (y > 0 && y < headerHeight) {
                                    // Scrolled but still more than 200 px above the header's
                                    // bottom, the bar keeps the primary color.
                                    WeatherFragment.this.barColor = barColor;
                                    if (activityCallback != null) {
                                        activityCallback.onIndexChanged(barColor);
                                    }
                                } else if (y > headerHeight) {
                                    // Past the header the alpha is fixed at 76, matching the
                                    // fade's upper end (0.3 × 255 = 76.5).
                                    int newColor = Color.argb(76, 0, 0, 0);
                                    WeatherFragment.this.barColor = newColor;
                                    if (activityCallback != null) {
                                        activityCallback.onIndexChanged(newColor);
                                    }
                                }
                            }
                        });

                    }
                });

        dayRecycler = (RecyclerView) mRootView.findViewById(R.id.weather_day_temp_recycler);
        dayRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        dayRecycler.setNestedScrollingEnabled(false);
        // Screen width minus a 10 dp margin on each side; each day cell takes one seventh, so
        // seven days fill the row without scrolling.
        final int itemWitdh = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 10f) * 2;
        // Created once here and shared by every bind, so hour and minute reflect when the views
        // were built, not when a cell is bound.
        final Calendar calendar = Calendar.getInstance();
        dayAdapter = new CommonAdapter<Weather7DayBean>(mContext, R.layout.weather_detail_day_item, sevenDayList) {
            @Override
            protected void convert(ViewHolder viewHolder, Weather7DayBean data, int position) {


                // The width is reapplied on each bind because holders are recycled.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.getConvertView().getLayoutParams();
                lp.width = itemWitdh / 7;
                viewHolder.getConvertView().setLayoutParams(lp);

                TextView dayTitleText = (TextView) viewHolder.getView(R.id.weather_day_title_day_text);
                TextView dateText = (TextView) viewHolder.getView(R.id.weather_day_day_text);
                TextView weatherTitle = (TextView) viewHolder.getView(R.id.weather_first_temp_title_text);
                ImageView weatherIcon = (ImageView) viewHolder.getView(R.id.weather_day_weather_icon);
                String weatherTitleStr = "";

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                //各个时间段
                String sunUp = data.getSun_up();
                String sunDown = data.getSun_down();

                // Sunrise and sunset are read by position from "HH:mm" strings; any other shape
                // throws in substring or Integer.valueOf.
                String sunUpHourStr = sunUp.substring(0, 2);
                String sunUpMinStr = sunUp.substring(3, 5);
                String sunDownHourStr = sunDown.substring(0, 2);
                String sunDownMinStr = sunDown.substring(3, 5);
                //转换
                int sunUpHour = Integer.valueOf(sunUpHourStr);
                int sunUpMin = Integer.valueOf(sunUpMinStr);
                int sunDownHour = Integer.valueOf(sunDownHourStr);
                int sunDownMin = Integer.valueOf(sunDownMinStr);

                // Trace with sunrise 06:10 and sunset 18:40: at 18:20 the hour equals sunDownHour
                // and 20 < 40, so the day title is shown; at 18:50 the night title; at 06:05 the
                // second branch finds 5 < 10 and shows the night title.
                if (hour >= sunDownHour) {
                    //夜晚
                    if (hour > sunDownHour || minute >= sunDownMin) {
                        //真夜晚
                        weatherTitleStr = data.getWeather_title_night();
                    } else {
                        weatherTitleStr = data.getWeather_title_day();
                    }
                } else if (hour >= sunUpHour && hour < sunDownHour) {
                    //白天
                    weatherTitleStr = (hour > sunUpHour || minute >= sunUpMin) ? data.getWeather_title_day() : data.getWeather_title_night();
                } else if ((hour >= 0 && hour < sunUpHour)) {
                    //晚上
                    weatherTitleStr = data.getWeather_title_night();
                } else {
                    weatherTitleStr = data.getWeather_title_day();
                }


                dayTitleText.setText(data.getTime_title());
                weatherTitle.setText(weatherTitleStr);
                dateText.setText(data.getDay_time());
                // The icon is found by formatting the day weather code into the weather_icon_name
                // pattern and looking the resource up by that name.
                weatherIcon.setImageResource(ResourceUtils.getResId(context, getString(R.string.weather_icon_name,
                        data.getWeather_code_day())));
            }
        };
        dayRecycler.setAdapter(dayAdapter);
        // Tapping a day cell opens the detail at that position; long clicks are not consumed.
        dayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                openSevenDayDetail(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // Only the default city loads as soon as its views exist; other pages wait until the host
        // calls requestWeather or setCity.
        if (city != null && city.isDefault()) {
            requestWeather(false);
        }
    }

    /**
     * Passes the tapped index, the display name (full name, or the short name when that is empty)
     * and sevenDayList in forecast order.
     */
    private void openSevenDayDetail(int position) {
        Intent intent = new Intent(mContext, SevenDayWeatherActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("address", TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn());
        intent.putExtra("7dayWeather", sevenDayList);
        startActivity(intent);
    }

    /**
     * Returns the last color chosen by the scroll listener, so the host can restore the bar when
     * this page becomes visible.
     */
    public int getBarColor() {
        return barColor;
    }


    /**
     * For a location-based city, a saved location_time more than one hour (3,600,000 ms) old stops
     * the load: the page is scrolled and auto-refreshed, the host is told to reset, and nothing is
     * requested; the return happens even when there is no host callback.
     */
    public void requestWeather(boolean append) {
        if (city != null) {
            if (city.isLocation()) {
                long lastSaveTime = SpUtils.getInstance().getLong("location_time");

                //如果没有保存位置信息  或者距离上次保存时间大于一个小时 则重新定位
                long current = System.currentTimeMillis();
                if (current - lastSaveTime > 60 * 60 * 1000) {
                    if (activityCallback != null) {
                        onLoadFinished();
                        activityCallback.onPageReset();
                    }
                    return;
                }
            }
            // Both flags are cleared so the forecast waits for fresh past and observation
            // responses rather than reacting to old ones.
            observeLoaded = false;
            pastLoaded = false;
            ((WeatherPresenter3) presenter).loadPastWeather(city.getAreaId(), "pastweather", append);
            ((WeatherPresenter3) presenter).loadObserveWeather(city.getAreaId(), "observe", append);
            ((WeatherPresenter3) presenter).loadAirQuality(city.getAreaId(), "air", append);
            ((WeatherPresenter3) presenter).loadWeatherAlarm(city.getAreaId(), "alarmV2", append);
        }

    }

    public void setCity(CityBean cityBean) {
        // Marks the city as selected, then reloads only past weather and the observation; the
        // forecast follows through the two-flag handshake, while air quality and alarms are not
        // reloaded here.
        cityBean.setCurrentSelected(1);
        this.city = cityBean;
        observeLoaded = false;
        pastLoaded = false;
        ((WeatherPresenter3) presenter).loadPastWeather(city.getAreaId(), "pastweather", true);
        ((WeatherPresenter3) presenter).loadObserveWeather(city.getAreaId(), "observe", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    public void shareWeather(ShareHandler shareHandler, String location) {
        // An empty seven-day list means data is still loading, so the user gets a toast and
        // nothing is shared.
        if (sevenDayList.size() == 0) {
            ToastUtils.show(mContext, "天气数据正在加载中");
            return;
        }
        if (shareHandler != null) {
            String shareTitle = getString(R.string.app_name) + "为你播报" + location + "的天气情况";

            StringBuilder sb = new StringBuilder();
            // Subtitle: the current date, the location, today's day title (or night title when
            // that is empty), then night~day temperatures such as 12~20°, followed by wind and
            // humidity when an observation exists and the same summary for tomorrow.
            sb.append(DateUtils.formatNow("yyyy年MM月dd日")).append(" ").append(location).append(" ")
                    .append(TextUtils.isEmpty(todayWeather.getWeather_title_day()) ? todayWeather.getWeather_title_night() : todayWeather.getWeather_title_day())
                    .append(todayWeather.getNightTemperature()).append("~").append(todayWeather.getDayTemperature()).append("°");

            if (observeData != null) {
                sb.append(" ").append(observeData.getWeatherInfo().getWind_fx()).append(observeData.getWeatherInfo().getWind_power()).append("级")
                        .append(" ").append("湿度").append(observeData.getWeatherInfo().getWet()).append("%");
            }

            sb.append("；").append("明天")
                    .append(" ").append(TextUtils.isEmpty(tomorrowWeather.getWeather_title_day()) ? tomorrowWeather.getWeather_title_night() : tomorrowWeather.getWeather_title_day())
                    .append(tomorrowWeather.getNightTemperature()).append("~").append(tomorrowWeather.getDayTemperature()).append("°");
            String shareSubtitle = sb.toString();
            // Today's weather icon is resolved the same way as in the day cells, then used as the
            // share image.
            int resid = ResourceUtils.getResId(mContext, getString(R.string.weather_icon_name,
                    todayWeather.getWeather_code_day()));

            // The raw icon bitmap is processed, saved to a file, then recycled; the processed copy
            // stays alive because the config carries it.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
            Bitmap newBmp = PhotoUtil.processBitmap(bitmap);
            File file = FileUtils.saveBitmap((Activity) mContext, newBmp);

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            BaseShareConfig config = new BaseShareConfig();


            config.setAppName(getString(R.string.app_name));
            // Shared as a link, with the saved file path as the image URL and the processed bitmap
            // attached.
            config.setShare_type(SHARE_TYPE.LINK);
            config.setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.tx.txalmanac");
            config.setShareTitle(shareTitle);
            config.setShareSubtitle(shareSubtitle);
            config.setShareImageUrl(file.getAbsolutePath());
            config.setBitmap(newBmp);
            shareHandler.setShareConfig(config);
            shareHandler.share();
        }
    }

    /**
     * Factory used by createPresenter; the casts to WeatherPresenter3 elsewhere depend on its
     * return type.
     */
    protected WeatherPresenter3 newPresenter() {
        return new WeatherPresenter3();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps held by the hourly view when the fragment is destroyed.
        if (hourFcView != null) {
            hourFcView.recycleBitmaps();
        }
    }

    @OnClick({R.id.forecast_layout, R.id.weather_alarm_view, R.id.air_quality_layout_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                mActivity.finish();
                break;
            case R.id.city_name:
            case R.id.search:
                if (mActivity instanceof WeatherActivity) {
                    ((WeatherActivity) mActivity).openCityList();
                }
                break;
            case R.id.forecast_layout:
                // The forecast header opens the seven-day detail at the first day.
                if (city != null) {
                    openSevenDayDetail(0);
                }
                break;
            case R.id.air_quality_layout_container:
                if (city != null) {
                    Intent intent = new Intent(mContext, AirQualityActivity.class);
                    intent.putExtra("cityBean", city);
                    startActivity(intent);
                }
                break;
            case R.id.weather_alarm_view:
                if (city != null) {
                    Intent intent = new Intent(mContext, WeatherAlarmActivity.class);
                    intent.putExtra("cityBean", city);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showHourly(List<WeatherHourBean> hourBeen) {
        // Ends the loading dialog and the refresh spinner as soon as hourly data arrives.
        LoadingDialogUtils.dismiss();
        hideRefresh();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourStr = String.format("%02d", hour);
        if (hourBeen.size() > 0) {
            WeatherHourBean first = hourBeen.get(0);
            // Characters 8–9 of a yyyyMMddHHmm forecast time hold the hour, the same layout the
            // built entry uses below.
            String yubaoTime1 = first.getYubao_time().substring(8, 10);
            boolean isEqual = yubaoTime1.equals(hourStr);
            if (isEqual) {
                first.setCurrentTime(true);
            }
            if (!isEqual) {
                // When the first forecast hour is not the current hour, a synthetic entry is built
                // from the observation, whose time for 14:xx ends in "1400"; observeData is set by
                // then because hourly data is only requested after showObserve has run.
                WeatherHourBean fixBean = new WeatherHourBean();
                fixBean.setCurrentTime(true);
                fixBean.setFx_code(observeData.getWeatherInfo().getWind_fx_code());
                fixBean.setShidu(observeData.getWeatherInfo().getWet());
                // The observed temperature string is parsed as an int; a non-numeric value throws.
                fixBean.setTemperature(Integer.valueOf(observeData.getWeatherInfo().getTemperature()));
                fixBean.setTianqi(observeData.getWeatherInfo().getWeather());
                fixBean.setTianqi_code(observeData.getWeatherInfo().getWeather_code());
                fixBean.setWind_speed(observeData.getWeatherInfo().getWind_speed());
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                StringBuilder hourTime = new StringBuilder();
                hourTime.append(year);
                hourTime.append(String.format("%02d", month));
                hourTime.append(String.format("%02d", day));
                hourTime.append(hourStr);
                hourTime.append("00");
                fixBean.setYubao_time(hourTime.toString());
                //在最前面插入当前小时的数据，并去掉最后一条
                hourBeen.add(0, fixBean);
                // Dropping the last entry keeps the list length unchanged after the insert.
                hourBeen.remove(hourBeen.size() - 1);

            }

            // Uses whatever sun hours the most recent show7Day set.
            hourFcView.setData(hourBeen, sunUpTime, sunDownTime);
        }

    }

    @Override
    public void showHourlyError(int errCode, String msg) {

    }


    /**
     * The same instance backs dayAdapter and is sent in intents, so it is refilled with clear and
     * addAll instead of being replaced.
     */
    private ArrayList<Weather7DayBean> sevenDayList = new ArrayList<>();

    /**
     * Past readings for the city; show7Day takes today's current temperature from it.
     */
    private PastWeatherData pastWeatherData;

    @Override
    public void show7Day(final List<Weather7DayBean> weatherBeen) {
        LoadingDialogUtils.dismiss();
        hideRefresh();

        Calendar calendar = Calendar.getInstance();


        // Today's date in the yyyyMMdd form matched against each past entry's pj value.
        String todayStr = DateUtils.format(calendar.getTime(), "yyyyMMdd");
        String curTemp = null;
        if (pastWeatherData != null) {
            // The first past entry dated today supplies pc, which then replaces today's forecast
            // day temperature.
            for (PastWeatherData.PBean pBean : pastWeatherData.getP()) {
                if (pBean.getPj().equals(todayStr)) {
                    curTemp = pBean.getPc();
                    break;
                }
            }
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //今天的天气
        if (weatherBeen.size() > 0) {
            todayWeather = weatherBeen.get(0);
            if (!TextUtils.isEmpty(curTemp)) {
                todayWeather.setDayTemperature(Integer.valueOf(curTemp));
            }
            // Shows day over night temperature, for example 26/18°C.
            tempRangeText.setText(String.format("%1$d/%2$d°C", todayWeather.getDayTemperature(), todayWeather.getNightTemperature()));
            String sunUp = todayWeather.getSun_up();
            String hs1[] = sunUp.split(":");
            int hour1 = Integer.valueOf(hs1[0]);
            int minu1 = Integer.valueOf(hs1[1]);

            // Rounds sunrise to the nearest hour only while it is still ahead: with sunrise 05:42
            // at 03:00, 3 < 5 and 42 ≥ 30 give "06"; a 23:30 or later time wraps to "00". Once the
            // hour has been reached the value stays null and tomorrow's sunrise is used below.
            if (hour < hour1) {
                if (minu1 < 30) {
                    sunUpTime = String.format("%02d", hour1);
                } else {
                    if (hour1 == 23) {
                        sunUpTime = "00";

                    } else {
                        sunUpTime = String.format("%02d", hour1 + 1);
                    }
                }
            }
            String sunDown = todayWeather.getSun_down();
            String hs2[] = sunDown.split(":");
            int hour2 = Integer.valueOf(hs2[0]);
            int minu2 = Integer.valueOf(hs2[1]);
            // Sunset follows the same rule: 18:20 seen at 14:00 gives "18", and 18:45 gives "19".
            if (hour < hour2) {
                if (minu2 < 30) {
                    sunDownTime = String.format("%02d", hour2);
                } else {
                    if (hour2 == 23) {
                        sunDownTime = "00";

                    } else {
                        sunDownTime = String.format("%02d", hour2 + 1);
                    }
                }

            }
        }
        //明天的天气
        if (weatherBeen.size() > 1) {
            tomorrowWeather = weatherBeen.get(1);
            // Falls back to tomorrow's times when today's have passed; under 30 minutes the raw
            // hour text is kept as is, not reformatted.
            if (TextUtils.isEmpty(sunUpTime)) {
                String sunUp = tomorrowWeather.getSun_up();
                String hs1[] = sunUp.split(":");
                int hour1 = Integer.valueOf(hs1[0]);
                int minu1 = Integer.valueOf(hs1[1]);
                if (minu1 < 30) {
                    sunUpTime = hs1[0];
                } else {
                    if (hour1 == 23) {
                        sunUpTime = "00";
                    } else {
                        sunUpTime = String.format("%02d", hour1 + 1);
                    }
                }
            }

            if (TextUtils.isEmpty(sunDownTime)) {
                String sunDown = tomorrowWeather.getSun_down();
                String hs2[] = sunDown.split(":");
                int hour2 = Integer.valueOf(hs2[0]);
                int minu2 = Integer.valueOf(hs2[1]);
                if (minu2 < 30) {
                    sunDownTime = hs2[0];
                } else {
                    if (hour2 == 23) {
                        sunDownTime = "00";
                    } else {
                        sunDownTime = String.format("%02d", hour2 + 1);
                    }
                }
            }
        }

        // The hourly view takes sunset first, then sunrise.
        hourFcView.setSunHours(sunDownTime, sunUpTime);
        // Copied before sorting, so sevenDayList keeps forecast order while the sorts below
        // reorder the caller's list.
        sevenDayList.clear();
        sevenDayList.addAll(weatherBeen);
        // Sorts ascending by day temperature so index 0 is the coldest and index 6 the warmest;
        // the reads below need at least seven entries.
        Collections.sort(weatherBeen, new Comparator<Weather7DayBean>() {
            @Override
            public int compare(Weather7DayBean o1, Weather7DayBean o2) {
                return o1.getDayTemperature() - o2.getDayTemperature();
            }
        });

        int width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 10f) * 2;

        // Curve height grows 10 dp per degree of spread: day temperatures from 18 to 26 give 8 ×
        // 10 dp + 40 dp = 120 dp, and equal temperatures give just 40 dp.
        final int diffDay = (weatherBeen.get(6).getDayTemperature() - weatherBeen.get(0).getDayTemperature()) * DensityUtils.dp2px(mContext, 10f);
        int dayLineViewHeight = diffDay + DensityUtils.dp2px(mContext, 40f);
        ViewGroup.LayoutParams lp = dayTempView.getLayoutParams();
        ((LinearLayout.LayoutParams) lp).height = dayLineViewHeight;
        ((LinearLayout.LayoutParams) lp).width = width;
        dayTempView.setLayoutParams(lp);

        Collections.sort(weatherBeen, new Comparator<Weather7DayBean>() {
            @Override
            public int compare(Weather7DayBean o1, Weather7DayBean o2) {
                return o1.getNightTemperature() - o2.getNightTemperature();
            }
        });

        // After re-sorting by night temperature the same spread rule applies, with 45 dp of base
        // height.
        int diffNight = (weatherBeen.get(6).getNightTemperature() - weatherBeen.get(0).getNightTemperature()) * DensityUtils.dp2px(mContext, 10f);
        int nightLineViewHeight = diffNight + DensityUtils.dp2px(mContext, 45f);
        lp = nightTempView.getLayoutParams();
        ((LinearLayout.LayoutParams) lp).height = nightLineViewHeight;
        ((LinearLayout.LayoutParams) lp).width = width;
        nightTempView.setLayoutParams(lp);

        // Each curve gets its own copies, in forecast order, so neither view shares objects with
        // the other or with sevenDayList.
        final ArrayList<Weather7DayBean> dayList = new ArrayList<>();
        final ArrayList<Weather7DayBean> nightList = new ArrayList<>();

        for (Weather7DayBean bean : sevenDayList) {
            Weather7DayBean weather7DayBean = new Weather7DayBean();
            BeanUtils.copyProperties(bean, weather7DayBean);
            dayList.add(weather7DayBean);
        }
        for (Weather7DayBean bean : sevenDayList) {
            Weather7DayBean weather7DayBean = new Weather7DayBean();
            BeanUtils.copyProperties(bean, weather7DayBean);
            nightList.add(weather7DayBean);
        }
        dayTempView.setData(dayList, true);
        nightTempView.setData(nightList, false);
        // The day row shares sevenDayList, so it only needs a refresh notice.
        if (dayAdapter != null) {
            dayAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Safe to call before initViews because it checks for a null layout.
     */
    private void hideRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void show7DayError(int errCode, String msg) {

    }

    @Override
    public void showAirError(int errCode, String msg) {

    }

    @Override
    public void showAir(AirBean bean) {
        // Hides the air block when the AQI is empty or parseAirLevel cannot map it to a level;
        // otherwise shows the value, level text and level background.
        if (TextUtils.isEmpty(bean.getAQI())) {
            ViewUtils.hide(new View[]{airView});
        } else {
            AirLevel airLevel = AirQualityUtils.parseAirLevel(bean.getAQI());
            if (airLevel == null) {
                ViewUtils.hide(new View[]{airView});
            } else {
                ViewUtils.show(airView);
                aqiBgView.setBackgroundResource(airLevel.getResBgId());
                airLevelText.setText(airLevel.getMessage());
                aqiText.setText(bean.getAQI());
            }


        }
    }

    /**
     * With observeLoaded this forms a two-flag handshake: whichever of the past or observation
     * responses arrives second calls requestForecast.
     */
    private boolean pastLoaded;


    @Override
    public void showObserve(WeatherObserveData observeData, boolean append) {
        // Sets its flag before checking the other one, so the forecast starts exactly when the
        // second of the two arrives.
        observeLoaded = true;
        this.observeData = observeData;
        if (pastLoaded) {
            requestForecast(append);
        }

        if (activityCallback != null) {
            // Pushes the observation to the host only when it is a WeatherActivity; a failed cast
            // is swallowed.
            try {
                ((WeatherActivity) activityCallback).setObserveData(observeData);
            } catch (Exception e) {
                //宿主不是 WeatherActivity 时忽略
            }
        }

        // Same observed temperature in two places, once with a "current" label and once large.
        currentTempText.setText(String.format("当前：%1$s°", observeData.getWeatherInfo().getTemperature()));
        tempText.setText(observeData.getWeatherInfo().getTemperature() + "°");
        weatherText.setText(observeData.getWeatherInfo().getWeather());
        windText.setText(observeData.getWeatherInfo().getWind_fx());
        windPowerText.setText(observeData.getWeatherInfo().getWind_power() + "级");
        humidityText.setText(observeData.getWeatherInfo().getWet() + "%");
    }

    @Override
    public void showAlarms(List<AlarmData> data) {

        // Only the first alarm's type name is shown; a null or empty list hides the alarm view.
        if (data == null || data.size() == 0) {
            ViewUtils.hide(new View[]{alarmView});
        } else {
            ViewUtils.show(alarmView);
            alarmText.setText(String.format("%1$s预警", data.get(0).getAlarm_type_name()));
        }
    }

    @Override
    public void showAlarmsError(int errCode, String msg) {
    }

    @Override
    public void showPastWeather(PastWeatherData data, boolean append) {
        // Clearing the sun hours makes show7Day recompute them from the new forecast instead of
        // keeping the previous values.
        pastLoaded = true;
        this.pastWeatherData = data;
        sunDownTime = null;
        sunUpTime = null;
        if (observeLoaded) {
            requestForecast(append);
        }
    }

    @Override
    public void showIndex(WeatherIndexBean weatherIndexBean) {

        // Each non-null entry's title is mapped to its two-letter code; a title not listed keeps
        // the code "", and its subtitle comes from whichever item has that code, else "".
        for (int i = 0; i < indexList.size(); i++) {
            WeatherIndexLocal local = indexList.get(i);
            if (local != null) {
                String title = local.getTitle();

                String code = "";
                if ("雨伞指数".equals(title)) {
                    code = "ys";
                } else if ("穿衣指数".equals(title)) {
                    code = "ct";
                } else if ("洗车指数".equals(title)) {
                    code = "xc";
                } else if ("旅游指数".equals(title)) {
                    code = "tr";
                } else if ("运动指数".equals(title)) {
                    code = "yd";
                } else if ("感冒指数".equals(title)) {
                    code = "gm";
                } else if ("舒适度指数".equals(title)) {
                    code = "co";
                } else if ("防晒指数".equals(title)) {
                    code = "fs";
                } else if ("路况指数".equals(title)) {
                    code = "lk";
                } else if ("钓鱼指数".equals(title)) {
                    code = "dy";
                }
                local.setSubTitle(findIndexValue(weatherIndexBean, code));
            }
        }
        if (indexAdapter != null) {
            indexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search returning the i4 text of the first item whose i1 equals the code, or "" when
     * none matches.
     */
    private String findIndexValue(WeatherIndexBean bean, String code) {
        String result = "";
        List<WeatherIndexBean.IBean> list = bean.getI();
        for (int i = 0; i < list.size(); i++) {
            WeatherIndexBean.IBean item = list.get(i);
            if (item.getI1().equals(code)) {
                result = item.getI4();
                break;
            }
        }
        return result;
    }

    @Override
    public void onLoadFinished() {
        // After 300 ms scrolls to the top, then starts the header's auto refresh after 500 ms over
        // a 250 ms animation, which fires the refresh listener and so requestWeather(true).
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh(500, 250, 1f);
                }
            }
        }, 300L);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement PageListener leaves activityCallback null, and that
            // failure is swallowed.
            activityCallback = (PageListener) context;
        } catch (Exception e) {
            //宿主未实现 PageListener 时忽略
        }
    }

    /**
     * Cleared in requestWeather and setCity, set in showObserve.
     */
    private boolean observeLoaded;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //观测数据和历史数据都返回后再请求预报
    private void requestForecast(boolean append) {
        ((WeatherPresenter3) presenter).loadHourWeather(city.getAreaId(), "hourfc", append);
        ((WeatherPresenter3) presenter).load7DayWeather(city.getAreaId(), "forecast7d", append);
        ((WeatherPresenter3) presenter).loadWeatherIndex(city.getAreaId(), "index", append);
    }

    /**
     * Null until the first observation arrives.
     */
    public WeatherObserveData getObserveData() {
        return observeData;
    }
}
