/*
 * Wraps LitePal's DataSupport queries to read and write the app's local SQLite tables: cities,
 * per-area weather caches, reminders (AlarmBean) with their categories and attached files,
 * signatures, users, home modules and several single-row caches. Each method is a static,
 * self-contained call, and most writers follow one pattern: look up an existing row by a natural
 * key, insert when none is found, otherwise copy the stored id onto the incoming bean and update
 * by that id. Reminder queries share one piece of state, the "lastLoginUserUid" int in SpUtils.
 * When it is 0 they return only rows with uid 0, which the method comments call public; any other
 * value adds that user's rows.
 */
package com.tx.txalmanac.utils;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dh.commonutilslib.SpUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.BidCacheData;
import com.tx.txalmanac.bean.BottomNavBidData;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.bean.SignatureBean;
import com.tx.txalmanac.bean.SplashAdData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.WeatherImageBean;
import com.tx.txalmanac.bean.WeatherImageVersion;
import com.tx.txalmanac.bean.weather.WeatherCacheData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 数据库操作
 */
public class LocalDataDao {
    /**
     * Returns true when a row with this areaId already exists, in which case nothing is written;
     * returns false after inserting. A new city gets the current time as createTime and
     * currentSelected 1. It becomes the default only when the table was empty: the first city ever
     * added gets isDefault 1, and a second one keeps whatever isDefault the caller's bean carried.
     */
    public static boolean addCityIfAbsent(CityBean cityBean) {
        boolean isExisted = true;
        String areaId = cityBean.getAreaId();
        List<CityBean> city = DataSupport.where("areaId=?", areaId).
                find(CityBean.class);
        if (city.size() == 0) {
            isExisted = false;
            cityBean.setCreateTime(System.currentTimeMillis());

            //判断表中是不是没有一条数据
            List<CityBean> list = DataSupport.findAll(CityBean.class);
            cityBean.setCurrentSelected(1);
            // The table is read after the existence check but before save, so an empty list means
            // this bean is the first row.
            if (list.size() == 0) {
                cityBean.setIsDefault(1);
            }
            cityBean.save();
        }

        return isExisted;
    }


    /**
     * Clears isDefault on every CityBean row with no where clause; setDefaultCity relies on this
     * to start from a clean state.
     */
    public static void resetDefaultCity() {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("isDefault", 0);
        DataSupport.updateAll(CityBean.class, valuesToUpdate);
    }

    public static void setDefaultCity(CityBean cityBean) {
        //先将所有的城市的默认状态置为false
        resetDefaultCity();

        //将某个城市置为默认
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("isDefault", 1);
        DataSupport.updateAll(CityBean.class, valuesToUpdate, "areaId=?", cityBean.getAreaId());
    }

    /**
     * 更新城市列表的天气
     */
    public static void updateCityWeather(String areaId, String weather, String temperature) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("weather", weather);
        valuesToUpdate.put("temperature", temperature);
        // Only updates existing rows for areaId; if the city was never saved, nothing is inserted
        // and the weather values are dropped.
        DataSupport.updateAll(CityBean.class, valuesToUpdate, "areaId=?", areaId);
    }

    /**
     * Sorts by createTime ascending, then moves the first row with isLocation set to index 0. For
     * example, [A t1, B location t2, C t3] becomes [B, A, C]. The break after remove stops the
     * loop, so the shifted indices are never visited and any later location rows stay in place.
     */
    public static List<CityBean> getCityList() {
        List<CityBean> list = DataSupport.order("createTime asc").find(CityBean.class);

        CityBean cityBean = null;
        for (int i = 0; i < list.size(); i++) {
            CityBean bean = list.get(i);
            if (bean.isLocation()) {
                cityBean = bean;
                list.remove(i);
                break;
            }
        }

        if (cityBean != null) {
            list.add(0, cityBean);
        }

        return list;
    }

    public static CityBean getDefaultCity() {
        // Takes the first row with isDefault 1, or null when none is marked, for example after
        // resetDefaultCity with no following setDefaultCity.
        List<CityBean> cityBeans = DataSupport.where("isDefault=?", "1").
                find(CityBean.class);

        return cityBeans.size() > 0 ? cityBeans.get(0) : null;
    }

    /**
     * 获得所有的城市
     */
    public static List<CityBean> getAllCities() {
        return DataSupport.findAll(CityBean.class);
    }

    /**
     * 删除某个城市
     */
    public static void deleteCity(String areaId) {
        DataSupport.deleteAll(CityBean.class, "areaId=?", areaId);
    }

    /**
     * 根据areaId获得城市
     */
    public static List<CityBean> getCitiesByAreaId(String areaId) {
        return DataSupport.where("areaId=?", areaId).
                find(CityBean.class);
    }

    /**
     * 获得定位城市
     */
    public static List<CityBean> getLocationCities() {
        // The condition is a literal with no placeholder, so it matches every row whose isLocation
        // column holds 1.
        return DataSupport.where("isLocation=1").
                find(CityBean.class);
    }

    public static void deleteLocationCities() {
        // Removes only the location rows; weather caches for their areaIds are left to
        // deleteWeatherCache.
        DataSupport.deleteAll(CityBean.class, "isLocation=1");
    }

    // ==============天气缓存===================

    public static void saveObserveData(String areaId, String observeData) {
        //保存实况天气信息
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            // No cache row exists for this areaId, so the new row carries only the observe text
            // and its timestamp. The other weather parts stay empty until their own save method
            // runs.
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setObserveData(observeData);
            weatherCacheData.setUpdateObserveTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            // The update path changes just these two columns on every row for the areaId, leaving
            // the other cached parts and their timestamps untouched.
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("observeData", observeData);
            valuesToUpdate.put("updateObserveTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same count-then-insert-or-update pattern as saveObserveData, keyed by areaId; here
     * it writes the seven-day text together with updateSevenTime.
     */
    public static void saveSevenDayData(String areaId, String sevenDayData) {
        //保存天气预报
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setSevenDayData(sevenDayData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateSevenTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("sevenDayData", sevenDayData);
            valuesToUpdate.put("updateSevenTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same per-areaId upsert pattern; it writes hourFcData and stamps updateHourTime with
     * the current time.
     */
    public static void saveHourForecastData(String areaId, String hourFcData) {
        //保存每小时天气预报
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setHourFcData(hourFcData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateHourTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("hourFcData", hourFcData);
            valuesToUpdate.put("updateHourTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same per-areaId upsert pattern for the air data and updateAirTime.
     */
    public static void saveAirData(String areaId, String airData) {
        //保存空气质量
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setAirData(airData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateAirTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("airData", airData);
            valuesToUpdate.put("updateAirTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same per-areaId upsert pattern for the alarm weather text and updateAlarmTime.
     */
    public static void saveAlarmWeatherData(String areaId, String alarmData) {
        //保存天气预警
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setAlarmData(alarmData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateAlarmTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("alarmData", alarmData);
            valuesToUpdate.put("updateAlarmTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same per-areaId upsert pattern for the past weather text and updatePastTime.
     */
    public static void savePastWeatherData(String areaId, String pastWeatherData) {
        //保存历史天气
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setPastWeatherData(pastWeatherData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdatePastTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("pastWeatherData", pastWeatherData);
            valuesToUpdate.put("updatePastTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * Uses the same per-areaId upsert pattern for the weather index text and updateIndexTime.
     */
    public static void saveWeatherIndexData(String areaId, String weatherIndexData) {
        //保存天气指数
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setWeatherIndexData(weatherIndexData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateIndexTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("weatherIndexData", weatherIndexData);
            valuesToUpdate.put("updateIndexTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, valuesToUpdate, "areaId=?", areaId);
        }
    }

    /**
     * 删除天气数据
     */
    public static void deleteWeatherCache(String areaId) {
        // Drops every cached part for the areaId at once, because all parts share one row.
        DataSupport.deleteAll(WeatherCacheData.class, "areaId=?", areaId);
    }

    public static List<WeatherCacheData> getWeatherCache(String areaId) {
        // Returns a list, but the upsert methods above keep one row per areaId, so callers
        // normally need only the first element.
        return DataSupport.where("areaId=?", areaId).
                find(WeatherCacheData.class);
    }

    /**
     * 根据一级标签获得Alarm列表
     */
    public static List<AlarmBean> getAlarmsByCategory(int type, String categoryName) {
        // The literal "全部" selects every category of the given type; categoryName must not be
        // null, because equals is called on it.
        if (categoryName.equals("全部")) {
            return DataSupport.where("type=?", String.valueOf(type)).order("createTime asc").find(AlarmBean.class);
        } else {
            return DataSupport.where("type=? and categoryName=?", String.valueOf(type), categoryName).order("createTime asc").find(AlarmBean.class);
        }

    }

    /**
     * 根据类型获得已开启的Alarm列表
     */
    public static List<AlarmBean> getAlarmsByType(int type) {
        List<AlarmBean> list;
        // A stored value of 0 limits the result to uid 0 rows; any other value also returns that
        // user's rows.
        int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
        if (lastLoginUserUid == 0) {
            // SQLite treats "==" like "=", so "isOpen==1" selects open reminders.
            list = DataSupport.where("type=? and isOpen==1 and uid=0", String.valueOf(type)).order("remindTime asc").find(AlarmBean.class);
        } else {
            list = DataSupport.where("type=? and isOpen==1 and (uid=0 or uid=?)", String.valueOf(type), String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
        }

        return list;
    }

    /**
     * 获取该type的所有提醒
     *
     * @param type 提醒类型
     * @return 提醒列表
     */
    public static List<AlarmBean> getAlarmsForType(int type) {
        // Each supported type has its own filter. Type 1 returns only open reminders. Types 7 and
        // 4 return rows whether or not they are open. Type 5 or type 2 returns both types merged;
        // for example, passing 2 also yields type 5 rows. Type 6 is ordered by currentCreateTime
        // instead of remindTime. Any other type gets an empty list, never null.
        List<AlarmBean> list;
        if (type == 1) {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid == 0) {
                // The placeholder is bound to the literal 1 rather than the parameter; within this
                // branch the two are equal.
                list = DataSupport.where("type=? and isOpen=1 and uid=0", String.valueOf(1)).order("remindTime asc").find(AlarmBean.class);
            } else {
                list = DataSupport.where("type=? and isOpen=1 and (uid=0 or uid=?)", String.valueOf(1), String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
            }
        } else if (type == 7) {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid == 0) {
                list = DataSupport.where("type=? and uid=0", String.valueOf(7)).order("remindTime asc").find(AlarmBean.class);
            } else {
                list = DataSupport.where("type=? and (uid=0 or uid=?)", String.valueOf(7), String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
            }
        } else if (type == 4) {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid == 0) {
                list = DataSupport.where("type=? and uid=0", String.valueOf(type)).order("remindTime asc").find(AlarmBean.class);
            } else {
                list = DataSupport.where("type=? and (uid=0 or uid=?)", String.valueOf(type), String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
            }
        } else if (type == 5 || type == 2) {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid == 0) {
                list = DataSupport.where("(type=? or type=?) and uid=0", String.valueOf(5),
                        String.valueOf(2)).order("remindTime asc").find(AlarmBean.class);
            } else {
                list = DataSupport.where("(type=? or type=?) and (uid=0 or uid=?)", String.valueOf(5),
                        String.valueOf(2),
                        String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
            }
        } else if (type == 6) {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid == 0) {
                // Type 6 rows are ordered by currentCreateTime, unlike the other branches, which
                // order by remindTime.
                list = DataSupport.where("type=? and uid=0", String.valueOf(type)).order("currentCreateTime asc").find(AlarmBean.class);
            } else {
                list = DataSupport.where("type=? and (uid=0 or uid=?)", String.valueOf(type), String.valueOf(lastLoginUserUid)).order("currentCreateTime asc").find(AlarmBean.class);
            }

        } else {
            // Returning a new empty list lets callers iterate without a null check for unsupported
            // types.
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 获取已关闭的闹钟
     */
    public static List<AlarmBean> getClosedType1Alarms() {
        List<AlarmBean> list;
        // Uses the same uid rule as the other reminder queries, but selects type 1 rows with
        // isOpen 0.
        int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
        if (lastLoginUserUid == 0) {
            list = DataSupport.where("type=? and isOpen=0 and uid=0", String.valueOf(1)).order("remindTime asc").find(AlarmBean.class);
        } else {
            list = DataSupport.where("type==? and isOpen=0 and (uid=0 or uid=?)", String.valueOf(1), String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
        }

        return list;
    }


    /**
     * 获得公共的提醒及上次登录用户的提醒
     */
    public static List<AlarmBean> getAlarmsForUser() {
        List<AlarmBean> alarmBeens;
        // No type or isOpen filter is applied, so every reminder of the public user and of the
        // last-login user is returned, sorted by remindTime.
        int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
        if (lastLoginUserUid == 0) {
            alarmBeens = DataSupport.where("uid=0").order("remindTime asc").find(AlarmBean.class);
        } else {
            alarmBeens = DataSupport.where("uid=0 or uid=?", String.valueOf(lastLoginUserUid)).order("remindTime asc").find(AlarmBean.class);
        }
        return alarmBeens;
    }

    /**
     * 获得所有的提醒
     */
    public static List<AlarmBean> getAllAlarms() {
        return DataSupport.findAll(AlarmBean.class);
    }

    public static List<AlarmBean> getVisibleAlarms() {
        // Both placeholders are bound to 7. Every non-type-7 row passes, while type 7 rows pass
        // only when isOpen or daiban_show is 1. No uid filter is applied, so rows of any user are
        // included.
        return DataSupport.where("type!=? or (type=? and (isOpen=1 or daiban_show=1))", String.valueOf(7),
                String.valueOf(7)).find(AlarmBean.class);
    }

    /**
     * 按提醒时间排序的前6个已开启的提醒
     */
    public static List<AlarmBean> getTopAlarms() {
        List<AlarmBean> taskList;
        int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
        if (lastLoginUserUid == 0) {
            // Type 7 rows are excluded. The limit of 6 is applied after sorting by remindTime, so
            // these are the six earliest open reminders.
            taskList = DataSupport.where("type!=? and isOpen=1 and uid=0", String.valueOf(7))
                    .order("remindTime asc").limit(6).find(AlarmBean.class);
        } else {
            taskList = DataSupport.where("type!=? and isOpen=1 and (uid=0 or uid=?)", String.valueOf(7),
                    String.valueOf(lastLoginUserUid)).order("remindTime asc").limit(6).find(AlarmBean.class);
        }

        return taskList;
    }

    /**
     * The return value is the constant true, independent of what save() reports.
     */
    public static boolean saveAlarm(AlarmBean alarmBean) {
        alarmBean.save();
        return true;
    }

    /**
     * Matches the stored reminder by serverAlarmId plus uid. With no match the bean is inserted.
     * With a match the bean takes the stored local id and carries over holdOnRemindTime, isHoldOn
     * and daiban_show from the stored row, so that incoming data does not reset them.
     */
    public static void saveOrUpdateAlarm(int serverId, int uid, AlarmBean alarmBean) {
        List<AlarmBean> alarmBeens =
                DataSupport.where("serverAlarmId=? and uid=?",
                        String.valueOf(serverId), String.valueOf(uid)).find(AlarmBean.class);
        if (alarmBeens.size() == 0) {
            saveAlarm(alarmBean);
        } else {
            AlarmBean oldAlarm = alarmBeens.get(0);
            // The id must be copied before update, because update(id) targets the row by that id.
            alarmBean.setId(oldAlarm.getId());
            alarmBean.setHoldOnRemindTime(oldAlarm.getHoldOnRemindTime());
            alarmBean.setHoldOn(oldAlarm.isHoldOn());
            alarmBean.setDaiban_show(oldAlarm.getDaiban_show());
            alarmBean.update(alarmBean.getId());
        }
    }

    public static void updateAlarm(AlarmBean alarmBean, int id) {
        alarmBean.update(id);
    }

    public static void deleteAlarm(int id) {
        // Deletes only the reminder row; attached FileAddBean rows are removed separately through
        // deleteAlarmFiles.
        DataSupport.deleteAll(AlarmBean.class, "id=?", String.valueOf(id));
    }

    public static void deleteAlarmsByUid(int uid) {
        DataSupport.deleteAll(AlarmBean.class, "uid=?", String.valueOf(uid));
    }

    public static void deleteUserAlarms() {
        // Keeps every uid 0 row and removes reminders belonging to any logged-in user.
        DataSupport.deleteAll(AlarmBean.class, "uid>0");
    }

    public static void deleteAlarmFiles(int alarmId) {
        // alarmbean_id is the column linking a FileAddBean row to its AlarmBean id.
        DataSupport.deleteAll(FileAddBean.class, "alarmbean_id=?", String.valueOf(alarmId));
    }

    /**
     * Returns true and saves nothing when the category name already exists, so names stay unique
     * as long as categories are created through this method.
     */
    public static boolean saveAlarmCategory(AlarmCategory alarmCategory) {
        boolean isExisted = true;
        String categoryName = alarmCategory.getCategoryName();
        List<AlarmCategory> alarmCategories = DataSupport.where("categoryName=?", categoryName).find(AlarmCategory.class);
        if (alarmCategories.size() == 0) {
            isExisted = false;
            alarmCategory.save();
        }
        return isExisted;
    }

    public static List<AlarmCategory> getAlarmCategories() {
        return DataSupport.findAll(AlarmCategory.class);
    }

    /**
     * Renames every category row that matches oldName and sets its localSelectedBg, then returns
     * the full category list read fresh from the table. AlarmBean rows that store the old
     * categoryName are not changed here.
     */
    public static List<AlarmCategory> updateAlarmCategory(String oldName, String newName, String localSelectedBg) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("categoryName", newName);
        valuesToUpdate.put("localSelectedBg", localSelectedBg);
        DataSupport.updateAll(AlarmCategory.class, valuesToUpdate, "categoryName=?", oldName);

        return getAlarmCategories();
    }

    public static void deleteAlarmCategory(String categoryName) {
        // Deletes categories by name only; reminders that still reference the name keep it.
        DataSupport.deleteAll(AlarmCategory.class, "categoryName=?", categoryName);
    }

    public static void updateAlarmBgPath(String bgPath, int id) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("bgFilePath", bgPath);
        DataSupport.updateAll(AlarmBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    /**
     * 更新是否延迟
     */
    public static void updateAlarmHoldOn(boolean isHoldOn, long holdOpTime, int id) {
        ContentValues valuesToUpdate = new ContentValues();
        // The boolean is stored as 1 or 0. holdOpTime is written into the holdOnRemindTime column,
        // which saveOrUpdateAlarm later preserves.
        valuesToUpdate.put("isHoldOn", isHoldOn ? 1 : 0);
        valuesToUpdate.put("holdOnRemindTime", holdOpTime);
        DataSupport.updateAll(AlarmBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }


    /**
     * 更新单表中的daiban_show字段
     */
    public static void updateAlarmDaibanShow(int daiban_show, int id) {
        ContentValues valuesToUpdate = new ContentValues();
        // Updates a single column through ContentValues, so the other fields of the reminder are
        // untouched.
        valuesToUpdate.put("daiban_show", daiban_show);
        DataSupport.updateAll(AlarmBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    /**
     * 更新单表中的isOpen字段
     */
    public static void updateAlarmOpen(int isOpen, int id) {
        ContentValues valuesToUpdate = new ContentValues();
        // isOpen is stored as an int, and the open or closed reminder queries above filter on 1 or
        // 0.
        valuesToUpdate.put("isOpen", isOpen);
        DataSupport.updateAll(AlarmBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    public static void deleteFileAdd(long id) {
        DataSupport.deleteAll(FileAddBean.class, "id=?", String.valueOf(id));
    }

    public static List<AlarmBean> getAlarmsByUid(int uid) {
        return DataSupport.where("uid=?", String.valueOf(uid)).find(AlarmBean.class);
    }

    /**
     * The value of pathOld is written into the localPath column; the path column is changed by
     * updateFilePath instead.
     */
    public static void updateFileLocalPath(long id, String pathOld) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("localPath", pathOld);
        DataSupport.updateAll(FileAddBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    public static void updateFilePath(long id, String pathNew) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("path", pathNew);
        DataSupport.updateAll(FileAddBean.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    /**
     * An id of 0 is treated as not yet persisted and always inserted. A nonzero id is inserted
     * only when no row has that id; if one exists, the stored row is left unchanged and this bean
     * is not written.
     */
    public static void saveFileAdd(FileAddBean fileaddbean) {
        if (fileaddbean.getId() == 0) {
            fileaddbean.save();
        } else {
            List<FileAddBean> files = DataSupport.where("id=?", String.valueOf(fileaddbean.getId())).find(FileAddBean.class);
            if (files.size() == 0) {
                fileaddbean.save();
            }
        }
    }

    public static List<FileAddBean> getFilesByAlarmId(int alarmId) {
        return DataSupport.where("alarmbean_id=?", String.valueOf(alarmId)).find(FileAddBean.class);
    }

    /**
     * Uses the alarm id plus path as the key. An existing match takes the stored id and is
     * overwritten through update; otherwise the bean is inserted.
     */
    public static void saveOrUpdateFile(int alarmId, String path, FileAddBean fileaddbean) {
        List<FileAddBean> files = DataSupport.where("alarmbean_id=? and path=?", String.valueOf(alarmId), path)
                .find(FileAddBean.class);
        if (files.size() == 0) {
            fileaddbean.save();
        } else {
            fileaddbean.setId(files.get(0).getId());
            fileaddbean.update(fileaddbean.getId());
        }
    }


    /**
     * Replaces the whole table: every row is deleted first, then the given list is saved, so an
     * empty list leaves the table empty.
     */
    public static void replaceDayMsgBgs(List<DayMsgBgBean> dayMsgBgBeanList) {
        DataSupport.deleteAll(DayMsgBgBean.class);
        DataSupport.saveAll(dayMsgBgBeanList);
    }

    public static int countDayMsgBgs() {
        return DataSupport.count(DayMsgBgBean.class);
    }

    public static DayMsgBgBean getDayMsgBgByTitle(String title) {
        // When several rows share a title, the first one found is returned; null means no match.
        List<DayMsgBgBean> dayMsgBgBeanList = DataSupport.where("title=?", title).find(DayMsgBgBean.class);
        return dayMsgBgBeanList.size() > 0 ? dayMsgBgBeanList.get(0) : null;
    }


    /**
     * 保存个性签名
     */
    public static void saveSignature(SignatureBean signatureBean) {
        // Keeps at most one signature per uid when saved through here: an existing row for the uid
        // is overwritten by id, otherwise a new row is inserted.
        List<SignatureBean> signatureBeen =
                DataSupport.where("uid=?", String.valueOf(signatureBean.getUid())).
                        find(SignatureBean.class);

        if (signatureBeen.size() == 0) {
            signatureBean.save();
        } else {
            SignatureBean oldASignature = signatureBeen.get(0);
            signatureBean.setId(oldASignature.getId());
            signatureBean.update(signatureBean.getId());
        }
    }

    /**
     * 根据用户uid获得个性签名
     */
    public static String getSignature2(int uid) {
        // Falls back to the please_write_signature string resource when the uid has no stored
        // signature, so the result is never null on that path.
        List<SignatureBean> signatureBeen =
                DataSupport.where("uid=?", String.valueOf(uid)).
                        find(SignatureBean.class);

        if (signatureBeen.size() > 0) {
            return signatureBeen.get(0).getSignature();
        }

        return MyApplication.getAppContext().getResources().getString(R.string.please_write_signature);
    }


    public static List<User> getUsersByUid(int uid) {
        // Rows are ordered by createTime descending, so the newest user record comes first.
        return DataSupport.where("uid=?", String.valueOf(uid)).order("createTime desc").find(User.class);
    }

    public static User getUserById(int id) {
        List<User> users = DataSupport.where("id=?", String.valueOf(id)).find(User.class);
        return users.size() > 0 ? users.get(0) : null;
    }

    public static User getUserByName(String userName, int uid) {
        // Both uid and username must match; the same username under a different uid is a separate
        // row.
        List<User> users = DataSupport.where("uid=? and username=?", String.valueOf(uid), userName).find(User.class);

        if (users.size() == 0) {
            return null;
        } else {
            return users.get(0);
        }
    }

    /**
     * Clears isSelected for the uid 0 users, then for the logged-in user's uid when the session
     * restores, or else for the lastLoginUserUid users. setToDefault is used because LitePal's
     * update(id) skips fields holding a Java default value unless they were marked this way.
     */
    public static void resetSelectedUsers() {
        int uid = 0;
        List<User> users = getUsersByUid(uid);
        for (User user : users) {
            user.setToDefault("isSelected");
            user.update(user.getId());
        }

        if (UserSession.getInstance().restoreUser()) {
            uid = UserSession.getInstance().getUser().getUid();
            for (User user : getUsersByUid(uid)) {
                user.setToDefault("isSelected");
                user.update(user.getId());
            }
        } else {
            int lastLoginUserUid = SpUtils.getInstance().getInt("lastLoginUserUid");
            if (lastLoginUserUid != 0) {
                users = getUsersByUid(lastLoginUserUid);
                for (User user : users) {
                    user.setToDefault("isSelected");
                    user.update(user.getId());
                }
            }

            // This loop runs over whichever list users holds: the lastLoginUserUid rows when that
            // uid is nonzero, otherwise the uid 0 rows loaded at the start.
            for (User user : users) {
                user.setToDefault("isSelected");
                user.update(user.getId());
            }

        }
    }

    public static User saveUser(User oldUser) {
        //如果有登录的用户，则以该用户的uid查找
        int uid = 0;
        // The uid is the session user's uid when restoreUser succeeds, otherwise 0, so the same
        // username can exist once per logged-in account and once without one.
        if (UserSession.getInstance().restoreUser()) {
            uid = UserSession.getInstance().getUser().getUid();
        }

        User user = getUserByName(oldUser.getUsername(), uid);

        if (user == null) {
            oldUser.save();
        } else {
            oldUser.setId(user.getId());
            // After the update, the row is re-read so that the returned object carries every
            // stored column rather than only the fields the caller set; on insert the caller's own
            // object is returned.
            oldUser.update(user.getId());
            oldUser = getUserByName(oldUser.getUsername(), uid);
        }

        return oldUser;
    }

    public static int deleteUser(String userNmae, int uid) {
        // Returns the number of deleted rows, which is 0 when no row matches the username and uid.
        return DataSupport.deleteAll(User.class,
                "username=? and uid=?",
                userNmae,
                String.valueOf(uid));
    }

    /**
     * 更新用户信息
     */
    public static void updateUser(User user) {
        user.update(user.getId());
    }

    public static void updateUserSelected(String userName, int uid, boolean isSelected) {
        ContentValues valuesToUpdate = new ContentValues();
        // ContentValues stores the boolean, and SQLite keeps it as 1 or 0.
        valuesToUpdate.put("isSelected", isSelected);
        DataSupport.updateAll(User.class, valuesToUpdate, "username=? and uid=?", userName,
                String.valueOf(uid));
    }

    public static void updateUserSelectedNoUid(String userName, boolean isSelected) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put("isSelected", isSelected);
        // Matches rows whose uid column is NULL, which are distinct from rows holding uid 0.
        DataSupport.updateAll(User.class, valuesToUpdate, "username=? and uid is NULL", userName);
    }

    /**
     * Every map entry becomes a column update with a string value. The map keys must be column
     * names of the User table, and the returned count tells how many rows matched uid and
     * username.
     */
    public static int updateUserFieldsByName(String userName, int uid, Map<String, String> fields) {
        ContentValues valuesToUpdate = new ContentValues();
        for (Map.Entry<String, String> map : fields.entrySet()) {
            valuesToUpdate.put(map.getKey(), map.getValue());
        }
        return DataSupport.updateAll(User.class, valuesToUpdate, "uid=? and username=?",
                String.valueOf(uid),
                userName);
    }

    public static void updateUserFieldsById(int id, Map<String, String> fields) {
        ContentValues valuesToUpdate = new ContentValues();
        for (Map.Entry<String, String> map : fields.entrySet()) {
            valuesToUpdate.put(map.getKey(), map.getValue());
        }
        // The target is a single row by primary key; the uid and username columns can themselves
        // be among the keys of the map.
        DataSupport.updateAll(User.class, valuesToUpdate, "id=?", String.valueOf(id));
    }

    public static void updateUserFieldsByUid(int uid, Map<String, String> fields) {
        ContentValues valuesToUpdate = new ContentValues();
        for (Map.Entry<String, String> map : fields.entrySet()) {
            valuesToUpdate.put(map.getKey(), map.getValue());
        }
        // Applies the same field map to every user row sharing this uid.
        DataSupport.updateAll(User.class, valuesToUpdate, "uid=?", String.valueOf(uid));
    }

    public static void replaceModules(List<ModuleItem> moduleItems) {
        // Deletes every module row before saving the given list, so the table ends up matching the
        // list exactly.
        DataSupport.deleteAll(ModuleItem.class);
        DataSupport.saveAll(moduleItems);
    }

    public static void updateModuleSorts(List<ModuleItem> moduleItems) {
        // Each item issues its own update keyed by moduleType, and only the sort column is
        // written; isAdd is left as stored.
        for (ModuleItem moduleItem : moduleItems) {
            ContentValues valuesToUpdate = new ContentValues();
            valuesToUpdate.put("sort", moduleItem.getSort());
            DataSupport.updateAll(ModuleItem.class, valuesToUpdate, "moduleType=?",
                    String.valueOf(moduleItem.getModuleType()));
        }
    }

    public static void updateModuleAdded(ModuleItem moduleItem) {
        ContentValues valuesToUpdate = new ContentValues();
        // Only isAdd is written, for every row sharing the item's moduleType.
        valuesToUpdate.put("isAdd", moduleItem.isAdd());
        DataSupport.updateAll(ModuleItem.class, valuesToUpdate, "moduleType=?",
                String.valueOf(moduleItem.getModuleType()));
    }

    public static void updateModuleState(ModuleItem moduleItem) {
        ContentValues valuesToUpdate = new ContentValues();
        // Writes both isAdd and sort in one update, combining the two methods above.
        valuesToUpdate.put("isAdd", moduleItem.isAdd());
        valuesToUpdate.put("sort", moduleItem.getSort());
        DataSupport.updateAll(ModuleItem.class, valuesToUpdate, "moduleType=?",
                String.valueOf(moduleItem.getModuleType()));
    }

    public static List<ModuleItem> getAddedModules() {
        // Added modules are ordered by sort ascending for display; getUnaddedModules applies no
        // ordering.
        return DataSupport.where("isAdd=1").order("sort asc").find(ModuleItem.class);
    }

    public static List<ModuleItem> getUnaddedModules() {
        return DataSupport.where("isAdd=0").find(ModuleItem.class);
    }

    public static BottomNavBidData getBottomNavBidData() {
        // The table is treated as a single row: the first row is returned, or null when it is
        // empty.
        List<BottomNavBidData> bottomNavBidDatas = DataSupport.findAll(BottomNavBidData.class);
        return bottomNavBidDatas.size() == 0 ? null : bottomNavBidDatas.get(0);
    }

    public static void saveBottomNavBidData(BottomNavBidData bottomNavBidData) {
        // Reusing the stored id keeps the table at one row; the first save inserts it and later
        // saves overwrite it.
        BottomNavBidData old = getBottomNavBidData();
        if (old == null) {
            bottomNavBidData.save();
        } else {
            bottomNavBidData.setId(old.getId());
            bottomNavBidData.update(bottomNavBidData.getId());
        }
    }

    public static void saveSplashAd(SplashAdData splashAdData) {
        // Uses the same single-row pattern as saveBottomNavBidData, keyed only on whether any row
        // exists.
        SplashAdData old = getSplashAd();
        if (old == null) {
            splashAdData.save();
        } else {
            splashAdData.setId(old.getId());
            splashAdData.update(old.getId());
        }
    }

    public static SplashAdData getSplashAd() {
        List<SplashAdData> splashAdData = DataSupport.findAll(SplashAdData.class);
        // Guards against a null list as well as an empty one before taking the first row.
        return splashAdData == null || splashAdData.size() == 0 ? null : splashAdData.get(0);
    }


    public static void savePushData(PushData pushData) {
        // Rows with a non-empty key are deduplicated: any stored rows with the same key are
        // deleted before the new one is saved. A null or empty key skips this step, so such pushes
        // accumulate.
        if (!TextUtils.isEmpty(pushData.getKey())) {
            List<PushData> temp = DataSupport.where("key=?", pushData.getKey()).find(PushData.class);
            if (temp.size() > 0) {
                DataSupport.deleteAll(PushData.class, "key=?", pushData.getKey());
            }
        }
        pushData.save();
    }

    public static PushData getLatestPushData() {
        // Loads every row sorted by createTime descending and returns the first, which is the
        // newest, or null when the table is empty.
        List<PushData> datas = DataSupport.order("createTime desc").find(PushData.class);
        return datas.size() > 0 ? datas.get(0) : null;
    }

    public static void deletePushData(long id) {
        // Deletes by primary key, using the id as stored by LitePal.
        DataSupport.delete(PushData.class, id);
    }


    public static void replaceWeatherImages(List<WeatherImageBean> imageBeanList) {
        // Replaces the whole image table with the given list; an empty list clears it.
        DataSupport.deleteAll(WeatherImageBean.class);
        DataSupport.saveAll(imageBeanList);
    }

    public static void saveWeatherImageVersion(WeatherImageVersion weatherImageVersion) {
        // The timestamp is set before the insert-or-update branch, so it is stored on both paths.
        weatherImageVersion.setTime(System.currentTimeMillis());
        WeatherImageVersion oldV = getWeatherImageVersion();
        if (oldV == null) {
            weatherImageVersion.save();
        } else {
            weatherImageVersion.setId(oldV.getId());
            weatherImageVersion.update(oldV.getId());
        }
    }

    public static WeatherImageVersion getWeatherImageVersion() {
        // The version table holds at most one row when written through saveWeatherImageVersion, so
        // the first row is the current version or null.
        List<WeatherImageVersion> weatherImageVersions = DataSupport.findAll(WeatherImageVersion.class);
        return weatherImageVersions.size() > 0 ? weatherImageVersions.get(0) : null;
    }

    public static List<WeatherImageBean> getWeatherImages() {
        return DataSupport.findAll(WeatherImageBean.class);
    }

    public static BidCacheData getBidCache(String bid) {
        // Returns the first cache row for this bid, or null when none is stored.
        List<BidCacheData> bidCacheDatas = DataSupport.where("bid=?", bid).find(BidCacheData.class);
        return bidCacheDatas.size() == 0 ? null : bidCacheDatas.get(0);
    }

    public static void saveBidCache(BidCacheData bidCacheData) {
        // Keeps one row per bid: an existing row is overwritten through its id, otherwise the bean
        // is inserted.
        BidCacheData old = getBidCache(bidCacheData.getBid());
        if (old == null) {
            bidCacheData.save();
        } else {
            bidCacheData.setId(old.getId());
            bidCacheData.update(bidCacheData.getId());
        }
    }


}
