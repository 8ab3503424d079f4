/*
 * Base for the home and calendar pages. It keeps the selected day and builds a date-only picker; a
 * chosen date updates selectedDate and calls the subclass's refreshDate. It also fills a small
 * weather strip with temperature, icon and place name. Weather starts in initViews with
 * loadCurrentCity; showCity then either uses the saved city's area id or starts a location lookup,
 * and the id-based path ends in loadWeather with the "observe" kind, whose result is drawn by
 * showObserveData. WeatherMain events overwrite the same strip, and RemindChangeEvent events reach
 * handleAlarm only when another page sent them. onFragmentCreate must run before initViews, since
 * initViews reads selectedDate and weatherPresenter.
 */
package com.tx.txalmanac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.header.LocationListener;
import com.tx.txalmanac.presenter.WeatherPresenter;
import com.tx.txalmanac.presenter.WeatherView3;
import com.tx.txalmanac.utils.AmapLocationHelper;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.TimePickerHelper;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  首页和日历页面的基类
 */
public abstract class BaseHomeFragment<T extends Presenter> extends BaseMVPFragment<T> implements WeatherView3 {

    /**
     * Built once in initViews and null until then, which the back-button handler checks before
     * using it.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    /**
     * Weather presenter kept apart from BaseMVPFragment's generic presenter; this class attaches
     * it in onFragmentCreate and detaches it in onDestroy.
     */
    WeatherPresenter weatherPresenter;

    @BindView(R.id.iv_weaher_icon)
    ImageView mIvWeaherIcon;
    @BindView(R.id.tv_weather_temp)
    public TextView mTvWeatherTemp;
    @BindView(R.id.tv_weather_city)
    public TextView mTvWeatherCity;

    /**
     * 定位
     */
    private AmapLocationHelper locationHelper;

    /**
     * Day the page shows; changed only by the picker callback, which then calls refreshDate.
     */
    public Calendar selectedDate;
    /**
     * Captured once at creation and not updated afterwards in this class.
     */
    public Calendar today;

    /**
     * 初始化Fragment，例如各种Manager初始化
     */
    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        selectedDate = Calendar.getInstance();
        /**
         * 初始化天气请求相关的数据
         */
        weatherPresenter = new WeatherPresenter();
        // Attached here, before initViews starts the first weather request through it.
        weatherPresenter.attachView(this);
        // Pairs with the unregister in onDestroy; without it updateWeather and updateRemind
        // receive nothing.
        EventBus.getDefault().register(this);

        today = Calendar.getInstance();
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews(View view) {

        // The picker gets a copy, so it never holds selectedDate itself; selectedDate changes only
        // when a date is confirmed in onTimeSelect.
        final Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate.getTime());

        TimePickerHelper helper = new TimePickerHelper();
        TimePickerConfig config = new TimePickerConfig();
        // Hour and minute columns are off, leaving a day-only picker with a today option.
        config.setNeedHour(false);
        config.setNeedMinute(false);
        config.setShowToday(true);
        timePicker = helper.showTimePicker(context, selectedCalendar, config, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedDate.setTime(date);
                refreshDate();
            }
        });

        // Starts the weather flow that the WeatherView3 callbacks below carry on.
        weatherPresenter.loadCurrentCity();
    }

    @OnClick({R.id.iv_app_back, R.id.weather_info})
    public void onClickView(View view){
        // The back icon goes to dismissTimePicker; the weather area opens WeatherActivity.
        if (view.getId() == R.id.iv_app_back){
            dismissTimePicker();
        }else if(view.getId() == R.id.weather_info){
            //展示天气信息
            startActivity(new Intent(context, WeatherActivity.class));
        }
    }

    public void dismissTimePicker(){
        if (timePicker != null){
            timePicker.show();
        }
    }

    /**
     * 刷新界面日期，由子类实现
     */
    public abstract void refreshDate();

    // ==================================== 天气信息相关代码 开始 ====================================
    /**
     * 显示天气实况的回调
     *
     * @param observeData
     */
    @Override
    public void showObserveData(WeatherObserveData observeData) {
        // Temperature is shown as given with a °C suffix; the icon resource is found by formatting
        // the weather code into the weather_tx_code string and looking that name up through
        // ResourceUtils.
        mTvWeatherTemp.setText(observeData.getWeatherInfo().getTemperature() + "°C");
        int id = ResourceUtils.getResourceId(context,
                getString(R.string.weather_tx_code, observeData.getWeatherInfo().getWeather_code()));
        mIvWeaherIcon.setImageResource(id);
    }

    @Override
    public void showError(int i, String s) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showGeo(WeatherGeo weatherGeo, boolean requestNearBy) {
        // When requestNearBy is true the id goes to selectCity; when false, observed weather for
        // that id is loaded directly, which is the path showCity uses for a chosen city.
        if (requestNearBy) {
            weatherPresenter.selectCity(weatherGeo.getId());
        } else {
            weatherPresenter.loadWeather(weatherGeo.getId(), "observe");
        }
    }

    @Override
    public void showStatus(int i, String s) {

    }

    @Override
    protected T createPresenter() {
        // Returning null leaves BaseMVPFragment's presenter null, so its attach and detach steps
        // are skipped; subclasses override this to supply their own.
        return null;
    }

    @Override
    public void showCity(CityBean cityBean) {
        // A saved city not marked as a location result is used directly; a null city or a
        // location-type city starts a location lookup instead.
        if (cityBean != null && !cityBean.isLocation()) {//选择了城市
            showCityName(cityBean);
            // Only the area id is filled in, and that is the only field showGeo reads.
            WeatherGeo weatherGeo = new WeatherGeo();
            weatherGeo.setId(cityBean.getAreaId());
            showGeo(weatherGeo, false);
        } else {//开启定位
            // Stored in a field so onDestroy can stop and destroy it. Each fix shows the district
            // and requests weather by longitude, then latitude, with the near-by flag set.
            locationHelper = new AmapLocationHelper(true, true, new LocationListener() {
                @Override
                public void onLocationChanged(double latitude, double longitude, String province, String city, String district, String address, boolean isCache) {
                    LogUtils.log("dh","onLocation district:" + district);
                    mTvWeatherCity.setText(district);
                    weatherPresenter.loadWeatherByLocation(longitude, latitude, true);
                }

                @Override
                public void onAddressChanged(String errorMsg) {
                    LogUtils.log("dh","errorMsg:" + errorMsg);
                }
            });
            locationHelper.startLocation();
        }
    }

    /**
     * Records the current time under location_time, then requests observed weather for the given
     * location id; cityBean is not read here.
     */
    @Override
    public void showCityName(CityBean cityBean, String locationId) {
        //存储当前时间为定位或选择天气的更新时间
        SpUtils.getInstance().putLong("location_time", System.currentTimeMillis());
        /**********请求天气**************/
        weatherPresenter.loadWeather(locationId,"observe");
    }

    private void showCityName(CityBean city) {
        // The full name is preferred; the short name is shown only when the full name is null or
        // empty.
        if (TextUtils.isEmpty(city.getFullNameCn())) {
            mTvWeatherCity.setText(city.getNameCn());
        } else {
            mTvWeatherCity.setText(city.getFullNameCn());
        }
    }

    @Override
    public void onDestroy(){
        // super runs first, so BaseMVPFragment detaches its own presenter before the location
        // helper and weather presenter are released.
        super.onDestroy();

        if (locationHelper != null){
            locationHelper.stopLocation();
            locationHelper.destroy();
        }
        if (weatherPresenter != null){
            weatherPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so views can be set directly; the icon uses the day weather
     * code, and the city text is replaced by the event's city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeather(WeatherMain weatherMain) {
        mTvWeatherTemp.setText(weatherMain.getTemperature() + "°C");
        mTvWeatherCity.setText(weatherMain.getCity());
        int id = ResourceUtils.getResourceId(context,
                getString(R.string.weather_tx_code, weatherMain.getWeather_code_day()));
        mIvWeaherIcon.setImageResource(id);
    }

    // ==================================== 天气信息相关代码 结束 ====================================

    // ==================================== 提醒相关代码 开始 ====================================
    /**
     * 接收提醒变化事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemind(RemindChangeEvent event){
        // Each page skips events whose sender class name is its own, because that page has already
        // applied the change. For example, an event sent by HomeFragment reaches handleAlarm on
        // Calendar2Fragment but not on HomeFragment; other subclasses never forward.
        if (this instanceof HomeFragment && !HomeFragment.class.getName().equals(event.getFromByClassName())){
            //事件来自其他页面，首页需要同步处理提醒数据
            handleAlarm(event.getAlarmBean(), event.getHandleType());
        }
        if (this instanceof Calendar2Fragment && !Calendar2Fragment.class.getName().equals(event.getFromByClassName())){
            //事件来自其他页面，日历页需要同步处理提醒数据
            handleAlarm(event.getAlarmBean(), event.getHandleType());
        }
    }

    /**
     * 处理提醒数据
     * @param alarmBean 提醒Bean
     * @param handleType 处理类型
     */
    public abstract void handleAlarm(AlarmBean alarmBean, int handleType);
    // ==================================== 提醒相关代码 结束 ====================================
}
