/*
 * Lets the user manage saved cities: it shows each city's current weather, adds cities (up to
 * nine), deletes them, marks one as default, or returns a tapped city to the caller. The presenter
 * loads the saved cities into showCities, which then requests an observation for each one. Each
 * observation comes back through showObserve into updateWeather, which updates the matching
 * CityBean, saves it through LocalDataDao and redraws the list. The cities list and
 * expandedPositions are shared by the adapter's row listeners and the activity's methods, so row
 * state is kept on the beans and the adapter is redrawn after each change. Changes to selection,
 * default or deletion are posted on EventBus, and a default change is also broadcast to three
 * widget providers.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.enums.DrawablePosition;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget2;
import com.tx.txalmanac.event.CityHolder;
import com.tx.txalmanac.event.CityPopupHolder;
import com.tx.txalmanac.event.CityPopupState;
import com.tx.txalmanac.event2.DefaultCityHolder;
import com.tx.txalmanac.presenter.CityWeatherPresenter;
import com.tx.txalmanac.presenter.WeatherView;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityManagerActivity extends BaseMVPActivity implements WeatherView {

    @BindView(R.id.lv)
    ListView mLv;

    /**
     * Row adapter over cities. It is created in initViews, so methods that may run before then
     * check it for null.
     */
    com.mcxtzhang.commonadapter.lvgv.CommonAdapter adapter;

    /**
     * True while the list is in edit mode, and flipped only by toggleEditMode. While it is true,
     * tapping a row shows a toast instead of returning a result.
     */
    boolean editMode;

    /**
     * The adapter's backing list. It is changed in place (clear, addAll, add, remove), so the
     * adapter sees each change once notifyDataSetChanged is called.
     */
    List<CityBean> cities = new ArrayList<>();
    /**
     * Positions whose arrow is turned open and whose button shows delete; a true value means
     * expanded. Keys are list positions, so they only hold while the order of cities stays the
     * same.
     */
    SparseBooleanArray expandedPositions = new SparseBooleanArray();

    /**
     * Latest weather code for each area id. updateWeather fills it and updateDefaultCity reads it
     * when the default city changes.
     */
    private Map<String, String> weatherCodes = new HashMap<>();

    /**
     * Builds the presenter that createPresenter returns. Other methods cast mPresenter to
     * CityWeatherPresenter, so this must keep returning that type.
     */
    protected CityWeatherPresenter onStart2() {
        return new CityWeatherPresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return onStart2();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initViews() {

        ViewUtils.gone(new View[]{mViewHeaderLine});

        mTvTitle.setText("城市管理");
        mTvRightTitle.setText("编辑");
        mTvRightTitle.setTextColor(getResources().getColor(R.color.orange_ff9900));
        mTvRightTitle.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5f));
        ViewUtils.setDrawable(context, mTvRightTitle, R.mipmap.icon_city_manager_edit, DrawablePosition.RIGHT);

        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.orange_faf2e9));

        // Footer row that holds the add button. It is inflated with a null parent because ListView
        // attaches it as a footer.
        View view = LayoutInflater.from(context).inflate(R.layout.footer_city_manager, null);
        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is refused once the list holds exactly nine cities. Request code 14 is
                // the one onActivityResult checks.
                if (cities.size() == 9) {
                    ToastUtils.show(context, "最多只能添加9个城市");
                } else {
                    startActivityForResult(new Intent(context, AddAddressActivity.class), 14);
                }
            }
        });

        mLv.addFooterView(view);

        // convert runs for every row that is bound, recycled views included, so it resets every
        // view it touches from the bean: it clears the arrow animation, drops the position's
        // expanded flag and picks visibility from isEdit and isDefault.
        adapter = new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<CityBean>(context, cities, R.layout.item_city_manage) {


            @Override
            public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, CityBean bean, int position) {

                ImageView arrow = (ImageView) holder.getView(R.id.arrow_city);
                // Clearing the animation undoes a fill-after rotation left over on a recycled row.
                arrow.setAnimation(null);

                // Binding a row always marks it collapsed, to match the arrow reset above. As a
                // result, any redraw through notifyDataSetChanged collapses every row it rebinds.
                expandedPositions.delete(position);

                TextView default_flag = (TextView) holder.getView(R.id.default_flag);
                TextView weather = (TextView) holder.getView(R.id.manager_weather_item_tv);
                ImageView imgWeather = (ImageView) holder.getView(R.id.iv_weather);

                TextView tvCity = (TextView) holder.getView(R.id.tv_city);
                TextView tvNameCN = (TextView) holder.getView(R.id.city_name_item_tv);


                if (!TextUtils.isEmpty(bean.getWeather())) {
                    // With weather "Sunny" and temperature "25" this shows "Sunny 25°C". Without
                    // weather text the row's weather is cleared.
                    weather.setText(String.format("%1$s %2$s°C", bean.getWeather(), bean.getTemperature()));

                } else {
                    weather.setText("");
                }
                // The full names are shown when present, and the short names when the full ones
                // are empty.
                if (TextUtils.isEmpty(bean.getFullNameCn())) {
                    tvCity.setText(bean.getNameCn());
                } else {
                    tvCity.setText(bean.getFullNameCn());
                }

                if (TextUtils.isEmpty(bean.getFullCityNameCn())) {
                    tvNameCN.setText(bean.getCityCn());
                } else {
                    tvNameCN.setText(bean.getFullCityNameCn());
                }

                // There are three layouts. In edit mode the default city shows only the default
                // badge, and any other city shows the arrow and a set-default button. Outside edit
                // mode a row shows only the weather text.
                if (bean.isEdit()) { // 编辑模式
                    if (bean.isDefault()) { // 默认城市
                        // 不显示箭头
                        ViewUtils.gone(new View[]{arrow, weather});
                        ViewUtils.visible(default_flag);
                        default_flag.setText(getString(R.string.str_this_is_default));
                        default_flag.setTextColor(getResources().getColor(R.color.orange_ff9900));
                        default_flag.setBackgroundResource(R.drawable.bg_default_city);
                    } else {
                        ViewUtils.gone(new View[]{weather});
                        ViewUtils.visible(arrow, default_flag);
                        default_flag.setText(getString(R.string.str_set_default));
                        default_flag.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                        default_flag.setBackgroundResource(R.drawable.bg_white_launcher_add);
                    }
                } else {
                    ViewUtils.gone(new View[]{arrow, default_flag});
                    ViewUtils.visible(weather);
                }


                if (bean.isLocation()) {
                    ViewUtils.setDrawable(context, tvCity, R.mipmap.icon_select_point, DrawablePosition.RIGHT);
                } else {
                    ViewUtils.clearDrawable(context, tvCity);
                }

                // The icon's resource name is built from the weather code, so code "01" looks up
                // icon_weather_01. An empty code uses icon_weather_99.
                if (TextUtils.isEmpty(bean.getWeatherCode())) {
                    imgWeather.setImageResource(R.mipmap.icon_weather_99);
                } else {
                    imgWeather.setImageResource(ResourceUtils.getMipmapId(context, String.format("icon_weather_%1$s", bean.getWeatherCode())));
                }


                // Tapping the arrow switches the row between the set-default button (collapsed,
                // arrow at 0°) and the delete button (expanded, arrow turned 90°). The
                // default_flag listener later reads the button's text to decide what to do, so
                // this text is the row's real state.
                holder.setOnClickListener(R.id.arrow_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (expandedPositions.get(position)) {


                            // The arrow turns from 90 to 0 degrees around its centre. Fill-after
                            // keeps it in the collapsed pose once the 300 ms animation ends.
                            RotateAnimation rotateAnimation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(300);
                            rotateAnimation.setFillAfter(true);
                            arrow.startAnimation(rotateAnimation);

                            ViewUtils.gone(new View[]{weather});
                            ViewUtils.visible(default_flag);
                            default_flag.setText(getString(R.string.str_set_default));
                            default_flag.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                            default_flag.setBackgroundResource(R.drawable.bg_white_launcher_add);


                            cities.get(position).setShowDefaultBtn(true);
                            // Collapsing removes the key rather than storing false; get returns
                            // false for a missing key, so both count as collapsed.
                            expandedPositions.delete(position);

                        } else {


                            // Expanding turns the arrow from 0 to 90 degrees and swaps the button
                            // to delete.
                            RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(300);
                            rotateAnimation.setFillAfter(true);
                            arrow.startAnimation(rotateAnimation);

                            ViewUtils.gone(new View[]{weather});
                            ViewUtils.visible(default_flag);
                            default_flag.setText(getString(R.string.str_delete));
                            default_flag.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                            default_flag.setBackgroundResource(R.drawable.bg_white_launcher_add);

                            expandedPositions.put(position, true);


                        }

                        // 其余item复位
                        for (int i = 0; i < expandedPositions.size(); i++) {
                            // Every other position still marked true is collapsed through
                            // rotateItemView with reset. Only rows that are on screen change,
                            // because rotateItemView skips the rest.
                            int key = expandedPositions.keyAt(i);
                            boolean value = expandedPositions.valueAt(i);

                            if (key != position && value) {
                                rotateItemView(key, 300, true);
                            }
                        }
                    }
                });

                // Tapping a row returns its city to the caller under the "cityBean" extra with
                // RESULT_OK and closes the screen, unless edit mode is on.
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editMode) {
                            ToastUtils.show(context, "当前处于编辑状态");
                        } else {


                            Intent intent = new Intent();
                            intent.putExtra("cityBean", cities.get(position));
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }
                });


                // The action is chosen by comparing the button's current text with the delete and
                // set-default strings, so those strings must stay different. The default badge's
                // text matches neither, so tapping it does nothing.
                holder.setOnClickListener(R.id.default_flag, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        CityBean cityBean = cities.get(position);

                        // 删除
                        String text = ((TextView) view).getText().toString();
                        if (getString(R.string.str_delete).equals(text)) {

                            boolean isCurrent = false;
                            // If the deleted city was the current selection, selection moves to
                            // the city flagged default before the row is removed.
                            if (cityBean.isCurrentSelected()) {
                                isCurrent = true;

                                // 把默认城市选中
                                for (int i = 0; i < cities.size(); i++) {
                                    CityBean bean2 = cities.get(i);
                                    if (bean2.isDefault()) {
                                        bean2.setCurrentSelected(1);
                                    } else {
                                        bean2.setCurrentSelected(0);
                                    }
                                }
                            }

                            // 把伸出来的恢复
                            if (expandedPositions.get(position)) {
                                // The row is collapsed first with a 100 ms rotation and no text
                                // reset, while position still points at it.
                                rotateItemView(position, 100, false);
                            }

                            // Removing shifts every later city down one position. The removed bean
                            // is marked selected again if it was the current one, and it is the
                            // bean carried by CityHolder.
                            CityBean deleteBean = cities.remove(position);
                            if (isCurrent) {
                                deleteBean.setCurrentSelected(1);
                            }
                            adapter.notifyDataSetChanged();

                            // The saved city and its cached weather are both deleted by area id. A
                            // CityHolder event then carries the deleted bean to subscribers.
                            LocalDataDao.deleteCity(deleteBean.getAreaId());
                            LocalDataDao.deleteWeatherCache(deleteBean.getAreaId());

                            CityHolder holder = new CityHolder();
                            holder.setCity(deleteBean);
                            EventBus.getDefault().post(holder);

                        } else if (getString(R.string.str_set_default).equals(text)) {

                            // 保存默认城市
                            LocalDataDao.setDefaultCity(cityBean);
                            // setDefaultPosition sets the flags by index and redraws.
                            // updateDefaultCity sets them again by area id and posts a WeatherMain
                            // with the temperature, the cached code and the display name.
                            setDefaultPosition(position);

                            // 更新默认城市天气
                            updateDefaultCity(cityBean);

                            // 发送默认城市变更事件
                            DefaultCityHolder holder = new DefaultCityHolder();
                            holder.setCityBean(cityBean);
                            EventBus.getDefault().post(holder);

                            // 通知桌面小工具更新
                            Intent intent = new Intent();
                            // Each of the three widget providers receives the same update action
                            // through an explicit intent.
                            intent.setAction("com.txhl.widget.update");
                            intent.setClass(context, WeatherYJAppWidget.class);
                            sendBroadcast(intent);

                            Intent widget2 = new Intent();
                            widget2.setAction("com.txhl.widget.update");
                            widget2.setClass(context, WeatherYJAppWidget2.class);
                            sendBroadcast(widget2);

                            Intent widget3 = new Intent();
                            widget3.setAction("com.txhl.widget.update");
                            widget3.setClass(context, WeatherWidget.class);
                            sendBroadcast(widget3);

                        }
                    }
                });


                // A long press on any row toggles edit mode, the same as the title button.
                // Returning true consumes the press, so the row's tap listener does not also fire.
                holder.setOnLongClickListener(R.id.rl_item, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        toggleEditMode();

                        return true;
                    }
                });

            }
        };
        // The city load starts once the adapter is attached. showCities then fills cities and
        // requests the weather for each one.
        mLv.setAdapter(adapter);

        ((CityWeatherPresenter) mPresenter).loadCities();

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showGeo(WeatherGeo geo, boolean check, boolean changeDefaultCity, boolean refreshWeather) {
        // When check is true, the presenter is asked to select the city by this id, with
        // refreshWeather passed on; otherwise only an observation for the id is requested.
        // changeDefaultCity is not read here.
        String city = geo.getId();
        if (check) {
            ((CityWeatherPresenter) mPresenter).selectCityById(city, refreshWeather);
        } else {
            ((CityWeatherPresenter) mPresenter).loadWeatherByCity(geo.getId(), "observe");
        }
    }

    @Override
    public void showError(int cityId, String error) {

    }

    @Override
    public void showCities(List<CityBean> cities1) {
        // The list is replaced in place, then one observation is requested per city. Results
        // arrive one at a time through showObserve.
        cities.clear();
        cities.addAll(cities1);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        for (CityBean bean : cities) {
            ((CityWeatherPresenter) mPresenter).loadWeatherByCity(bean.getAreaId(), "observe");
        }

    }

    @Override
    public void showObserve(WeatherObserveData data) {
        // Pulls out the area id, weather text, temperature and code, and passes them to
        // updateWeather.
        updateWeather(data.getCityinfo().getAreaid(),
                data.getWeatherInfo().getWeather(),
                data.getWeatherInfo().getTemperature(),
                data.getWeatherInfo().getWeather_code());
    }

    @Override
    public void showWarning(int cityId, String warning) {

    }

    @Override
    public void showCity(CityBean cityBean, boolean useToAddress) {
        // Marks the city as a location result or not, adds it, and then calls showGeo. showGeo
        // selects the city by id when it came from a location, and otherwise only fetches its
        // weather.
        if (useToAddress) {
            cityBean.setIsLocation(1);
        } else {
            cityBean.setIsLocation(0);
        }

        addCity(cityBean);

        WeatherGeo geo = new WeatherGeo();
        geo.setId(cityBean.getAreaId());
        showGeo(geo, useToAddress, true, false);

    }

    @Override
    public void showCityChecked(CityBean city, boolean changeDefaultCity) {

        // Saves the current time under location_time in preferences. The city is then put at the
        // front of the list and made the only selected one.
        SpUtils.getInstance().putLong("location_time", System.currentTimeMillis());

        cities.add(0, city);

        for (CityBean bean : cities) {
            if (!bean.getAreaId().equals(city.getAreaId())) {
                bean.setCurrentSelected(0);
            } else {
                bean.setCurrentSelected(1);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ((CityWeatherPresenter) mPresenter).loadWeatherByCity(city.getAreaId(), "observe");

        // Once the weather request has started, a CityPopupHolder is posted whose popup flag is
        // changeDefaultCity.
        CityPopupHolder holder = new CityPopupHolder();
        holder.setCity(city);
        holder.setShowPopup(changeDefaultCity);
        EventBus.getDefault().post(holder);

    }

    /**
     * Sets isDefault only on the bean whose area id matches and clears it on all the others. The
     * matching bean's WeatherMain uses the code last stored in weatherCodes, and leaves the code
     * unset if none has arrived yet.
     */
    public void updateDefaultCity(CityBean city) {
        for (CityBean bean : cities) {
            if (bean.getAreaId().equals(city.getAreaId())) {
                bean.setIsDefault(1);

                WeatherMain main = new WeatherMain();
                main.setTemperature(city.getTemperature());
                String code = weatherCodes.get(city.getAreaId());
                if (!TextUtils.isEmpty(code)) {
                    main.setWeather_code_day(code);
                }
                main.setCity(!TextUtils.isEmpty(city.getFullNameCn()) ? city.getFullNameCn() : city.getNameCn());
                EventBus.getDefault().post(main);

            } else {
                bean.setIsDefault(0);
            }
        }
    }

    /**
     * Collapses the row at a list position, but only while it is on screen. The child index is the
     * position minus the first visible position, so position 5 with first visible 3 is child 2.
     * Rows off screen are left as they are, expanded flag included.
     */
    private void rotateItemView(int position, int duration, boolean reset) {
        int firstVisiblePosition = mLv.getFirstVisiblePosition();
        int lastVisiblePosition = mLv.getLastVisiblePosition();


        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {

            View view = mLv.getChildAt(position - firstVisiblePosition);
            if (view != null) {
                // Only views tagged with the adapter's ViewHolder are handled, because their child
                // views are looked up through it.
                if (view.getTag() instanceof com.mcxtzhang.commonadapter.lvgv.ViewHolder) {
                    com.mcxtzhang.commonadapter.lvgv.ViewHolder holder = (com.mcxtzhang.commonadapter.lvgv.ViewHolder) view.getTag();

                    ImageView imageView = (ImageView) holder.getView(R.id.arrow_city);
                    TextView weather = (TextView) holder.getView(R.id.manager_weather_item_tv);
                    TextView default_flag = (TextView) holder.getView(R.id.default_flag);


                    RotateAnimation rotateAnimation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(duration);
                    rotateAnimation.setFillAfter(true);
                    imageView.startAnimation(rotateAnimation);

                    // With reset the set-default button is restored. Without it the button's text
                    // is left alone, which is how the delete path uses it just before removing the
                    // row.
                    if (reset) {
                        ViewUtils.gone(new View[]{weather});
                        ViewUtils.visible(default_flag);
                        default_flag.setText(getString(R.string.str_set_default));
                        default_flag.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                        default_flag.setBackgroundResource(R.drawable.bg_white_launcher_add);
                    }

                    cities.get(position).setShowDefaultBtn(true);

                    // This stores false instead of removing the key, and both count as collapsed.
                    expandedPositions.put(position, false);
                }

            }
        }
    }

    /**
     * Marks the city at this index as default, clears every other index, and redraws.
     */
    private void setDefaultPosition(int position) {
        for (int i = 0; i < cities.size(); i++) {
            if (i == position) {
                cities.get(i).setIsDefault(1);
            } else {
                cities.get(i).setIsDefault(0);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Stores the code for later default changes. It then updates the first bean with this area id,
     * saves its weather and temperature, and pushes them to the home screen through
     * notifyDefaultWeather if that city is the default. The method is synchronized on the
     * activity.
     */
    private synchronized void updateWeather(String city, String weather, String temperature, String weaherCode) {

        weatherCodes.put(city, weaherCode);

        if (cities.size() != 0) {
            for (CityBean cityBean : cities) {
                if (cityBean.getAreaId().equals(city)) {

                    cityBean.setWeather(weather);
                    cityBean.setWeatherCode(weaherCode);
                    cityBean.setTemperature(temperature);
                    LocalDataDao.updateCityWeather(city, weather, temperature); // 更新本地天气

                    //检查是否需要更新主页
                    notifyDefaultWeather(temperature, weaherCode, cityBean);

                    break;
                }
            }
        } else {
            // When cities is empty, for example if a result arrives before showCities, the list is
            // reloaded from LocalDataDao. Selection is reset to the default city, and every bean
            // with this area id is updated.
            List<CityBean> citys = LocalDataDao.getCityList();
            cities.addAll(citys);

            for (CityBean bean : cities) {

                if (bean.isDefault()) {
                    bean.setCurrentSelected(1);
                } else {
                    bean.setCurrentSelected(0);
                }


                if (bean.getAreaId().equals(city)) {

                    bean.setWeather(weather);
                    bean.setWeatherCode(weaherCode);
                    bean.setTemperature(temperature);
                    LocalDataDao.updateCityWeather(city, weather, temperature); // 更新本地天气

                    //检查是否需要更新主页
                    notifyDefaultWeather(temperature, weaherCode, bean);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private void notifyDefaultWeather(String temperature, String weaherCode, CityBean cityBean) {
        // Only the default city posts a WeatherMain, using the full name when there is one and the
        // short name otherwise.
        if (cityBean.isDefault()) {
            WeatherMain main = new WeatherMain();
            main.setTemperature(temperature);
            main.setWeather_code_day(weaherCode);
            main.setCity(!TextUtils.isEmpty(cityBean.getFullNameCn()) ? cityBean.getFullNameCn() : cityBean.getNameCn());
            EventBus.getDefault().post(main);
        }
    }

    // ======= 编辑模式 =========

    final void toggleEditMode() {

        // An empty list never enters edit mode, and neither does a list holding only the default
        // city. Leaving edit mode is always allowed.
        if (cities.size() == 0) {
            return;
        }
        if (!editMode && cities.size() == 1 && cities.get(0).isDefault()) {
            ToastUtils.show(context, "没有可编辑的城市");
            return;
        }
        editMode = !editMode;

        if (editMode) {
            mTvRightTitle.setText("完成");
            ViewUtils.clearDrawable(context, mTvRightTitle);
        } else {
            mTvRightTitle.setText("编辑");
            ViewUtils.setDrawable(context, mTvRightTitle, R.mipmap.icon_city_manager_edit, DrawablePosition.RIGHT);
        }

        // Each bean carries the mode so convert can pick its layout, and showDefaultBtn follows
        // the mode.
        for (int i = 0; i < cities.size(); i++) {
            CityBean bean = cities.get(i);
            bean.setEdit(editMode);
            if (editMode) {
                bean.setShowDefaultBtn(true);
            } else {
                bean.setShowDefaultBtn(false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 14 that comes back with RESULT_OK is handled.
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                handleAddressResult(data);
            }
        }
    }

    /**
     * A full CityBean extra is added directly and its weather is fetched. Otherwise the result
     * carries a city name and a position: position 0 with coordinates looks up weather by
     * location, position 0 without them searches by name with true, and any other position
     * searches by name with false.
     */
    public void handleAddressResult(Intent data) {

        CityBean bean = (CityBean) data.getSerializableExtra("cityBean");

        if (bean != null) {

            addCity(bean);

            WeatherGeo geo = new WeatherGeo();
            geo.setId(bean.getAreaId());
            showGeo(geo, false, true, false);


        } else {
            String cityName = data.getStringExtra("city");
            int position = data.getIntExtra("position", -1);

            if (position == 0) {
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0);

                // A coordinate equal to 0.0 counts as missing, which sends the request to the name
                // search instead.
                if (latitude != 0.0 && longitude != 0.0) {
                    ((CityWeatherPresenter) mPresenter).loadWeatherByLocation(longitude, latitude, true, true, false);
                } else {
                    ((CityWeatherPresenter) mPresenter).searchCityByName(cityName, true);
                }

            } else {
                ((CityWeatherPresenter) mPresenter).searchCityByName(cityName, false);
            }
        }


    }

    /**
     * Marks the city as selected, then stores it through LocalDataDao.addCityIfAbsent. A
     * CityPopupState carrying the returned flag is posted in every case. Only when the flag is
     * false is the city added to the list and made the only selected one.
     */
    private void addCity(CityBean city) {

        city.setCurrentSelected(1);

        boolean exits = LocalDataDao.addCityIfAbsent(city);
        CityPopupState state = new CityPopupState();
        state.setShowPopup(exits);
        state.setCity(city);

        EventBus.getDefault().post(state);

        if (!exits) {

            cities.add(city);

            for (CityBean bean : cities) {
                if (!bean.getAreaId().equals(city.getAreaId())) {
                    bean.setCurrentSelected(0);
                } else {
                    bean.setCurrentSelected(1);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The title bar's right button toggles edit mode; the generated binding wires up this click.
     */
    @OnClick(R.id.tv_right_title)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:
                toggleEditMode();
                break;
        }
    }

}
