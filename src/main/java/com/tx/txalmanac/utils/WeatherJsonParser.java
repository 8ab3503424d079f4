/*
 * Turns weather-service JSON strings into app beans. Several parsers read fields by short keys
 * with org.json, and others hand the whole string to Gson. The hourly, seven-day and observation
 * parsers open the bundled jixiongyj.db from the raw resource. They translate weather and wind
 * codes into Chinese names through LIKE queries on its weather_code and wind tables, then close
 * the database before returning. Most parsers handle JSON errors by printing the stack trace and
 * returning null or whatever was built so far.
 */
package com.tx.txalmanac.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.google.gson.Gson;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据转Bean
 */
public class WeatherJsonParser {
	/**
	 * 解析后去地址相关参数
	 */
	public static WeatherGeo parseGeo(String jsonData) {
		// Returns the Gson-mapped geo object only when status is "0" and msg is "success"; any
		// other pair, or a missing key, yields null.
		try {
			JSONObject jsobject = new JSONObject(jsonData);
			String status = jsobject.getString("status");
			String msg = jsobject.getString("msg");
			if (("0".equals(status)) && ("success".equals(msg))) {
				JSONObject jsonObject = jsobject.getJSONObject("geo");

				Gson gson = new Gson();
				WeatherGeo wg = gson.fromJson(jsonObject.toString(),
						WeatherGeo.class);

				return wg;
			} else {
				return null;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads each element of the jh array into a WeatherHourBean, in array order. On a
	 * JSONException the list built so far is returned. The finally block closes the database in
	 * every case, including when Integer.valueOf throws NumberFormatException on a non-numeric jb,
	 * which is not caught here.
	 */
	public static List<WeatherHourBean> parseHourWeather(String jsonData) {
		DatabaseManager dManager = new DatabaseManager();
		SQLiteDatabase database = dManager.openDatabase("jixiongyj.db",
				R.raw.jixiongyj);
		String[] columns = { "name_cn" };
		List<WeatherHourBean> list = new ArrayList<WeatherHourBean>();
		try {
			JSONObject jsObject = new JSONObject(jsonData);
			JSONArray jsArray = jsObject.getJSONArray("jh");
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsobj = jsArray.getJSONObject(i);
				WeatherHourBean whb = new WeatherHourBean();
				String tq_code = jsobj.getString("ja");
				whb.setTianqi_code(tq_code);
				// Single quotes are doubled so the code stays inside the SQL string literal. The
				// LIKE pattern is the whole code, so a code without % or _ must match a full row
				// value. If no row matches, the weather name is left unset.
				Cursor cursor = dManager.queryTable(database, "weather_code",
						columns, "code like '" + tq_code.replace("'", "''") + "'");
				if (cursor.moveToNext()) {
					String tianqi = cursor
							.getString(cursor.getColumnIndex("name_cn"));
					whb.setTianqi(tianqi);
				}
				cursor.close();
				whb.setTemperature(Integer.valueOf(jsobj.getString("jb")));
				whb.setFx_code(jsobj.getString("jc"));
				whb.setWind_speed(jsobj.getString("jd"));
				whb.setShidu(jsobj.getString("je"));
				whb.setYubao_time(jsobj.getString("jf"));

				list.add(whb);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} finally {
			database.close();
		}

		return list;
	}

	/**
	 * Builds one Weather7DayBean per element of f.f1 and labels each with a day taken from the
	 * device clock, not from the JSON.
	 */
	public static List<Weather7DayBean> parseSevenDayWeather(String jsonData) {
		DatabaseManager dManager = new DatabaseManager();
		SQLiteDatabase database = dManager.openDatabase("jixiongyj.db",
				R.raw.jixiongyj);
		String[] columns = { "name_cn" };
		String[] wind_columns = { "wind_fx_name_ch", "wind_level_name_ch" };
		List<Weather7DayBean> list = new ArrayList<Weather7DayBean>();
		// Starts at today and is advanced one day per element, so element i describes today plus i
		// days.
		Calendar calendar = Calendar.getInstance();
		try {
			JSONObject jObject = new JSONObject(jsonData);
			JSONObject jsObject = jObject.getJSONObject("f");
			JSONArray jsArray = jsObject.getJSONArray("f1");
			for (int i = 0; i < jsArray.length(); i++) {
				Weather7DayBean w7dbean = new Weather7DayBean();
				// The first two entries get fixed labels; later ones use the name DateUtils gives
				// for the calendar's DAY_OF_WEEK.
				if (i == 0) {
					w7dbean.setTime_title("今天");
				} else if (i == 1) {
					w7dbean.setTime_title("明天");
				} else {
					// 计算实际星期
					w7dbean.setTime_title(DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
				}
				// 计算实际日期
				int month = calendar.get(Calendar.MONTH) + 1;
				// Calendar months are zero-based, hence the +1 above; for example, March 5 gives
				// 03/05.
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				w7dbean.setDay_time(String.format("%1$02d/%2$02d", month, day));
				w7dbean.setDate(calendar.getTime());

				// Advancing after the date is recorded keeps entry 0 at today; add rolls over
				// months and years, so Dec 31 is followed by 01/01.
				calendar.add(Calendar.DAY_OF_MONTH, 1);

				JSONObject jObject2 = jsArray.getJSONObject(i);
				String tq_code_day = jObject2.getString("fa");
				w7dbean.setWeather_code_day(tq_code_day);
				Cursor cursor = dManager.queryTable(database, "weather_code",
						columns, "code like '" + tq_code_day.replace("'", "''") + "'");
				if (cursor.moveToNext()) {
					String weather_title_day = cursor.getString(cursor
							.getColumnIndex("name_cn"));
					w7dbean.setWeather_title_day(weather_title_day);
				}
				cursor.close();
				String tq_code_night = jObject2.getString("fb");
				w7dbean.setWeather_code_night(tq_code_night);
				Cursor cursor2 = dManager.queryTable(database, "weather_code",
						columns, "code like '" + tq_code_night.replace("'", "''") + "'");
				if (cursor2.moveToNext()) {
					String titlle = cursor2.getString(cursor2
							.getColumnIndex("name_cn"));
					w7dbean.setWeather_title_night(titlle);
				}
				cursor2.close();
				String day_wd = jObject2.getString("fc");
				// An empty fc gives 0 for the day temperature. fd has no such check, so an empty
				// or non-numeric night value throws NumberFormatException out of the method after
				// the finally block closes the database.
				if (TextUtils.isEmpty(day_wd)) {
					w7dbean.setDayTemperature(0);
				} else {
					w7dbean.setDayTemperature(Integer.valueOf(day_wd));
				}
				w7dbean.setNightTemperature(Integer.valueOf(jObject2
						.getString("fd")));

				// fe and ff are matched against wind_fx_code for the day and night directions, and
				// fg and fh against wind_level_code for the levels; each query reads its own name
				// column.
				Cursor cursor3 = dManager.queryTable(database, "wind",
						wind_columns, "wind_fx_code like '"
								+ jObject2.getString("fe").replace("'", "''") + "'");
				if (cursor3.moveToNext()) {
					String title = cursor3.getString(cursor3
							.getColumnIndex("wind_fx_name_ch"));
					w7dbean.setWind_day_title(title);
				}
				cursor3.close();
				Cursor cursor4 = dManager.queryTable(database, "wind",
						wind_columns, "wind_fx_code like '"
								+ jObject2.getString("ff").replace("'", "''") + "'");
				if (cursor4.moveToNext()) {
					String title = cursor4.getString(cursor4
							.getColumnIndex("wind_fx_name_ch"));
					w7dbean.setWind_night_title(title);
				}
				cursor4.close();
				Cursor cursor5 = dManager.queryTable(database, "wind",
						wind_columns, "wind_level_code like '"
								+ jObject2.getString("fg").replace("'", "''") + "'");
				if (cursor5.moveToNext()) {
					String title = cursor5.getString(cursor5
							.getColumnIndex("wind_level_name_ch"));
					w7dbean.setWind_day_level(title);
				}
				cursor5.close();
				Cursor cursor6 = dManager.queryTable(database, "wind",
						wind_columns, "wind_level_code like '"
								+ jObject2.getString("fh").replace("'", "''") + "'");
				if (cursor6.moveToNext()) {
					String title = cursor6.getString(cursor6
							.getColumnIndex("wind_level_name_ch"));
					w7dbean.setWind_night_level(title);
				}
				cursor6.close();

				String sun = jObject2.getString("fi");
				// The pipe is escaped because split takes a regex. A value like 06:30|18:10 gives
				// sunrise 06:30 and sunset 18:10, and a value with no pipe throws
				// ArrayIndexOutOfBoundsException.
				String[] sunTime = sun.split("\\|");
				w7dbean.setSun_up(sunTime[0]);
				w7dbean.setSun_down(sunTime[1]);

				list.add(w7dbean);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		} finally {
			database.close();
		}
		return list;
	}

	/**
	 * Expects a top-level JSON array: element 0 must hold cityinfo and element 1 the l object, and
	 * any later elements are skipped. An empty array yields an empty WeatherObserveData, and a
	 * single element yields one with city info only.
	 */
	public static WeatherObserveData parseObserveWeather(String jsonData) {
		DatabaseManager dManager = new DatabaseManager();
		SQLiteDatabase database = dManager.openDatabase("jixiongyj.db",
				R.raw.jixiongyj);
		WeatherObserveData data = null;
		String[] columns = { "name_cn" };

		String[] wind_columns = { "wind_fx_name_ch", "wind_level_name_ch" };
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			data = new WeatherObserveData();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (i == 0) {
					WeatherObserveData.CityinfoBean cinfo = new WeatherObserveData.CityinfoBean();

					JSONObject obj1 = jsonObject.getJSONObject("cityinfo");
					String areaid = obj1.getString("areaid");
					String districtcn = obj1.getString("districtcn");
					String dst = obj1.getString("dst");
					String lat = obj1.getString("lat");
					String lon = obj1.getString("lon");
					String namecn = obj1.getString("namecn");
					String nationcn = obj1.getString("nationcn");
					String provcn = obj1.getString("provcn");
					String time = obj1.getString("time");
					String time_zone = obj1.getString("time_zone");
					String zone_abb = obj1.getString("zone_abb");

					cinfo.setAreaid(areaid);
					cinfo.setDistrictcn(districtcn);
					cinfo.setDst(dst);
					cinfo.setLat(lat);
					cinfo.setLon(lon);
					cinfo.setNamecn(namecn);
					cinfo.setNationcn(nationcn);
					cinfo.setProvcn(provcn);
					cinfo.setTime(time);
					cinfo.setTime_zone(time_zone);
					cinfo.setZone_abb(zone_abb);
					data.setCityinfo(cinfo);
				} else if (i == 1) {
					WeatherObserveData.WeatherInfo ww = new WeatherObserveData.WeatherInfo();

					JSONObject obj = jsonObject.getJSONObject("l");
					String temperature = obj.getString("l1");
					String wet = obj.getString("l2");
					String wind_power = obj.getString("l3");
					String wind_fx_code = obj.getString("l4");
					String weather_code = obj.getString("l5");
					String water = obj.getString("l6");
					String publish_time = obj.getString("l7");
					String visibility = obj.getString("l9");
					String pressure = obj.getString("l10");
					String wind_speed = obj.getString("l11");

					// Only the weather and wind-direction codes are looked up; the other l fields
					// are stored as raw strings.
					Cursor cursor = dManager.queryTable(database,
							"weather_code", columns, "code like '"
									+ weather_code.replace("'", "''") + "'");

					if (cursor.moveToNext()) {
						String weather = cursor.getString(cursor
								.getColumnIndex("name_cn"));
						ww.setWeather(weather);
					}
					cursor.close();
					Cursor cursor2 = dManager.queryTable(database, "wind",
							wind_columns, "wind_fx_code like '" + wind_fx_code.replace("'", "''")
									+ "'");
					if (cursor2.moveToNext()) {
						String wind_fx = cursor2.getString(cursor2
								.getColumnIndex("wind_fx_name_ch"));
						ww.setWind_fx(wind_fx);
					}
					cursor2.close();
					ww.setTemperature(temperature);
					ww.setWet(wet);
					ww.setWind_power(wind_power);
					ww.setWind_fx_code(wind_fx_code);
					ww.setWeather_code(weather_code);
					ww.setWater(water);
					ww.setPublish_time(publish_time);
					ww.setVisibility(visibility);
					ww.setPressure(pressure);
					ww.setWind_speed(wind_speed);

					data.setWeatherInfo(ww);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the list parsers, a JSON error here discards partial results and returns
			// null.
			data = null;
		}
		database.close();
		return data;
	}

	/**
	 * Reads the pollutant fields of the p object. The bean is created only after every getString
	 * succeeds, so any missing key or bad JSON returns null rather than a half-filled bean.
	 */
	public static AirBean parseAir(String jsonData) {
		AirBean air = null;
		try {
			JSONObject obj = new JSONObject(jsonData);
			JSONObject obj2 = obj.getJSONObject("p");

			String PM25 = obj2.getString("p1");
			String AQI = obj2.getString("p2");
			String CO = obj2.getString("p3");
			String NO2 = obj2.getString("p4");
			String PM10 = obj2.getString("p5");
			String O3 = obj2.getString("p6");
			String SO2 = obj2.getString("p8");
			String publishtime = obj2.getString("p9");

			air = new AirBean();
			air.setPM2Point5(PM25);
			air.setAQI(AQI);
			air.setCO(CO);
			air.setNO2(NO2);
			air.setO3(O3);
			air.setPM10(PM10);
			air.setSO2(SO2);
			air.setPublishTime(publishtime);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return air;
	}

	/**
	 * Returns null both for an empty w array and on any JSON error, so callers cannot tell the two
	 * apart; otherwise BitmapUtils.parseList converts the array into AlarmData objects.
	 */
	public static List<AlarmData> parseAlarms(String jsonData) {
		List<AlarmData> list = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("w");
			if (jsonArray.length() == 0) {
				return null;
			} else {
				list = BitmapUtils.parseList(jsonArray, AlarmData.class);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Maps the whole string with Gson; nothing is caught, so Gson's unchecked parse exceptions
	 * reach the caller.
	 */
	public static PastWeatherData parsePastWeather(String jsonData) {
		PastWeatherData pwb = null;
		Gson gson = new Gson();
		pwb = gson.fromJson(jsonData, PastWeatherData.class);
		return pwb;
	}

	/**
	 * Same approach as parsePastWeather, targeting WeatherIndexBean.
	 */
	public static WeatherIndexBean parseWeatherIndex(String jsonData) {
		WeatherIndexBean wib = null;
		Gson gson = new Gson();
		wib = gson.fromJson(jsonData, WeatherIndexBean.class);
		return wib;
	}
}
