/*
 * Loads the weather screen's data in background tasks and from the network, handing each result to
 * a WeatherView2 method. Observed weather is served from the LocalDataDao cache while it is under
 * five minutes old; otherwise it is fetched with WeatherClient and written back by
 * loadCachedWeather. City details come from the region_weather table of the bundled jixiongyj.db
 * and are stored as a location city. Background images follow a chain: checkImageVersion uses the
 * stored version's age to decide whether fetchImages asks the server, and fetchImages decides
 * whether loadImages only shows stored images or also refreshes them. loadWeather resolves a
 * latitude/longitude pair into a WeatherGeo.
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
import com.tx.txalmanac.bean.WeatherImageBean;
import com.tx.txalmanac.bean.WeatherImageVersion;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.DatabaseManager;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class WeatherPresenter4 extends BasePresenter<WeatherView2> implements
        WeatherPresenterContract {


    /**
     * Reads the first cache row for areaId in doInBackground; whether the returned value is null
     * then picks the branch in onPostExecute, and the network is used only when the cache gives
     * nothing usable.
     */
    @Override
    public void loadObserveData(final String areaId, final String city) {
        ThreadUtils.executeWithParam(areaId, new BackgroundTask() {
                    @Override
                    public Object doInBackground(Object param) {
                        String areaId = (String) param;
                        List<WeatherCacheData> weatherCaches = LocalDataDao.getWeatherCache(areaId);
                        WeatherObserveData data = null;
                        // An empty list, an empty observe string, or an entry at least 300,000 ms
                        // (5 × 60 × 1000) old leaves data null. Example: a non-empty entry updated
                        // 240,000 ms ago is parsed and shown with no request, while one updated
                        // 300,000 ms ago triggers the request.
                        if (weatherCaches.size() > 0) {
                            String weatherCache = weatherCaches.get(0).getObserveData();
                            long lastUpdateTime = weatherCaches.get(0).getUpdateObserveTime();
                            if (!TextUtils.isEmpty(weatherCache)
                                    && (System.currentTimeMillis() - lastUpdateTime) < 5 * 60 * 1000L) {
                                data = WeatherJsonParser.parseObserveWeather(weatherCache);
                            }
                        }
                        return data;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        WeatherObserveData observeData = (WeatherObserveData) result;
                        if (observeData != null) {
                            view.showObserve(observeData);
                        } else {
                            // onFinish is empty; a failed request is reported through
                            // showWeatherError.
                            Subscription subscription = WeatherClient.getInstance().queryCityWeather(areaId, city, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String weatherJson) {
                                    // The fresh JSON is parsed and cached in a background task
                                    // before it is displayed.
                                    loadCachedWeather(weatherJson);
                                }

                                @Override
                                public void onError(int state, String msg) {
                                    view.showWeatherError(state, msg);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            addSubscription(subscription);
                        }
                    }
                }
        );
    }

    /**
     * Parses the network JSON in the background and stores it only when parsing succeeds, keyed by
     * the area id taken from the parsed cityinfo rather than the requested one. A null parse
     * result reaches the view as error -1.
     */
    private void loadCachedWeather(final String weatherJson) {
        ThreadUtils.execute(new BackgroundTask() {
                    @Override
                    public Object doInBackground(Object param) {
                        WeatherObserveData observeData = WeatherJsonParser.parseObserveWeather(weatherJson);
                        if (observeData != null) {
                            LocalDataDao.saveObserveData(observeData.getCityinfo().getAreaid(), weatherJson);
                        }
                        return observeData;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        WeatherObserveData observeData = (WeatherObserveData) result;
                        if (observeData == null) {
                            view.showWeatherError(-1, "获取数据失败");
                        } else {
                            view.showObserve(observeData);
                        }
                    }
                }
        );
    }

    /**
     * Resolves a city id to a CityBean in a background task. The bundled database is queried only
     * when LocalDataDao has no city for the id or isLocation is true; otherwise bean stays null
     * and showCity is never called.
     */
    @Override
    public void loadCity(final String cityId, final boolean isLocation) {
        ThreadUtils.executeWithParam(cityId, new BackgroundTask() {
                    @Override
                    public Object doInBackground(Object param) {
                        String cityId = (String) param;

                        CityBean bean = null;
                        List<CityBean> cities = LocalDataDao.getCitiesByAreaId(cityId);
                        if (cities.size() <= 0 || isLocation) {
                            DatabaseManager dbManager = new DatabaseManager();
                            // openDatabase is given the file name and the raw resource it comes
                            // from; the cursor and the database are both closed after the loop.
                            SQLiteDatabase db = dbManager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                            Cursor cursor = db.query("region_weather", new String[]{"areaId",/*天气id*/
                                            "nameCn",/*单级区域*/
                                            "fullNameCn",/*单级区域 拼接上级区域*/
                                            "cityCn",/*所属的市地区*/
                                            "fullCityNameCn",/*所属城市名称*/
                                            "provCn",/*所属省*/
                                            "nationCn",/*国家*/
                                    },
                                    "areaId=?", new String[]{cityId}, null, null, null);

                            // The loop body ends in break, so at most the first matching row is
                            // used. Every bean built here is flagged with setIsLocation(1),
                            // whatever isLocation is.
                            while (cursor.moveToNext()) {
                                bean = new CityBean();
                                String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
                                String nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                                String fullNameCn = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                                String cityCn = cursor.getString(cursor.getColumnIndex("cityCn"));
                                String fullCityNameCn = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                                String provCn = cursor.getString(cursor.getColumnIndex("provCn"));
                                String nationCn = cursor.getString(cursor.getColumnIndex("nationCn"));
                                bean.setAreaId(areaId);
                                bean.setNameCn(nameCn);
                                bean.setFullNameCn(fullNameCn);
                                bean.setCityCn(cityCn);
                                bean.setIsLocation(1);
                                bean.setFullCityNameCn(fullCityNameCn);
                                bean.setProvCn(provCn);
                                bean.setNationCn(nationCn);
                                break;
                            }
                            cursor.close();
                            db.close();
                            // Only the first stored location city is compared; if its area id
                            // differs, all location cities are deleted before the new bean is
                            // added.
                            if (bean != null) {
                                List<CityBean> locationCityBeans = LocalDataDao.getLocationCities();
                                if (locationCityBeans.size() > 0) {
                                    CityBean cacheBean = locationCityBeans.get(0);
                                    if (!bean.getAreaId().equals(cacheBean.getAreaId())) {
                                        LocalDataDao.deleteLocationCities();
                                    }
                                }
                                LocalDataDao.addCityIfAbsent(bean);
                            }
                        }

                        return bean;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        CityBean bean = (CityBean) result;
                        if (bean != null) {
                            view.showCity(bean, isLocation);
                        }
                    }
                }
        );

    }

    /**
     * needUpdate matters only when stored images exist: they are shown first, and if needUpdate is
     * false nothing else happens. With no stored images the server is asked even when needUpdate
     * is false.
     */
    private void loadImages(final boolean needUpdate) {
        ThreadUtils.execute(new BackgroundTask() {
            @Override
            public Object doInBackground(Object param) {
                List<WeatherImageBean> images = LocalDataDao.getWeatherImages();
                return images;
            }

            @Override
            public void onPostExecute(Object result) {
                List<WeatherImageBean> localImages = (List<WeatherImageBean>) result;
                if (localImages.size() > 0) {
                    view.showImages(localImages);
                    if (!needUpdate) {
                        return;
                    }
                }

                // The list comes back in the result map under the same string that was requested,
                // so IMAGES_KEY serves for both the request and the lookup.
                final String IMAGES_KEY = String.valueOf(197);
                CacheLoader<WeatherImageBean> loader = new CacheLoader<>(WeatherPresenter4.this);
                loader.loadMap(String.valueOf(IMAGES_KEY), String.valueOf("100"), WeatherImageBean.class,
                        new ResultCallback<Map<String, List<WeatherImageBean>>>() {
                            @Override
                            public void onSuccess(Map<String, List<WeatherImageBean>> resultMap) {
                                List<WeatherImageBean> images = resultMap.get(IMAGES_KEY);
                                // A successful fetch replaces the whole stored image set before
                                // showing it; errors are dropped, leaving whatever was already
                                // shown.
                                LocalDataDao.replaceWeatherImages((ArrayList<WeatherImageBean>) images);
                                view.showImages(images);
                            }

                            @Override
                            public void onError(int state, String msg) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });
    }

    /**
     * Entry point of the image chain: reads the stored version in a background task, then picks
     * fetchImages or loadImages(false).
     */
    public void checkImageVersion(final int ITEM_TYPE_ID, final int CATEGORY_ID) {
        ThreadUtils.execute(new BackgroundTask() {
            @Override
            public Object doInBackground(Object param) {
                WeatherImageVersion version = LocalDataDao.getWeatherImageVersion();
                return version;
            }

            @Override
            public void onPostExecute(Object result) {
                WeatherImageVersion localVersion = (WeatherImageVersion) result;
                if (localVersion == null) {
                    fetchImages(ITEM_TYPE_ID, CATEGORY_ID, null);
                } else {
                    // Two days is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which still fits in an
                    // int. Example: a version stored three days ago (259,200,000 ms) is re-checked
                    // on the server, while one stored a day ago only shows the stored images.
                    if (System.currentTimeMillis() - localVersion.getTime() > 2 * 24 * 60 * 60 * 1000) {
                        fetchImages(ITEM_TYPE_ID, CATEGORY_ID, localVersion);
                    } else {
                        loadImages(false);
                    }
                }
            }
        });

    }

    /**
     * Requests version entries for ITEM_TYPE_ID and CATEGORY_ID, reads the list stored under the
     * ITEM_TYPE_ID string, and saves its first entry as the local version.
     */
    final void fetchImages(final int ITEM_TYPE_ID, final int CATEGORY_ID, final WeatherImageVersion localVersion) {
        CacheLoader<WeatherImageVersion> loader = new CacheLoader<>(WeatherPresenter4.this);
        loader.loadMap(String.valueOf(ITEM_TYPE_ID), String.valueOf(CATEGORY_ID), WeatherImageVersion.class,
                new ResultCallback<Map<String, List<WeatherImageVersion>>>() {
                    @Override
                    public void onSuccess(Map<String, List<WeatherImageVersion>> resultMap) {
                        List<WeatherImageVersion> list = resultMap.get(String.valueOf(ITEM_TYPE_ID));
                        if (list.size() > 0) {
                            WeatherImageVersion imageVersion = list.get(0);
                            LocalDataDao.saveWeatherImageVersion(imageVersion);
                            // A version_code equal to the stored one shows the stored images
                            // without a download. A different code, no stored version (null) or an
                            // empty list all go to loadImages(true), which also downloads and
                            // replaces the images. Request failures are ignored, so then no images
                            // are loaded.
                            if (localVersion != null
                                    && localVersion.getVersion_code().equals(imageVersion.getVersion_code())) {
                                loadImages(false);
                                return;
                            }
                        }
                        loadImages(true);
                    }

                    @Override
                    public void onError(int state, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Coordinates are sent as decimal strings. The three flags are not used here and are handed
     * back unchanged to showLocation, and a JSON that parses to null is reported as error -1.
     */
    @Override
    public void loadWeather(double latitude, double longitude, final boolean cityLoaded, final boolean observeLoaded, final boolean imagesLoaded) {
        Subscription subscription = WeatherClient.getInstance().queryGeoWeather(String.valueOf(latitude), String.valueOf(longitude), new ResultCallback<String>() {
            @Override
            public void onSuccess(String weatherJson) {
                WeatherGeo weatherGeo = WeatherJsonParser.parseGeo(weatherJson);
                if (weatherGeo == null) {
                    view.showWeatherError(-1, "获取数据失败");
                } else {
                    view.showLocation(weatherGeo, cityLoaded, observeLoaded, imagesLoaded);
                }
            }

            @Override
            public void onError(int state, String msg) {
                view.showWeatherError(state, msg);
            }

            @Override
            public void onFinish() {

            }
        });
        addSubscription(subscription);
    }
}
