/*
 * Finds solar-term instants by search and converts between Gregorian and lunar dates by table.
 * termTimeInMillis guesses a dynamical Julian day, refines it with apparentSolarLongitude until
 * the Sun reaches the target longitude, subtracts deltaT and turns the result into epoch
 * milliseconds, which getSolarTermDates and getSolarTerm read in UTC+8. The lunar conversions
 * count days from 1900-01-31 and walk years and months using LUNAR_INFO bits. All fields are
 * constant.
 */
package com.dh.commonutilslib.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 二十四节气。交节时刻为太阳视黄经到达 15° 整数倍的时刻，按北京时间（UTC+8）取日期。
 * 太阳位置用 VSOP87 地球黄经截断项（Meeus《天文算法》附录三）加章动、光行差改正，
 * 误差在一分钟以内。农历（1900–2100 年）查 LUNAR_INFO 表。
 */
public class LunarCalendarUtils {
    /**
     * A fixed offset with no daylight saving, so every conversion lands on the same civil date all
     * year.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    /** 自立春起的节气名，小寒、大寒在最后 */
    private static final String[] NAMES = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分",
            "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};

    /** VSOP87 地球日心黄经 L0…L5：{A, B, C}，项为 A·cos(B + C·τ)，单位 1e-8 弧度 */
    private static final double[][][] L_TERMS = {
            {{175347046, 0, 0}, {3341656, 4.6692568, 6283.07585}, {34894, 4.6261, 12566.1517},
                    {3497, 2.7441, 5753.3849}, {3418, 2.8289, 3.5231}, {3136, 3.6277, 77713.7715},
                    {2676, 4.4181, 7860.4194}, {2343, 6.1352, 3930.2097}, {1324, 0.7425, 11506.7698},
                    {1273, 2.0371, 529.691}, {1199, 1.1096, 1577.3435}, {990, 5.233, 5884.927},
                    {902, 2.045, 26.298}, {857, 3.508, 398.149}, {780, 1.179, 5223.694},
                    {753, 2.533, 5507.553}, {505, 4.583, 18849.228}, {492, 4.205, 775.523},
                    {357, 2.92, 0.067}, {317, 5.849, 11790.629}, {284, 1.899, 796.298},
                    {271, 0.315, 10977.079}, {243, 0.345, 5486.778}, {206, 4.806, 2544.314},
                    {205, 1.869, 5573.143}, {202, 2.458, 6069.777}, {156, 0.833, 213.299},
                    {132, 3.411, 2942.463}, {126, 1.083, 20.775}, {115, 0.645, 0.98},
                    {103, 0.636, 4694.003}, {102, 0.976, 15720.839}, {102, 4.267, 7.114},
                    {99, 6.21, 2146.17}, {98, 0.68, 155.42}, {86, 5.98, 161000.69},
                    {85, 1.3, 6275.96}, {85, 3.67, 71430.7}, {80, 1.81, 17260.15},
                    {79, 3.04, 12036.46}, {75, 1.76, 5088.63}, {74, 3.5, 3154.69},
                    {74, 4.68, 801.82}, {70, 0.83, 9437.76}, {62, 3.98, 8827.39},
                    {61, 1.82, 7084.9}, {57, 2.78, 6286.6}, {56, 4.39, 14143.5},
                    {56, 3.47, 6279.55}, {52, 0.19, 12139.55}, {52, 1.33, 1748.02},
                    {51, 0.28, 5856.48}, {49, 0.49, 1194.45}, {41, 5.37, 8429.24},
                    {41, 2.4, 19651.05}, {39, 6.17, 10447.39}, {37, 6.04, 10213.29},
                    {37, 2.57, 1059.38}, {36, 1.71, 2352.87}, {36, 1.78, 6812.77},
                    {33, 0.59, 17789.85}, {30, 0.44, 83996.85}, {30, 2.74, 1349.87},
                    {25, 3.16, 4690.48}},
            {{628331966747.0, 0, 0}, {206059, 2.678235, 6283.07585}, {4303, 2.6351, 12566.1517},
                    {425, 1.59, 3.523}, {119, 5.796, 26.298}, {109, 2.966, 1577.344},
                    {93, 2.59, 18849.23}, {72, 1.14, 529.69}, {68, 1.87, 398.15},
                    {67, 4.41, 5507.55}, {59, 2.89, 5223.69}, {56, 2.17, 155.42},
                    {45, 0.4, 796.3}, {36, 0.47, 775.52}, {29, 2.65, 7.11},
                    {21, 5.34, 0.98}, {19, 1.85, 5486.78}, {19, 4.97, 213.3},
                    {17, 2.99, 6275.96}, {16, 0.03, 2544.31}, {16, 1.43, 2146.17},
                    {15, 1.21, 10977.08}, {12, 2.83, 1748.02}, {12, 3.26, 5088.63},
                    {12, 5.27, 1194.45}, {12, 2.08, 4694}, {11, 0.77, 553.57},
                    {10, 1.3, 6286.6}, {10, 4.24, 1349.87}, {9, 2.7, 242.73},
                    {9, 5.64, 951.72}, {8, 5.3, 2352.87}, {6, 2.65, 9437.76},
                    {6, 4.67, 4690.48}},
            {{52919, 0, 0}, {8720, 1.0721, 6283.0758}, {309, 0.867, 12566.152},
                    {27, 0.05, 3.52}, {16, 5.19, 26.3}, {16, 3.68, 155.42},
                    {10, 0.76, 18849.23}, {9, 2.06, 77713.77}, {7, 0.83, 775.52},
                    {5, 4.66, 1577.34}, {4, 1.03, 7.11}, {4, 3.44, 5573.14},
                    {3, 5.14, 796.3}, {3, 6.05, 5507.55}, {3, 1.19, 242.73},
                    {3, 6.12, 529.69}, {3, 0.31, 398.15}, {3, 2.28, 553.57},
                    {2, 4.38, 5223.69}, {2, 3.75, 0.98}},
            {{289, 5.844, 6283.076}, {35, 0, 0}, {17, 5.49, 12566.15},
                    {3, 5.2, 155.42}, {1, 4.72, 3.52}, {1, 5.3, 18849.23},
                    {1, 5.97, 242.73}},
            {{114, 3.142, 0}, {8, 4.13, 6283.08}, {1, 3.84, 12566.15}},
            {{1, 3.14, 0}}
    };

    /**
     * 农历 1900–2100 年，每年一数：第 15 位至第 4 位依次为正月至腊月，1 为大月（30 天）、0 为小月（29 天）；
     * 低 4 位为闰几月，0 为无闰月；第 16 位为闰月的大小。农历 1900 年正月初一为公历 1900-01-31
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * year 年公历中的 24 个节气，每项为 "yyyyMMdd" + 两字节气名（北京时间），
     * 依次为立春…冬至，最后两项是该年一月的小寒、大寒
     */
    public static String[] getSolarTermDates(int year) {
        // The zone is set to UTC+8 so the printed date is the Beijing date rather than the
        // device's; a term at 23:30 UTC prints as the next day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setTimeZone(CHINA);
        String[] dates = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            // Index i follows NAMES order, so entries 22 and 23 (小寒, 大寒) come from January of the
            // same year even though they are listed last.
            dates[i] = format.format(termTimeInMillis(year, i)) + NAMES[i];
        }
        return dates;
    }

    /**
     * 所给公历日期（month 从 1 起）所在的节气，即交节日（北京时间）不晚于该日的最近一个节气
     */
    public static SolarTerm getSolarTerm(int year, int month, int day) {
        // clear() zeroes the time fields, so after adding one day nextDayStart is exactly midnight
        // UTC+8 at the start of the following day; a term counts when its instant is strictly
        // before that.
        Calendar calendar = Calendar.getInstance(CHINA);
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DATE, 1);
        long nextDayStart = calendar.getTimeInMillis();
        // 自当年大寒（第 23 项，在一月）向前找，不够时退到上一年的冬至
        int termYear = year;
        // 大寒 is the latest January term; if even 小寒 has not happened by the end of the day, as on
        // January 2, the current term is the previous year's 冬至 at index 21.
        int index = NAMES.length - 1;
        long time = termTimeInMillis(termYear, index);
        if (time >= nextDayStart) {
            index--;
            time = termTimeInMillis(termYear, index);
            if (time >= nextDayStart) {
                termYear--;
                index = 21;
                time = termTimeInMillis(termYear, index);
            }
        } else {
            // Once 大寒 has passed, terms 0 to 21 rise through the year, so the loop keeps the last
            // one before nextDayStart; for March 10 it passes 立春, 雨水 and 惊蛰 and stops at 春分,
            // returning 惊蛰. If 立春 is still ahead, 大寒 stays the answer.
            for (int i = 0; i <= 21; i++) {
                long t = termTimeInMillis(year, i);
                if (t >= nextDayStart) {
                    break;
                }
                index = i;
                time = t;
            }
        }
        return new SolarTerm(NAMES[index], time);
    }

    /**
     * 公历日期（month 从 1 起）的农历 {年, 月, 日, 闰月为 1 否则为 0}，月从 1 起
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // Days since lunar New Year 1900, taken as a difference of two Julian days; whole lunar
        // years are subtracted while the remainder is at least a year long, leaving a zero-based
        // day inside lunarYear.
        int offset = (int) (julianDay(year, month, day) - julianDay(1900, 1, 31));
        int lunarYear = 1900;
        while (offset >= lunarYearDays(lunarYear)) {
            offset -= lunarYearDays(lunarYear++);
        }
        int leapMonth = getLeapMonth(lunarYear);
        for (int i = 0; ; i++) {
            // 年内第 i 个月，闰月排在同名的月之后
            int lunarMonth = leapMonth > 0 && i >= leapMonth ? i : i + 1;
            boolean isLeap = leapMonth > 0 && i == leapMonth;
            int days = getLunarMonthDays(lunarYear, lunarMonth, isLeap);
            if (offset < days) {
                return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
            }
            offset -= days;
        }
    }

    /**
     * 农历日期（isLeap 为闰月）的公历 {年, 月, 日}
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        // Sums the days before the target: lunarDay − 1, every full lunar year from 1900, the
        // ordinary months before lunarMonth, and the leap month when it comes earlier.
        int offset = lunarDay - 1;
        for (int y = 1900; y < lunarYear; y++) {
            offset += lunarYearDays(y);
        }
        for (int m = 1; m < lunarMonth; m++) {
            offset += getLunarMonthDays(lunarYear, m, false);
        }
        int leapMonth = getLeapMonth(lunarYear);
        if (leapMonth > 0 && leapMonth < lunarMonth) {
            offset += getLunarMonthDays(lunarYear, leapMonth, true);
        }
        // A leap month follows the ordinary month with the same number, so asking for it also adds
        // that ordinary month's length.
        if (isLeap) {
            offset += getLunarMonthDays(lunarYear, lunarMonth, false);
        }
        Calendar calendar = Calendar.getInstance(CHINA);
        calendar.clear();
        // Calendar is lenient by default, so days past the month's end roll forward: offset 1
        // gives 1900-02-01, and larger offsets carry into later months and years.
        calendar.set(1900, Calendar.JANUARY, 31 + offset);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)};
    }

    /**
     * 农历某月（isLeap 为闰月）的天数，29 或 30
     */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth, boolean isLeap) {
        // Month m tests bit 0x10000 >> m, so month 1 reads 0x8000 and month 12 reads 0x10, while a
        // leap month reads 0x10000. The 201-entry table covers only 1900 to 2100; other years
        // index outside it and throw.
        return (LUNAR_INFO[lunarYear - 1900] & (isLeap ? 0x10000 : 0x10000 >> lunarMonth)) != 0 ? 30 : 29;
    }

    /**
     * 农历年的闰月，无闰月为 0
     */
    public static int getLeapMonth(int lunarYear) {
        return LUNAR_INFO[lunarYear - 1900] & 0xf;
    }

    /**
     * Twelve ordinary months of 29 or 30 days give 348 to 360 days, plus the leap month's 29 or 30
     * when there is one.
     */
    private static int lunarYearDays(int lunarYear) {
        int leapMonth = getLeapMonth(lunarYear);
        int days = leapMonth > 0 ? getLunarMonthDays(lunarYear, leapMonth, true) : 0;
        for (int m = 1; m <= 12; m++) {
            days += getLunarMonthDays(lunarYear, m, false);
        }
        return days;
    }

    /**
     * year 年第 index 个节气（NAMES 的顺序）的交节时刻
     */
    private static long termTimeInMillis(int year, int index) {
        // 立春 315°，每个节气加 15°；小寒 285°、大寒 300°
        double longitude = (315 + 15 * index) % 360;
        // 粗估：春分约在 3 月 21 日（年内第 80 天），小寒至惊蛰在春分之前
        double offset = longitude > 270 ? longitude - 360 : longitude;
        // Day 79.5 after January 1 is near the March equinox; the offset moves the guess at
        // 365.2422/360 days per degree, so for 立春 (315°, offset −45°) it lands about 45.7 days
        // earlier, in early February.
        double jde = julianDay(year, 1, 1) + 79.5 + offset / 360 * 365.2422;
        // Each pass turns the remaining angle into days at the mean solar rate; the loop ends once
        // the gap is under 1e-7° or after 20 passes.
        for (int i = 0; i < 20; i++) {
            double diff = longitude - apparentSolarLongitude(jde);
            // Wraps the gap into [−180°, 180°): for a 0° target and a current 359.9°, −359.9
            // becomes +0.1.
            diff -= 360 * Math.floor((diff + 180) / 360);
            jde += diff * 365.2422 / 360;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        // The search runs in dynamical time; subtracting ΔT in days gives Universal Time, and JD
        // 2440587.5 is the Unix epoch, so the result is milliseconds since 1970-01-01T00:00Z.
        double jd = jde - deltaT(year) / 86400;
        return Math.round((jd - 2440587.5) * 86400000);
    }

    /**
     * 公历日期 0 时（UT）的儒略日
     */
    private static double julianDay(int year, int month, double day) {
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counting year.
        if (month <= 2) {
            year--;
            month += 12;
        }
        // b is the Gregorian century correction, applied to every year. For 2000-01-01: year 1999,
        // month 13, a = 19, b = −13, and 2452653 + 428 + 1 − 13 − 1524.5 = 2451544.5.
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /**
     * 力学时儒略日 jde 的太阳视黄经（度）
     */
    private static double apparentSolarLongitude(double jde) {
        double tau = (jde - 2451545.0) / 365250;
        double l = 0;
        double power = 1;
        // Series k is scaled by tau to the power k, giving L = L0 + L1·τ + L2·τ² + … in units of
        // 1e-8 radian, with tau in Julian millennia from J2000.0.
        for (double[][] series : L_TERMS) {
            double sum = 0;
            for (double[] term : series) {
                sum += term[0] * Math.cos(term[1] + term[2] * tau);
            }
            l += sum * power;
            power *= tau;
        }
        // Dividing by 1e8 gives radians of Earth's heliocentric longitude; adding 180° turns that
        // into the Sun's geocentric longitude.
        double longitude = Math.toDegrees(l / 1e8) + 180;
        // FK5 改正
        longitude -= 0.09033 / 3600;
        // 章动
        double t = tau * 10;
        // t is Julian centuries, ten per millennium; omega is the lunar node, and the other two
        // are mean longitudes of Sun and Moon, which feed a four-term nutation in arcseconds.
        double omega = Math.toRadians(125.04452 - 1934.136261 * t);
        double sunMean = Math.toRadians(280.4665 + 36000.7698 * t);
        double moonMean = Math.toRadians(218.3165 + 481267.8813 * t);
        double nutation = -17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * sunMean)
                - 0.23 * Math.sin(2 * moonMean) + 0.21 * Math.sin(2 * omega);
        longitude += nutation / 3600;
        // 光行差
        longitude -= 20.4898 / 3600;
        return longitude - 360 * Math.floor(longitude / 360);
    }

    /**
     * 力学时与世界时之差 ΔT（秒），Espenak 与 Meeus 的分段多项式
     */
    private static double deltaT(int year) {
        // Evaluated at year + 0.5, so every term in a year uses one ΔT; for 2024 the 2005–2050
        // branch with t = 24.5 gives 62.92 + 7.89 + 3.35 ≈ 74.2 seconds.
        double y = year + 0.5;
        double t;
        if (y < 1800) {
            double u = (y - 1820) / 100;
            return -20 + 32 * u * u;
        } else if (y < 1860) {
            t = y - 1800;
            return 13.72 - 0.332447 * t + 0.0068612 * t * t + 0.0041116 * t * t * t
                    - 0.00037436 * Math.pow(t, 4) + 0.0000121272 * Math.pow(t, 5)
                    - 0.0000001699 * Math.pow(t, 6) + 0.000000000875 * Math.pow(t, 7);
        } else if (y < 1900) {
            t = y - 1860;
            return 7.62 + 0.5737 * t - 0.251754 * t * t + 0.01680668 * t * t * t
                    - 0.0004473624 * Math.pow(t, 4) + Math.pow(t, 5) / 233174;
        } else if (y < 1920) {
            t = y - 1900;
            return -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * Math.pow(t, 4);
        } else if (y < 1941) {
            t = y - 1920;
            return 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
        } else if (y < 1961) {
            t = y - 1950;
            return 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
        } else if (y < 1986) {
            t = y - 1975;
            return 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else if (y < 2005) {
            t = y - 2000;
            return 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * Math.pow(t, 4) + 0.00002373599 * Math.pow(t, 5);
        } else if (y < 2050) {
            t = y - 2000;
            return 62.92 + 0.32217 * t + 0.005589 * t * t;
        } else if (y < 2150) {
            double u = (y - 1820) / 100;
            // The correction 0.5628·(2150 − y) falls to zero at 2150, where this branch meets the
            // parabola used after it.
            return -20 + 32 * u * u - 0.5628 * (2150 - y);
        }
        double u = (y - 1820) / 100;
        return -20 + 32 * u * u;
    }
}
