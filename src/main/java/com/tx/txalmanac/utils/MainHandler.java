/*
 * Wraps one Handler behind a static instance that is set only by createInstance. getInstance
 * returns null until createInstance has run, so createInstance must come first. It must run on a
 * thread with a Looper, and posted runnables execute on that thread.
 */
package com.tx.txalmanac.utils;

import android.os.Handler;

public class MainHandler {

    private static MainHandler instance;
    private Handler handler;

    public MainHandler() {
        handler = new Handler();
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static MainHandler getInstance() {
        return instance;
    }

    public static void createInstance() {
        instance = new MainHandler();
    }
}
