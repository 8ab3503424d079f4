package com.tx.txalmanac.activity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife takes a click only once the one before it has been settled (DebouncingOnClickListener.enabled, a
 * static field set again by a posted runnable). A test that ends right after a click leaves it off for every later
 * test in the JVM; the new process of an app start would have it on.
 */
final class FreshClicks {

    private FreshClicks() {
    }

    static void on() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
