/*
 * Immutable value object that pairs a name with a timestamp in milliseconds. Both are fixed by the
 * constructor and read back through plain getters.
 */
package com.dh.commonutilslib.time;

/**
 * 一个节气：名称与交节时刻（毫秒）
 */
public class SolarTerm {
    private final String name;
    private final long timeInMillis;

    public SolarTerm(String name, long timeInMillis) {
        this.name = name;
        this.timeInMillis = timeInMillis;
    }

    public String getName() {
        return name;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
