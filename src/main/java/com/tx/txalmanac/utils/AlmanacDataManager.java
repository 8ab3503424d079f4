/*
 * Holds the parsed almanac data and the shichen data for the process. init loads them on a new
 * thread, and the getters return null until loading finishes. Also provides asset reading and a
 * date-to-mansion index that needs no loaded data.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacShichenJXData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 本地黄历数据(assets/almanac.json)，进程内一份，由 StateHolder 持有
 */
public class AlmanacDataManager {

    /**
     * 1970-01-01 为斗宿(第8宿)，二十八宿按日循环
     */
    private static final int XINGSU_OFFSET_1970 = 7;

    /**
     * volatile so values written by the loading thread are seen by readers on other threads.
     */
    private volatile AlmanacLocalData localData;
    private volatile AlmanacShichenJXData shichenJXData;

    AlmanacDataManager() {
    }

    public static AlmanacDataManager getInstance() {
        return StateHolder.state;
    }

    /**
     * 在子线程读取并解析 almanac.json，完成后(无论成败)给 handler 发一条空消息
     */
    public void init(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = readAsset(context, "almanac.json");
                    Gson gson = new Gson();
                    // 顶层 data 为黄历数据，shichen_jx 为十二时辰吉凶
                    localData = gson.fromJson(json, AlmanacLocalData.class);
                    // The same JSON is parsed twice into two types. If the first parse throws,
                    // both stay null; if only the second throws, localData is set while
                    // shichenJXData stays null.
                    shichenJXData = gson.fromJson(json, AlmanacShichenJXData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after success and failure alike, so the receiver has to check the getters
                // for null.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * 未加载完成时为 null
     */
    public AlmanacLocalData getLocalData() {
        return localData;
    }

    public AlmanacShichenJXData getShichenJXData() {
        return shichenJXData;
    }

    /**
     * 读取 assets 下的文本文件(UTF-8)
     */
    public static String readAsset(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }

    /**
     * 公历某日(month 从 1 起)的二十八宿序号，1 为角宿……28 为轸宿
     */
    public static int getXingsuIndex(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        long days = calendar.getTimeInMillis() / (24 * 60 * 60 * 1000L);
        // The day count in UTC is exact, and the double modulo keeps dates before 1970 in range.
        // For 1970-01-01 days is 0, giving 8; for the day before, days is -1, giving 7.
        return (int) (((days + XINGSU_OFFSET_1970) % 28 + 28) % 28) + 1;
    }
}
