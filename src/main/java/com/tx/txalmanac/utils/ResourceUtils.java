/*
 * Resolves resource ids by name at run time with Resources.getIdentifier in the app's own package.
 */
package com.tx.txalmanac.utils;

import android.content.Context;

/**
 * 按名称查资源 id（天气图标 icon_weather_xx、生肖图 almanac_animal_red_n、预警图标 alarm_xx_n 等），找不到时为 0
 */
public class ResourceUtils {

    /**
     * 图片：先找 drawable，没有再找 mipmap
     */
    public static int getDrawableId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when nothing matches, so 0 triggers the mipmap lookup, and the
        // result is still 0 if neither type has the name.
        return id != 0 ? id : getMipmapId(context, name);
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * Both of these aliases return exactly what getDrawableId returns.
     */
    public static int getResourceId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getResId(Context context, String name) {
        return getDrawableId(context, name);
    }
}
