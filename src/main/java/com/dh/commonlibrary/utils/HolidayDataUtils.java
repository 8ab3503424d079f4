/*
 * Saves and loads one JieriJsonBean per year in the library's preferences, converting with Gson.
 * Year N is stored under the key jieri_json_N. SharedPreferencesUtil.init must have run first.
 */
package com.dh.commonlibrary.utils;

import com.dh.commonlibrary.bean.JieriJsonBean;
import com.google.gson.Gson;

/**
 * 描述：按年份保存节假日接口的原始数据（JieriJsonBean 转成 JSON 存在 SharedPreferencesUtil 里）
 */
public class HolidayDataUtils {

    private static final String KEY_PREFIX = "jieri_json_";

    /**
     * 该年没有保存过时为 null
     */
    public static JieriJsonBean findByYear(int year) {
        String json = SharedPreferencesUtil.getString(KEY_PREFIX + year);
        // getString defaults to null, so null means that year was never saved.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, JieriJsonBean.class);
    }

    /**
     * 同一年份的旧数据被替换
     */
    public static void saveOrUpdate(JieriJsonBean bean) {
        SharedPreferencesUtil.putString(KEY_PREFIX + bean.getYear(), new Gson().toJson(bean));
    }
}
