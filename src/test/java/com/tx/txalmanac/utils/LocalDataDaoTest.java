package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BidCacheData;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's database (LitePal, opened by the app's start) as LocalDataDao keeps it: the city list of the weather
 * screens, and the rows it keeps one of per key (server reminders, weather and data-block caches).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataDaoTest {

    private static CityBean city(String areaId, String name) throws InterruptedException {
        Thread.sleep(5); // cities are listed by the time they were added
        CityBean city = new CityBean();
        city.setAreaId(areaId);
        city.setNameCn(name);
        return city;
    }

    @Test
    public void cityListIsSavedFoundUpdatedAndDeleted() throws Exception {
        assertFalse(LocalDataDao.addCityIfAbsent(city("101010100", "北京")));
        assertTrue(LocalDataDao.addCityIfAbsent(city("101010100", "北京")));
        assertFalse(LocalDataDao.addCityIfAbsent(city("1010'20100", "上'海")));
        CityBean here = city("101280601", "深圳");
        here.setIsLocation(1);
        assertFalse(LocalDataDao.addCityIfAbsent(here));

        // the first city added is the default; the located one leads the list
        assertEquals("北京", LocalDataDao.getDefaultCity().getNameCn());
        List<CityBean> cities = LocalDataDao.getCityList();
        assertEquals(3, cities.size());
        assertEquals("深圳", cities.get(0).getNameCn());
        assertEquals("北京", cities.get(1).getNameCn());
        assertEquals("上'海", cities.get(2).getNameCn());

        LocalDataDao.setDefaultCity(cities.get(2));
        assertEquals("上'海", LocalDataDao.getDefaultCity().getNameCn());
        LocalDataDao.updateCityWeather("1010'20100", "晴", "25");
        CityBean shanghai = LocalDataDao.getCitiesByAreaId("1010'20100").get(0);
        assertEquals("晴", shanghai.getWeather());
        assertEquals("25", shanghai.getTemperature());
        assertTrue(shanghai.isDefault());

        LocalDataDao.deleteLocationCities();
        LocalDataDao.deleteCity("1010'20100");
        assertNull(LocalDataDao.getDefaultCity());
        assertEquals(1, LocalDataDao.getAllCities().size());
        assertEquals("北京", LocalDataDao.getCityList().get(0).getNameCn());
    }

    @Test
    public void keyedRowsAreWrittenOverNotAdded() {
        // A server reminder saved again keeps its local row and the user's local state of it.
        AlarmBean stored = new AlarmBean();
        stored.setServerAlarmId(7);
        stored.setUid(5);
        stored.setTitle("旧标题");
        stored.setIsHoldOn(1);
        stored.setHoldOnRemindTime(1234L);
        LocalDataDao.saveAlarm(stored);
        AlarmBean fromServer = new AlarmBean();
        fromServer.setServerAlarmId(7);
        fromServer.setUid(5);
        fromServer.setTitle("新标题");
        fromServer.setDaiban_show(0);
        fromServer.setHoldOnRemindTime(999L);
        LocalDataDao.saveOrUpdateAlarm(7, 5, fromServer);
        List<AlarmBean> alarms = LocalDataDao.getAlarmsByUid(5);
        assertEquals(1, alarms.size());
        assertEquals(stored.getId(), alarms.get(0).getId());
        assertEquals("新标题", alarms.get(0).getTitle());
        assertEquals(1, alarms.get(0).getDaiban_show());
        assertTrue(alarms.get(0).isHoldOn());
        assertEquals(1234L, alarms.get(0).getHoldOnRemindTime());

        // One weather cache row per area; each part is written over on its own.
        LocalDataDao.saveObserveData("101010100", "{\"t\":1}");
        LocalDataDao.saveSevenDayData("101010100", "[7]");
        LocalDataDao.saveObserveData("101010100", "{\"t\":2}");
        List<WeatherCacheData> weather = LocalDataDao.getWeatherCache("101010100");
        assertEquals(1, weather.size());
        assertEquals("{\"t\":2}", weather.get(0).getObserveData());
        assertEquals("[7]", weather.get(0).getSevenDayData());

        // One data-block cache row per block id.
        BidCacheData first = new BidCacheData();
        first.setBid("152");
        first.setLimit("100");
        first.setResult("[1]");
        LocalDataDao.saveBidCache(first);
        BidCacheData second = new BidCacheData();
        second.setBid("152");
        second.setLimit("100");
        second.setResult("[2]");
        LocalDataDao.saveBidCache(second);
        BidCacheData cached = LocalDataDao.getBidCache("152");
        assertEquals(first.getId(), cached.getId());
        assertEquals("[2]", cached.getResult());
        assertEquals("100", cached.getLimit());
    }
}
