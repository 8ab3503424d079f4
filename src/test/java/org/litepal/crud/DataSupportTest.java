package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherImageBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The LitePal stand-in on Robolectric's SQLite, through the app's own beans where they fit.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSupportTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static CityBean city(String areaId, String name, long createTime) {
        CityBean city = new CityBean();
        city.setAreaId(areaId);
        city.setNameCn(name);
        city.setCreateTime(createTime);
        return city;
    }

    @Test
    public void citiesAreSavedFoundByConditionOrderedUpdatedAndDeleted() {
        assertEquals(0, DataSupport.count(CityBean.class));
        CityBean beijing = city("101010100", "北京", 3);
        beijing.setIsDefault(1);
        assertTrue(beijing.save());
        assertTrue(city("101020100", "上海", 1).save());
        assertTrue(city("1010'30100", "天'津", 2).save());

        List<CityBean> found = DataSupport.where("areaId=?", "1010'30100").find(CityBean.class);
        assertEquals(1, found.size());
        assertEquals("天'津", found.get(0).getNameCn());
        assertEquals(3, DataSupport.findAll(CityBean.class).size());
        assertEquals(1, DataSupport.where("isDefault=?", "1").count(CityBean.class));

        List<CityBean> ordered = DataSupport.order("createTime asc").find(CityBean.class);
        assertEquals("上海", ordered.get(0).getNameCn());
        assertEquals("北京", ordered.get(2).getNameCn());
        List<CityBean> firstTwo = DataSupport.where("createTime>?", "0").order("createTime desc").limit(2).find(CityBean.class);
        assertEquals(2, firstTwo.size());
        assertEquals("北京", firstTwo.get(0).getNameCn());
        assertTrue(firstTwo.get(0).isDefault());

        ContentValues reset = new ContentValues();
        reset.put("isDefault", 0);
        assertEquals(3, DataSupport.updateAll(CityBean.class, reset));
        ContentValues weather = new ContentValues();
        weather.put("weather", "晴");
        weather.put("isLocation", true);
        assertEquals(1, DataSupport.updateAll(CityBean.class, weather, "areaId=?", "101020100"));
        CityBean shanghai = DataSupport.where("areaId=?", "101020100").find(CityBean.class).get(0);
        assertEquals("晴", shanghai.getWeather());
        assertTrue(shanghai.isLocation());
        assertEquals(0, DataSupport.where("isDefault=1").count(CityBean.class));

        // a found bean is saved again into its own row
        shanghai.setTemperature("25");
        assertTrue(shanghai.save());
        assertEquals(3, DataSupport.count(CityBean.class));
        assertEquals("25", DataSupport.where("areaId=?", "101020100").find(CityBean.class).get(0).getTemperature());

        assertEquals(1, DataSupport.deleteAll(CityBean.class, "isLocation=1"));
        assertEquals(1, DataSupport.deleteAll(CityBean.class, "areaId=?", "101010100"));
        assertEquals(1, DataSupport.deleteAll(CityBean.class));
        assertEquals(0, DataSupport.findAll(CityBean.class).size());
    }

    @Test
    public void idFieldIsTheRowIdAndUpdateWritesOnlyNonDefaultsAndSetToDefault() {
        WeatherImageBean sun = new WeatherImageBean();
        sun.setWeather_code("00");
        sun.setWeather_name("晴");
        sun.setImage("sun.png");
        WeatherImageBean rain = new WeatherImageBean();
        rain.setWeather_code("07");
        DataSupport.saveAll(Arrays.asList(sun, rain));
        assertTrue(sun.getId() > 0);
        assertEquals(sun.getId() + 1, rain.getId());

        WeatherImageBean change = new WeatherImageBean();
        change.setWeather_name("晴天");
        change.setToDefault("image");
        assertEquals(1, change.update(sun.getId()));
        WeatherImageBean stored = DataSupport.where("id=?", String.valueOf(sun.getId())).find(WeatherImageBean.class).get(0);
        assertEquals(sun.getId(), stored.getId());
        assertEquals("00", stored.getWeather_code());
        assertEquals("晴天", stored.getWeather_name());
        assertNull(stored.getImage());
        // nothing non-default and no setToDefault left: nothing is written
        assertEquals(0, new WeatherImageBean().update(rain.getId()));

        assertEquals(1, DataSupport.delete(WeatherImageBean.class, rain.getId()));
        assertEquals(1, DataSupport.count(WeatherImageBean.class));
    }

    @Test
    public void setToDefaultOfAnUnknownFieldFailsLikeLitePal() {
        WeatherImageBean bean = new WeatherImageBean();
        bean.save();
        bean.setToDefault("ignoreYear");
        try {
            bean.update(bean.getId());
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("update with an unknown field name should fail");
    }

    @Test
    public void longColumnsAndCountsOfAnEmptyTable() {
        assertEquals(0, DataSupport.where("areaId=?", "1").count(WeatherCacheData.class));
        WeatherCacheData data = new WeatherCacheData();
        data.setAreaId("1");
        data.setAirData("{}");
        data.setUpdateAirTime(1234567890123L);
        assertTrue(data.save());
        ContentValues values = new ContentValues();
        values.put("observeData", "{\"t\":1}");
        values.put("updateObserveTime", 42L);
        DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", "1");
        WeatherCacheData stored = DataSupport.where("areaId=?", "1").find(WeatherCacheData.class).get(0);
        assertEquals(1234567890123L, stored.getUpdateAirTime());
        assertEquals("{\"t\":1}", stored.getObserveData());
        assertEquals(42L, stored.getUpdateObserveTime());
        assertNull(stored.getAlarmData());
    }

    /** Two versions of one model (same simple name, so same table), as after an app upgrade. */
    static class V1 {
        public static class Note extends DataSupport {
            private int id;
            private String text;
        }
    }

    static class V2 {
        public static class Note extends DataSupport {
            private int id;
            private String text;
            private int count = 1;
            private boolean done;
            private double score;
            private Date time;
            private String key;
            private byte[] data;
            private transient String cache;
        }
    }

    @Test
    public void newFieldsBecomeNewColumnsAndEveryTypeRoundTrips() {
        V1.Note old = new V1.Note();
        old.text = "old";
        assertTrue(old.save());

        V2.Note note = new V2.Note();
        note.text = "new";
        note.count = 7;
        note.done = true;
        note.score = 2.5;
        note.time = new Date(1000L);
        note.key = "k1";
        note.data = new byte[]{1, 2};
        note.cache = "not stored";
        assertTrue(note.save());

        List<V2.Note> notes = DataSupport.order("id asc").find(V2.Note.class);
        assertEquals(2, notes.size());
        assertEquals("old", notes.get(0).text);
        assertEquals(1, notes.get(0).count); // NULL column: the constructor's value stays
        assertFalse(notes.get(0).done);
        V2.Note stored = notes.get(1);
        assertEquals(note.id, stored.id);
        assertEquals(7, stored.count);
        assertTrue(stored.done);
        assertEquals(2.5, stored.score, 0);
        assertEquals(1000L, stored.time.getTime());
        assertEquals(1, DataSupport.where("key=?", "k1").count(V2.Note.class));
        assertEquals(2, stored.data.length);
        assertNull(stored.cache);

        // count=1 equals the new instance's value, so update skips it; setToDefault writes it
        V2.Note change = new V2.Note();
        change.count = 1;
        change.update(stored.id);
        assertEquals(7, DataSupport.where("id=?", String.valueOf(stored.id)).find(V2.Note.class).get(0).count);
        change.setToDefault("count");
        change.setToDefault("done");
        change.update(stored.id);
        V2.Note reset = DataSupport.where("id=?", String.valueOf(stored.id)).find(V2.Note.class).get(0);
        assertEquals(1, reset.count);
        assertFalse(reset.done);
        assertEquals("new", reset.text);
    }
}
