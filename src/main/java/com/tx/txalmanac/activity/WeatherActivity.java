/*
 * The weather pager is rebuilt from LocalDataDao whenever cities are added, removed or reselected.
 * reloadCities is the one place that refreshes the list, the indicator and the current page. Live
 * fragments are tracked by position in pages, which status bar colour, lazy loading, sharing and
 * city updates rely on. Fragments report live weather through setObserveData, which records the
 * weather code per areaId; the background is picked from that code and the image list. Location
 * runs through permission, then AmapLocationHelper, then loadWeather, showLocation, loadCity and
 * finally showCity. Cities added by name go through a separate CityWeatherPresenter.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.helper.ShareHelper;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherImageBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.fragment.BaseListFragment;
import com.tx.txalmanac.fragment.WeatherFragment;
import com.tx.txalmanac.header.LocationListener;
import com.tx.txalmanac.header.PageListener;
import com.tx.txalmanac.listener.CityListener;
import com.tx.txalmanac.permission.LocationPermissionUtil;
import com.tx.txalmanac.presenter.CityWeatherPresenter;
import com.tx.txalmanac.presenter.WeatherPresenter4;
import com.tx.txalmanac.presenter.WeatherView;
import com.tx.txalmanac.presenter.WeatherView2;
import com.tx.txalmanac.utils.AmapLocationHelper;
import com.tx.txalmanac.utils.LocalDataDao;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气页：每个已保存城市一页 WeatherFragment，开始停在默认城市；背景图按当前城市的天气现象取；
 * 右侧抽屉为城市列表 BaseListFragment（选择、设默认、删除、添加）。定位城市超过一小时未更新时重新定位。
 */
public class WeatherActivity extends LocationPermissionsActivity<WeatherPresenter4>
        implements WeatherView2, PageListener, CityListener {

    /**
     * 背景图版本与背景图列表的数据块 bid（列表 bid 197 在 WeatherPresenter4 中）
     */
    private static final int IMAGE_VERSION_BID = 198;
    /**
     * This value is passed with the version bid to checkImageVersion.
     */
    private static final int IMAGE_VERSION_LIMIT = 1;

    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private ImageView mIvBg;

    private final List<CityBean> cities = new ArrayList<>();
    /**
     * The keys are pager positions, kept in step by instantiateItem and destroyItem, so a position
     * whose fragment is not attached yet returns null.
     */
    private final SparseArray<WeatherFragment> pages = new SparseArray<>();
    private FragmentStatePagerAdapter adapter;
    private BaseListFragment listFragment;
    /**
     * The list stays empty until showImages runs, so showBackground changes nothing before then.
     */
    private List<WeatherImageBean> images = new ArrayList<>();
    /**
     * areaId → 最近一次实况天气现象编码，用于选背景图
     */
    private final java.util.Map<String, String> weatherCodes = new java.util.HashMap<>();
    private AmapLocationHelper locationHelper;
    private ShareHelper shareHelper;
    /**
     * 按城市名添加（热门城市）时查库，结果经 showCity 回来
     */
    private CityWeatherPresenter cityLookupPresenter;

    @Override
    protected WeatherPresenter4 createPresenter() {
        return new WeatherPresenter4();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The helper is created here because onActivityResult and onDestroy use it without a null
        // check.
        shareHelper = new ShareHelper(this, "YOUR_QQ_APP_ID", "YOUR_WX_APP_ID");
    }

    @Override
    public void initViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIvBg = (ImageView) findViewById(R.id.iv_bg);
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                WeatherFragment fragment = new WeatherFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("cityBean", cities.get(position));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return cities.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // 城市列表变化后所有页重建
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WeatherFragment fragment = (WeatherFragment) super.instantiateItem(container, position);
                pages.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                super.destroyItem(container, position, object);
            }
        };
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCurrentPageChanged(position);
            }
        });

        listFragment = new BaseListFragment();
        // The list fragment must exist before reloadCities, setObserveData or addCity call it.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, listFragment).commit();

        // The cities are loaded before the empty check below, so permission is requested only when
        // nothing is stored.
        reloadCities(null);
        mPresenter.checkImageVersion(IMAGE_VERSION_BID, IMAGE_VERSION_LIMIT);
        // 还没有任何城市时先定位
        if (cities.isEmpty()) {
            LocationPermissionUtil.requestLocationPermissions(this);
        }
    }

    /**
     * 从本地重新读取城市并重建页面，停在 areaId 对应的城市（null 时停在默认城市）
     */
    private void reloadCities(String areaId) {
        cities.clear();
        // The whole list is replaced and POSITION_NONE makes every page rebuild, so stale
        // fragments are removed from pages through destroyItem.
        cities.addAll(LocalDataDao.getCityList());
        adapter.notifyDataSetChanged();
        mIndicator.invalidate();
        // The dots appear only with two or more cities.
        mIndicator.setVisibility(cities.size() > 1 ? View.VISIBLE : View.GONE);
        int current = 0;
        for (int i = 0; i < cities.size(); i++) {
            CityBean city = cities.get(i);
            // With cities [A (default), B, C], passing C's areaId selects 2 and passing null
            // selects 0. If nothing matches, the pager stays at 0.
            if (areaId != null ? areaId.equals(city.getAreaId()) : city.isDefault()) {
                current = i;
                break;
            }
        }
        if (!cities.isEmpty()) {
            mViewPager.setCurrentItem(current, false);
            // This is called directly because the page-selected listener does not fire when the
            // index stays the same, for example reloading onto position 0 while it is already
            // current.
            onCurrentPageChanged(current);
        }
    }

    private void onCurrentPageChanged(int position) {
        // Right after a rebuild the fragment may not exist yet. Then only the background is
        // refreshed and the colour update waits for the next page selection.
        WeatherFragment page = pages.get(position);
        if (page != null) {
            setStatusBarColor(page.getBarColor());
            // 只有默认城市的页面自己加载，其他城市的页面在第一次成为当前页时加载
            if (page.getView() != null && page.getObserveData() == null) {
                page.requestWeather(false);
            }
        }
        showBackground();
    }

    private CityBean currentCity() {
        int position = mViewPager.getCurrentItem();
        // A position past the list, such as one left over after a deletion or before any city
        // loads, gives null.
        return position < cities.size() ? cities.get(position) : null;
    }

    /**
     * 当前城市天气现象对应的背景图，没有时保持原样
     */
    private void showBackground() {
        CityBean city = currentCity();
        if (city == null) {
            return;
        }
        String code = weatherCodes.get(city.getAreaId());
        if (code == null) {
            return;
        }
        for (WeatherImageBean image : images) {
            // The first image whose code matches and has a non-empty URL is used. The order of the
            // images list decides ties.
            if (code.equals(image.getWeather_code()) && !TextUtils.isEmpty(image.getImage())) {
                ImageLoader.load(this, image.getImage(), mIvBg);
                return;
            }
        }
    }

    private void share() {
        WeatherFragment page = pages.get(mViewPager.getCurrentItem());
        CityBean city = currentCity();
        if (page == null || city == null) {
            return;
        }
        // The full name is preferred, and the short name is used when the full one is empty.
        page.shareWeather(shareHelper, TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn());
    }

    /**
     * WeatherFragment 的实况天气到达
     */
    public void setObserveData(WeatherObserveData observeData) {
        if (observeData == null || observeData.getCityinfo() == null || observeData.getWeatherInfo() == null) {
            return;
        }
        String areaId = observeData.getCityinfo().getAreaid();
        // Codes are kept for every city, so swiping back to a city shows its background without
        // waiting for new data. showBackground applies only the current city's code.
        weatherCodes.put(areaId, observeData.getWeatherInfo().getWeather_code());
        listFragment.updateWeather(areaId, observeData.getWeatherInfo().getWeather(), observeData.getWeatherInfo().getTemperature());
        showBackground();
    }

    /**
     * 城市列表中点击或删除后：按本地数据重建，并停在该城市（已删除时停在默认城市）
     */
    @Override
    public void onCitySelected(CityBean city) {
        mDrawerLayout.closeDrawer(GravityCompat.END);
        // After a delete the areaId is gone from the database, so the pager falls back to the
        // default city.
        boolean exists = !LocalDataDao.getCitiesByAreaId(city.getAreaId()).isEmpty();
        reloadCities(exists ? city.getAreaId() : null);
    }

    /**
     * 城市列表中设为默认城市
     */
    public void onCityClicked(CityBean city) {
        LocalDataDao.setDefaultCity(city);
        reloadCities(city.getAreaId());
    }

    /**
     * AddAddressActivity 的结果：搜索到的城市（"cityBean"），或热门城市名及其位置，位置 0 为定位
     */
    public void onCityAdded(Intent data) {
        CityBean bean = (CityBean) data.getSerializableExtra("cityBean");
        if (bean != null) {
            addCity(bean);
            return;
        }
        double latitude = data.getDoubleExtra("latitude", 0.0);
        double longitude = data.getDoubleExtra("longitude", 0.0);
        // The coordinates are used only for position 0 with both values non-zero. A position-0
        // entry carrying exactly 0.0 falls through to the name lookup, and so does a missing
        // position, which defaults to -1.
        if (data.getIntExtra("position", -1) == 0 && latitude != 0.0 && longitude != 0.0) {
            mPresenter.loadWeather(latitude, longitude, false, false, false);
        } else {
            String name = data.getStringExtra("city");
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (cityLookupPresenter == null) {
                // The lookup presenter is created once and reused, and it reports back to
                // CityLookupView, which calls addCity. It is detached in onDestroy.
                cityLookupPresenter = new CityWeatherPresenter();
                cityLookupPresenter.attachView(new CityLookupView());
            }
            cityLookupPresenter.searchCityByName(name, false);
        }
    }

    private void addCity(CityBean city) {
        // An empty areaId means the lookup found nothing, so nothing is stored.
        if (TextUtils.isEmpty(city.getAreaId())) {
            ToastUtils.show(this, "没有找到该城市");
            return;
        }
        LocalDataDao.addCityIfAbsent(city);
        reloadCities(city.getAreaId());
        // This runs after reloadCities so the drawer list highlights the same city the pager now
        // shows.
        listFragment.selectCityById(city.getAreaId());
    }

    @Override
    public void onIndexChanged(int color) {
        setStatusBarColor(color);
    }

    /**
     * 定位城市的位置已过期：重新定位
     */
    @Override
    public void onPageReset() {
        LocationPermissionUtil.requestLocationPermissions(this);
    }

    /**
     * 已有定位权限
     */
    @Override
    public void onDialogDismissed() {
        if (locationHelper == null) {
            // The helper is created on first use and reused, so a repeated relocation only
            // restarts it. Every fix asks the presenter for weather at those coordinates, and
            // showLocation follows.
            locationHelper = new AmapLocationHelper(true, true, new LocationListener() {
                @Override
                public void onLocationChanged(double latitude, double longitude, String province, String city,
                                              String district, String street, boolean save) {
                    mPresenter.loadWeather(latitude, longitude, false, false, false);
                }

                @Override
                public void onAddressChanged(String errorMsg) {
                    ToastUtils.show(WeatherActivity.this, getString(R.string.s_location_failed));
                }
            });
        }
        locationHelper.startLocation();
    }

    @Override
    public void showLocation(WeatherGeo weatherGeo, boolean cache, boolean isHttp, boolean showDate) {
        // The geo id is turned into a stored city. The result comes to showCity.
        mPresenter.loadCity(weatherGeo.getId(), true);
    }

    /**
     * 定位得到的城市已存为定位城市
     */
    @Override
    public void showCity(CityBean cityBean, boolean isLocation) {
        // The time of this location result is saved under location_time.
        SpUtils.getInstance().putLong("location_time", System.currentTimeMillis());
        reloadCities(cityBean.getAreaId());
        listFragment.selectCityById(cityBean.getAreaId());
        // The page is looked up after the reload, so it may be null until the pager has created
        // the fragment.
        WeatherFragment page = pages.get(mViewPager.getCurrentItem());
        if (page != null) {
            page.setCity(cityBean);
        }
    }

    @Override
    public void showWeatherError(int code, String msg) {
        // Every weather error shows the same location-failed text, and msg is ignored.
        ToastUtils.show(this, getString(R.string.s_location_failed));
    }

    @Override
    public void showObserve(WeatherObserveData observeData) {
        setObserveData(observeData);
    }

    @Override
    public void showImages(List<WeatherImageBean> weatherImageBeans) {
        // A null list keeps the previous images.
        if (weatherImageBeans != null) {
            images = weatherImageBeans;
            showBackground();
        }
    }

    @Override
    public void showImagesError(int code, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded for every request code.
        shareHelper.handleIntent(data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open city drawer and only leaves the screen on the next press.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 页面标题栏的城市名、城市按钮打开城市列表
     */
    public void openCityList() {
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            // Location is stopped before the helper is destroyed.
            locationHelper.stopLocation();
            locationHelper.destroy();
        }
        if (cityLookupPresenter != null) {
            cityLookupPresenter.detachView();
        }
        shareHelper.release();
        shareHelper.clear();
    }

    @Override
    public void detachView() {
    }

    /**
     * 只用到按名称查到的城市
     */
    private class CityLookupView implements WeatherView {
        /**
         * Only showCity is handled, and it goes straight to addCity, which rejects a result with
         * an empty areaId. All other callbacks, including errors, are ignored.
         */
        @Override
        public void showCity(CityBean bean, boolean isLoc) {
            addCity(bean);
        }

        @Override
        public void showObserve(WeatherObserveData bean) {
        }

        @Override
        public void showGeo(WeatherGeo bean, boolean isFirstLoc, boolean isSaved, boolean isLoc) {
        }

        @Override
        public void showCities(List<CityBean> beans) {
        }

        @Override
        public void showError(int errorCode, String message) {
        }

        @Override
        public void showWarning(int errorCode, String message) {
        }

        @Override
        public void showCityChecked(CityBean bean, boolean isLoc) {
        }

        @Override
        public void detachView() {
        }
    }
}
