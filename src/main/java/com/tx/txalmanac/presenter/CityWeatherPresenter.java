/*
 * Runs city and weather lookups for a WeatherView. Database and parsing work runs on ThreadUtils
 * background tasks, and the results reach the view from onResult. Cities come either from
 * LocalDataDao or from the region_weather table of the bundled jixiongyj.db, which each query
 * opens and closes again. Observed weather goes through a cache: loadWeatherByCity reuses a recent
 * cached observation and otherwise asks WeatherClient, whose reply goes to loadObserveData, which
 * parses it and writes it back to the cache under its area id. Each network call registers its
 * Subscription through addSubscription.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.DatabaseManager;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

/**
 * 获取城市列表，通过城市获取到已经查询的城市天气信息，通过经纬度获取城市信息
 */
public class CityWeatherPresenter extends BasePresenter<WeatherView> implements WeatherPresenter2 {

    @Override
    public void loadCities() {
        ThreadUtils.execute(new BackgroundTask<Integer, List<CityBean>>() {
            @Override
            public List<CityBean> doInBackground(Integer integer) {
                List<CityBean> cityBeanList = LocalDataDao.getCityList();

                // Each city's currentSelected flag is rewritten from isDefault (1 if default, 0
                // otherwise), so any earlier selection is discarded and several cities get 1 if
                // several are default.
                for (CityBean cityBean1 : cityBeanList) {
                    if (cityBean1.isDefault()) {
                        cityBean1.setCurrentSelected(1);
                    } else {
                        cityBean1.setCurrentSelected(0);
                    }
                }
                return cityBeanList;
            }

            @Override
            public void onResult(List<CityBean> cityBeans) {
                view.showCities(cityBeans);
            }
        });
    }

    @Override
    public void loadWeatherByCity(final String areaId, final String areaName) {

        ThreadUtils.execute(areaId, new BackgroundTask<String, WeatherObserveData>() {
            @Override
            public WeatherObserveData doInBackground(String el) {
                // The areaId argument arrives as el, and only the first cache row is looked at.
                List<WeatherCacheData> cacheDatas = LocalDataDao.getWeatherCache(el);
                if (cacheDatas.size() > 0) {
                    WeatherCacheData cacheData = cacheDatas.get(0);
                    String cacheObserve = cacheData.getObserveData();
                    // Times are in milliseconds, so the window below is 300000 ms: a row updated
                    // 240000 ms ago is reused and one updated 360000 ms ago is not.
                    long cacheTime = cacheData.getUpdateObserveTime();

                    if (!TextUtils.isEmpty(cacheObserve)) {
                        // a cached observation is reused for five minutes
                        if (System.currentTimeMillis() - cacheTime < 5 * 60 * 1000) {
                            // The parsed value is returned as is; a null here makes onResult query
                            // the network, just as a stale cache does.
                            WeatherObserveData observeData = WeatherJsonParser.parseObserveWeather(cacheObserve);

                            return observeData;
                        }

                    }
                }
                return null;
            }

            @Override
            public void onResult(WeatherObserveData weatherObserveData) {
                // Null covers no cache row, empty text, a stale row and an unparsable one; in each
                // case a network query starts, and its reply refreshes the cache through
                // loadObserveData.
                if (weatherObserveData != null) {
                    view.showObserve(weatherObserveData);
                } else {
                    Subscription subscription = WeatherClient.getInstance().queryCityWeather(areaId, areaName, new ResultCallback<String>() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String msg) {
                            view.showError(code, msg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            loadObserveData(response);
                        }
                    });
                    addSubscription(subscription);
                }
            }
        });
    }

    @Override
    public void searchCityByName(final String name, final boolean auto) {
        ThreadUtils.execute(name, new BackgroundTask<String, CityBean>() {
            @Override
            public CityBean doInBackground(String el) {
                DatabaseManager databaseManager = new DatabaseManager();
                // The bundled database is opened for every search and closed at the end of
                // doInBackground.
                SQLiteDatabase db = databaseManager.openDatabase("jixiongyj.db", R.raw.jixiongyj);

                String table = "region_weather";
                String columns[] = new String[]{"areaId", "nameCn", "fullNameCn",
                        "cityCn", "fullCityNameCn", "provCn", "nationCn"};

                // The first attempt is a substring match on fullNameCn; escapeSql keeps a quote in
                // el from closing the literal early.
                String whereClause = "fullNameCn" + " like '%" + escapeSql(el) + "%'";
                Cursor cursor = databaseManager.queryTable(db, table, columns, whereClause);
                if (cursor.getCount() == 0) {
                    cursor.close();

                    // fall back to the short name; without auto the last character is dropped
                    String whereClause2;
                    if (auto) {
                        whereClause2 = "nameCn" + " like '%" + escapeSql(el) + "%'";
                    } else {
                        // el must not be empty here, because substring(0, -1) throws; a
                        // 3-character name, for example, is searched by its first 2 characters.
                        String city2 = el.substring(0, el.length() - 1);
                        whereClause2 = "nameCn" + " like '%" + escapeSql(city2) + "%'";
                    }
                    cursor = databaseManager.queryTable(db, table, columns, whereClause2);
                }
                String areaId;
                String nameCn;
                String fullNameCn;
                String cityCn;
                String fullCityNameCn;
                String provCn;
                String nationCn;

                CityBean cityBean = new CityBean();
                // Only the first row is read. With no match, the CityBean on which no setter was
                // called is returned, never null, so the view always receives a bean.
                if (cursor.moveToNext()) {
                    areaId = cursor.getString(cursor.getColumnIndex("areaId"));
                    nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                    fullNameCn = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                    cityCn = cursor.getString(cursor.getColumnIndex("cityCn"));
                    fullCityNameCn = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                    provCn = cursor.getString(cursor.getColumnIndex("provCn"));
                    nationCn = cursor.getString(cursor.getColumnIndex("nationCn"));
                    cityBean.setAreaId(areaId);
                    cityBean.setNameCn(nameCn);
                    cityBean.setFullNameCn(fullNameCn);
                    cityBean.setCityCn(cityCn);
                    cityBean.setFullCityNameCn(fullCityNameCn);
                    cityBean.setProvCn(provCn);
                    cityBean.setNationCn(nationCn);
                }
                cursor.close();
                db.close();

                return cityBean;
            }

            @Override
            public void onResult(CityBean cityBean) {
                // auto is passed through so the view can tell which kind of search produced the
                // city.
                view.showCity(cityBean, auto);
            }

        });
    }

    /**
     * Runs the parse on a background task. Only a non-null result is saved, keyed by the area id
     * from its own cityinfo and holding the raw response text, so loadWeatherByCity can parse it
     * again from the cache later.
     */
    private void loadObserveData(final String response) {

        ThreadUtils.execute(new BackgroundTask<Integer, WeatherObserveData>() {
            @Override
            public WeatherObserveData doInBackground(Integer integer) {
                WeatherObserveData observeData = WeatherJsonParser.parseObserveWeather(response);
                if (observeData != null) {
                    LocalDataDao.saveObserveData(observeData.getCityinfo().getAreaid(), response);
                }
                return observeData;
            }

            @Override
            public void onResult(WeatherObserveData weatherObserveData) {
                if (weatherObserveData == null) {
                    // A parse failure goes to showWarning with -1, while network errors go to
                    // showError with the code from the callback.
                    view.showWarning(-1, "获取数据失败");
                } else {
                    view.showObserve(weatherObserveData);
                }
            }
        });
    }

    @Override
    public void loadWeatherByLocation(double lon, double lat, final boolean verifyByMarker, final boolean verifyByRequest, final boolean refreshData) {

        // Coordinates are sent as their String.valueOf text; the three flags are not read here and
        // go unchanged to showGeo.
        Subscription subscription = WeatherClient.getInstance().queryGeoWeather(String.valueOf(lon), String.valueOf(lat), new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(String response) {
                // The geo reply is parsed directly in the callback, not on a background task, and
                // -1 below marks a parse failure rather than a server code.
                WeatherGeo geo = WeatherJsonParser.parseGeo(response);
                if (geo == null) {
                    view.showError(-1, "获取数据失败");
                } else {
                    view.showGeo(geo, verifyByMarker, verifyByRequest, refreshData);
                }

            }
        });
        addSubscription(subscription);
    }

    @Override
    public void selectCityById(final String areaId, final boolean cityWeather) {

        ThreadUtils.execute(areaId, new BackgroundTask<String, CityBean>() {
            @Override
            public CityBean doInBackground(String el) {
                List<CityBean> dbCities = LocalDataDao.getCitiesByAreaId(el);
                CityBean cityBean = null;
                // The bundled database is consulted when no local city has this area id, or always
                // when cityWeather is true; otherwise null is returned and onResult does not call
                // the view.
                if (dbCities.size() <= 0 || cityWeather) {
                    DatabaseManager databaseManager = new DatabaseManager();
                    SQLiteDatabase db = databaseManager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                    String table = "region_weather";
                    String columns[] = new String[]{"areaId", "nameCn", "fullNameCn",
                            "cityCn", "fullCityNameCn", "provCn", "nationCn"};

                    String whereClause = "areaId=" + el;
                    Cursor cursor = databaseManager.queryTable(db, table, columns, whereClause);
                    String areaId;
                    String nameCn;
                    String fullNameCn;
                    String cityCn;
                    String fullCityNameCn;
                    String provCn;
                    String nationCn;
                    // The loop breaks after one row, so only the first match is used, and it is
                    // marked as a location city through setIsLocation(1).
                    while (cursor.moveToNext()) {
                        areaId = cursor.getString(cursor.getColumnIndex("areaId"));
                        nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                        fullNameCn = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                        cityCn = cursor.getString(cursor.getColumnIndex("cityCn"));
                        fullCityNameCn = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                        provCn = cursor.getString(cursor.getColumnIndex("provCn"));
                        nationCn = cursor.getString(cursor.getColumnIndex("nationCn"));
                        cityBean = new CityBean();
                        cityBean.setAreaId(areaId);
                        cityBean.setNameCn(nameCn);
                        cityBean.setFullNameCn(fullNameCn);
                        cityBean.setCityCn(cityCn);
                        cityBean.setIsLocation(1);
                        cityBean.setFullCityNameCn(fullCityNameCn);
                        cityBean.setProvCn(provCn);
                        cityBean.setNationCn(nationCn);
                        break;
                    }
                    cursor.close();
                    db.close();
                    // Stored location cities are deleted only when the first of them has a
                    // different area id, before addCityIfAbsent is called. For example, stored 101
                    // and new 102 deletes them and then adds 102, while stored 102 and new 102
                    // deletes nothing.
                    if (cityBean != null) {
                        List<CityBean> cityBeanList = LocalDataDao.getLocationCities();
                        if (cityBeanList.size() > 0) {
                            CityBean cityBean1 = cityBeanList.get(0);
                            if (!cityBean.getAreaId().equals(cityBean1.getAreaId())) {
                                LocalDataDao.deleteLocationCities();
                            }
                        }
                        LocalDataDao.addCityIfAbsent(cityBean);
                    }
                }
                return cityBean;
            }

            @Override
            public void onResult(CityBean cityBean) {
                // Null means nothing was looked up or nothing matched, and then the view is not
                // called.
                if (cityBean != null) {
                    view.showCityChecked(cityBean, cityWeather);
                }
            }
        });
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // For example a'b becomes a''b, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
