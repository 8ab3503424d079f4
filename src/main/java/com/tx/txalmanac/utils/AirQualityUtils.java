/*
 * Turns text readings into display values. Two graders map an AQI or PM2.5 integer onto six
 * AirLevel bands. Five single-limit helpers split a reading into YOU or LIANG. A lookup builds a
 * warning-icon drawable name from a signal code, and a float wind speed is bucketed into a scale
 * label. Every parser swallows parse failures and returns a fallback instead: null for the
 * AirLevel methods and "0级" for wind. Callers must handle that value rather than an exception, and
 * the methods share no state.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tx.txalmanac.enums.AirLevel;

/**
 * 空气质量分级算法
 */
public class AirQualityUtils {
    /***
     * 根据空气AQI值来分级
     */
    public static AirLevel parseAirLevel(String aqi) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            // Integer.valueOf throws NumberFormatException for null, blank, decimal or
            // space-padded text such as "50.5" or " 50", and the catch turns that into a null
            // result.
            aqiInt = Integer.valueOf(aqi);
            // Bands are closed at both ends and contiguous over whole numbers: "75" fails the
            // first test and lands in 51 to 100, giving LIANG. A negative value matches no branch
            // and stays null.
            if (aqiInt >= 0 && aqiInt <= 50) {
                airLevel = AirLevel.YOU;
            } else if (aqiInt >= 51 && aqiInt <= 100) {
                airLevel = AirLevel.LIANG;
            } else if (aqiInt >= 101 && aqiInt <= 150) {
                airLevel = AirLevel.LIGHT;
            } else if (aqiInt >= 151 && aqiInt <= 200) {
                airLevel = AirLevel.MEDIUM;
            } else if (aqiInt >= 201 && aqiInt <= 300) {
                airLevel = AirLevel.HEAVY;
            } else if (aqiInt > 300) {
                airLevel = AirLevel.YANZHONG;
            }
        } catch (Exception ex) {
            //如果转int报错，就不翻译了
        }
        return airLevel;
    }

    /***
     * 根据PM2.5值来分级
     */
    public static AirLevel parseAirLevelFine(String aqi) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(aqi);
            // Unlike parseAirLevel, these bands are half-open with the upper bound excluded: "34"
            // gives YOU, "35" gives LIANG, and "150" already falls in HEAVY. Negative or
            // unparseable input returns null.
            if (aqiInt >= 0 && aqiInt < 35) {
                airLevel = AirLevel.YOU;
            } else if (aqiInt >= 35 && aqiInt < 75) {
                airLevel = AirLevel.LIANG;
            } else if (aqiInt >= 75 && aqiInt < 115) {
                airLevel = AirLevel.LIGHT;
            } else if (aqiInt >= 115 && aqiInt < 150) {
                airLevel = AirLevel.MEDIUM;
            } else if (aqiInt >= 150 && aqiInt < 250) {
                airLevel = AirLevel.HEAVY;
            } else if (aqiInt >= 250) {
                airLevel = AirLevel.YANZHONG;
            }
        } catch (Exception ex) {
            //如果转int报错，就不翻译了
        }
        return airLevel;
    }

    /**
     * 不超过50为优，否则为良
     */
    public static AirLevel classifyAirLevelUpTo50(String value) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(value);
            // Only an upper bound is tested, so any parsed value at or below 50, negatives such as
            // "-3" included, is YOU, and "51" is LIANG. The UpTo100, UpTo150, UpTo200 and UpTo10
            // variants below have the same shape with their own limit.
            if (aqiInt <= 50) {
                airLevel = AirLevel.YOU;
            } else {
                airLevel = AirLevel.LIANG;
            }
        } catch (Exception ex) {}
        // null only when the text fails to parse.
        return airLevel;
    }

    /**
     * 不超过100为优，否则为良
     */
    public static AirLevel classifyAirLevelUpTo100(String value) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(value);
            if (aqiInt <= 100) {
                airLevel = AirLevel.YOU;
            } else {
                airLevel = AirLevel.LIANG;
            }
        } catch (Exception ex) {}
        return airLevel;
    }

    /**
     * 不超过150为优，否则为良
     */
    public static AirLevel classifyAirLevelUpTo150(String value) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(value);
            if (aqiInt <= 150) {
                airLevel = AirLevel.YOU;
            } else {
                airLevel = AirLevel.LIANG;
            }
        } catch (Exception ex) {}
        return airLevel;
    }

    /***
     * 不超过200为优，否则为良
     */
    public static AirLevel classifyAirLevelUpTo200(String value) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(value);
            if (aqiInt <= 200) {
                airLevel = AirLevel.YOU;
            } else {
                airLevel = AirLevel.LIANG;
            }
        } catch (Exception ex) {}
        return airLevel;
    }

    /**
     * 不超过10为优，否则为良
     */
    public static AirLevel classifyAirLevelUpTo10(String value) {
        int aqiInt = 0;
        AirLevel airLevel = null;
        try {
            aqiInt = Integer.valueOf(value);
            // With this limit "10" is YOU and "11" is LIANG.
            if (aqiInt <= 10) {
                airLevel = AirLevel.YOU;
            } else {
                airLevel = AirLevel.LIANG;
            }
        } catch (Exception ex) {}
        return airLevel;
    }

    /**
     * Maps a two-digit signal code from "01" to "14" to a drawable name prefix and appends
     * signalLevel unchanged, so code "09" with level L looks up "alarm_leidian_" + L through
     * ResourceUtils. Codes must match exactly, so "9" or an unknown code leaves the prefix empty
     * and returns 0 without any lookup.
     */
    public static int getAlarmIconRes(Context context, String signalType, String signalLevel) {
        String resStr = "";
        //首先根据类型
        if ("01".equals(signalType)) {
            resStr = "alarm_taifeng_";
        } else if ("02".equals(signalType)) {
            resStr = "alarm_baoyu_";
        } else if ("03".equals(signalType)) {
            resStr = "alarm_xuezai_";
        } else if ("04".equals(signalType)) {
            resStr = "alarm_hanchao_";
        } else if ("05".equals(signalType)) {
            resStr = "alarm_dafeng_";
        } else if ("06".equals(signalType)) {
            resStr = "alarm_shachenbao_";
        } else if ("07".equals(signalType)) {
            resStr = "alarm_gaowen_";
        } else if ("08".equals(signalType)) {
            resStr = "alarm_ganhan_";
        } else if ("09".equals(signalType)) {
            resStr = "alarm_leidian_";
        } else if ("10".equals(signalType)) {
            resStr = "alarm_bingbao_";
        } else if ("11".equals(signalType)) {
            resStr = "alarm_shuangdong_";
        } else if ("12".equals(signalType)) {
            resStr = "alarm_dawu_";
        } else if ("13".equals(signalType)) {
            resStr = "alarm_mai_";
        } else if ("14".equals(signalType)) {
            resStr = "alarm_daolujb_";
        }
        int imgDrawableId = 0;
        if (!TextUtils.isEmpty(resStr)) {
            imgDrawableId = ResourceUtils.getDrawableId(context, resStr + signalLevel);
        }
        return imgDrawableId;
    }

    /**
     * 根据风速计算风级
     */
    public static String getWindScaleLevel(String speed) {
        String result = "0级";
        try {
            float speedFloat = Float.valueOf(speed);
            // Each threshold is an exclusive upper bound tested in ascending order, so the first
            // match wins: "5.5" fails the 5.5 test and returns "4级", while "5.4" returns "3级".
            if (0 <= speedFloat && speedFloat < 0.3) {
                result = "0级";
            } else if (speedFloat < 1.6) {
                result = "1级";
            } else if (speedFloat < 3.4) {
                result = "2级";
            } else if (speedFloat < 5.5) {
                result = "3级";
            } else if (speedFloat < 8) {
                result = "4级";
            } else if (speedFloat < 10.8) {
                result = "5级";
            } else if (speedFloat < 13.9) {
                result = "6级";
            } else if (speedFloat < 17.2) {
                result = "7级";
            } else if (speedFloat < 20.8) {
                result = "8级";
            } else if (speedFloat < 24.5) {
                result = "9级";
            } else if (speedFloat < 28.5) {
                result = "10级";
            } else if (speedFloat < 32.7) {
                result = "11级";
            } else if (speedFloat < 37) {
                result = "12级";
            } else if (speedFloat < 41.5) {
                result = "13级";
            } else if (speedFloat < 46.2) {
                result = "14级";
            } else if (speedFloat < 51) {
                result = "15级";
            } else if (speedFloat < 56.1) {
                result = "16级";
            } else {
                result = "17级";
            }
        } catch (Exception ex) {
        }
        // Unparseable text keeps the initial "0级".
        return result;
    }
}
