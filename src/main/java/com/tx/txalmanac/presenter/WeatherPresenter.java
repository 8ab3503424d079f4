/*
 * Loads weather and city data for a WeatherView3 and passes results back to it. loadWeather first
 * tries cached observation JSON less than five minutes old and only otherwise calls WeatherClient,
 * whose response goes through showWeather to be parsed, cached and shown. loadWeatherByLocation
 * queries WeatherClient by coordinates and reports a parsed WeatherGeo, loadCurrentCity reads the
 * default city, and selectCity resolves an area id to a CityBean from a local SQLite table,
 * replacing the stored location city. Background work runs through ThreadUtils tasks whose
 * onResult callbacks talk to the view.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.BackgroundTask;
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

public class WeatherPresenter extends BasePresenter<WeatherView3> implements ThemeView {
    public void loadWeather(final String areaId,final String cityName){
        // ThreadUtils.execute receives areaId as the task input, so str inside doInBackground is
        // that same id.
        ThreadUtils.execute(areaId, new BackgroundTask<String,WeatherObserveData>(){

            @Override
            public WeatherObserveData doInBackground(String str) {
                List<WeatherCacheData> caches= LocalDataDao.getWeatherCache(str);
                // Only the first cache row is consulted.
                if(caches.size()>0){
                    WeatherCacheData cache=caches.get(0);
                    String str2=cache.getObserveData();
                    long time=cache.getUpdateObserveTime();
                    // Cached JSON is used only when non-empty and updated less than 1000*60*5 =
                    // 300000 ms ago; a row updated 240000 ms ago is used, while one exactly 300000
                    // ms old or older falls through to the network.
                    if(!TextUtils.isEmpty(str2)&&System.currentTimeMillis()-time<1000*60*5){
                        return WeatherJsonParser.parseObserveWeather(str2);
                    }
                }
                // Null signals a missing or stale cache entry, which onResult turns into a network
                // request.
                return null;
            }

            @Override
            public void onResult(WeatherObserveData data) {
                if(data!=null){
                    view.showObserveData(data);
                }else{
                    // The network call starts from onResult once the cache check is done, and its
                    // subscription is passed to addSubscription.
                    Subscription subscription=WeatherClient.getInstance().queryCityWeather(areaId, cityName, new ResultCallback<String>() {
                        // The no-argument success callback does nothing; data arrives through
                        // onSuccess(String).
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String msg) {
                            view.showError(code,msg);
                        }

                        @Override
                        public void onSuccess(String body) {
                            // Parsing and caching are deferred to showWeather, which runs them as
                            // a second background task.
                            showWeather(body);
                        }
                    });
                    addSubscription(subscription);
                }
            }
        });
    }

    /**
     * Parses the response JSON in the background and, only when parsing yields a result, stores
     * the raw JSON as observation cache under the area id read from the parsed cityinfo rather
     * than the one requested; a null parse is reported to the view as code -1.
     */
    final void showWeather(final String json){
        ThreadUtils.execute(new BackgroundTask<Integer, WeatherObserveData>() {

            @Override
            public WeatherObserveData doInBackground(Integer integer) {
                WeatherObserveData res=WeatherJsonParser.parseObserveWeather(json);
                if(res!=null) {
                    LocalDataDao.saveObserveData(res.getCityinfo().getAreaid(), json);
                }
                return res;
            }

            @Override
            public void onResult(WeatherObserveData data) {
                if(data==null){
                    view.showError(-1,"获取数据失败");
                }else {
                    view.showObserveData(data);
                }
            }
        });
    }

    public void loadWeatherByLocation(double latitude,double longitude,final boolean fromLocation){
        // Coordinates are sent to the client as strings produced by String.valueOf.
        Subscription subscription=WeatherClient.getInstance().queryGeoWeather(String.valueOf(latitude), String.valueOf(longitude), new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                // Network failures here go to showStatus, not to showError as in loadWeather.
                view.showStatus(code,msg);
            }

            @Override
            public void onSuccess(String body) {
                WeatherGeo geo=WeatherJsonParser.parseGeo(body);
                // An unparseable body is reported as code -1 through showStatus.
                if(geo==null){
                    view.showStatus(-1,"获取数据失败");
                    return;
                }
                // fromLocation is passed through unchanged from the caller.
                view.showGeo(geo,fromLocation);
            }
        });
        addSubscription(subscription);
    }

    public void loadCurrentCity(){
        Subscription subscription=ThreadUtils.execute(new BackgroundTask<Integer,CityBean>() {


            @Override
            public CityBean doInBackground(Integer integer) {
                // Whatever LocalDataDao stores as the default city is handed to showCity as is.
                return LocalDataDao.getDefaultCity();
            }

            @Override
            public void onResult(CityBean bean) {
                view.showCity(bean);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Resolves areaId to a CityBean flagged as location and default city, returning null when the
     * id already matches the first stored location city or has no row in region_weather; onResult
     * passes the result along with the requested areaId.
     */
    public void selectCity(final String areaId){
        ThreadUtils.execute(areaId,new BackgroundTask<String,CityBean>() {

            @Override
            public CityBean doInBackground(String s) {
                CityBean city=null;
                List<CityBean> locals=LocalDataDao.getLocationCities();
                boolean hasLoc=false;
                if(locals.size()>0){
                    // Only the first stored location city is compared; when it differs, all
                    // location cities and the weather cache for the new id are deleted before the
                    // lookup.
                    if(!s.equals(locals.get(0).getAreaId())){
                        LocalDataDao.deleteLocationCities();
                        LocalDataDao.deleteWeatherCache(s);
                        hasLoc=false;
                    }else {
                        // The id is already the location city, so no lookup runs and city stays
                        // null; the view then receives null together with the areaId.
                        hasLoc=true;
                    }
                }
                if(locals.size()<=0||!hasLoc) {
                    DatabaseManager manager = new DatabaseManager();
                    // The database stays open only for the single query below and is closed right
                    // after it.
                    SQLiteDatabase db = manager.openDatabase("jixiongyj.db", 2131558400);
                    // the area id is quoted as a literal so it cannot alter the query
                    Cursor cursor = manager.queryTable(db, "region_weather", new String[]{"areaId", "nameCn", "fullNameCn", "cityCn", "fullCityNameCn", "provCn", "nationCn"}, "areaId=" + (s == null ? null : DatabaseUtils.sqlEscapeString(s)));
                    // Only the first matching row is read; with no row, or with a null id
                    // producing the text areaId=null, which SQL never matches, city stays null.
                    if (cursor.moveToNext()) {
                        city = new CityBean();
                        String cityAreaId = cursor.getString(cursor.getColumnIndex("areaId"));
                        String nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                        String fullNameCn = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                        String cityCn = cursor.getString(cursor.getColumnIndex("cityCn"));
                        String fullCityNameCn = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                        String provCn = cursor.getString(cursor.getColumnIndex("provCn"));
                        String nationCn = cursor.getString(cursor.getColumnIndex("nationCn"));
                        city.setAreaId(cityAreaId);
                        city.setNameCn(nameCn);
                        city.setFullNameCn(fullNameCn);
                        city.setCityCn(cityCn);
                        city.setIsLocation(1);
                        city.setFullCityNameCn(fullCityNameCn);
                        city.setProvCn(provCn);
                        city.setNationCn(nationCn);
                    } else {
                        city = null;
                    }
                    // Cursor and database are closed before the city is stored.
                    cursor.close();
                    db.close();

                    // A found city is flagged default and handed to addCityIfAbsent; nothing is
                    // stored when the lookup found no row.
                    if(city!=null) {
                        city.setIsDefault(1);
                        LocalDataDao.addCityIfAbsent(city);
                    }
                }
                return city;
            }

            @Override
            public void onResult(CityBean bean) {
                // The original areaId is passed with the result, so a null bean still identifies
                // which request it answers.
                view.showCityName(bean,areaId);
            }
        });
    }
}
