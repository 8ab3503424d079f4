/*
 * Fixed set of six air-quality grades. Each grade pairs a numeric level from 1 to 6 with a short
 * display label and a drawable resource for its bubble background.
 */
package com.tx.txalmanac.enums;

import com.tx.txalmanac.R;

public enum AirLevel {
    YOU(1, "优", R.drawable.bubble_air_good),
    LIANG(2, "良", R.drawable.bubble_air_liang),
    LIGHT(3, "轻度", R.drawable.bubble_air_light),
    MEDIUM(4, "中度", R.drawable.bubble_medium),
    HEAVY(5, "重度", R.drawable.bubble_air_heavy),
    YANZHONG(6, "严重", R.drawable.bubble_air_yanzhong);
    private int level;
    private String message;
    private int resBgId;//资源ID

    /**
     * The arguments map in order to level, message and resBgId.
     */
    AirLevel(int i, String msg, int resId) {
        level = i;
        message = msg;
        resBgId = resId;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public int getResBgId() {
        return resBgId;
    }
}
