/*
 * An Android application class that publishes itself as a static singleton, then initializes the
 * LitePal database, two preference stores and Alibaba mobile analytics at startup. It keeps a
 * name-keyed registry of live activities that other code fills and drains, and uses it to finish
 * single activities, finish all of them or end the process. It also empties cache folders on
 * request. An inner crash handler writes a device and stack report through ELog, then passes the
 * crash on to the previously installed handler.
 */
package com.dh.commonlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.dh.commonlibrary.utils.ELog;
import com.dh.commonlibrary.utils.SharedPreferencesUtil;
import com.dh.commonlibrary.utils.Utils;
import com.dh.commonutilslib.SpUtils;

import org.litepal.LitePal;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    // Counted by the app's activity lifecycle callbacks.
    protected int activityCount = 0;
    /**
     * The first activity registered under a name wins. A later addActivity with the same name is
     * ignored until removeActivity or finishActivity drops the entry. The field is public, so
     * callers can also change the map directly.
     */
    public ArrayMap<String, Activity> activities = new ArrayMap<>();
    /**
     * Null until onCreate runs. getInstance, getContext and getAppContext all return this one
     * object.
     */
    private static BaseApplication instance;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isForeground;
    public static boolean apiIsFirst = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialization, so code reached from the init calls below can
        // already use getInstance.
        instance = this;
        LitePal.initialize(this);
        initPrefs();
        // Push registration is left to the app (Xiaomi devices only, main process only).
        initAliyunAnalytics();
    }

    // 阿里云日志分析初始化
    private void initAliyunAnalytics() {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().init(this, getApplicationContext());
        // With automatic tracking off, page views are only recorded when the app reports them
        // itself.
        manService.getMANAnalytics().turnOffAutoPageTrack();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public ArrayMap<String, Activity> getActivities() {
        return activities;
    }

    public void addActivity(String name, Activity activity) {
        Activity ac = activities.get(name);
        if (ac == null) {
            activities.put(name, activity);
        }
    }

    public void removeActivity(String name) {
        activities.remove(name);
    }

    /**
     * An unknown name is a no-op. The remove runs whether or not an activity was found.
     */
    public void finishActivity(String name) {
        if (activities.get(name) != null) {
            activities.get(name).finish();
        }
        activities.remove(name);
    }

    public void finishAllActivity() {
        // Only calls finish; the entries stay in the map until removed, which is why exitApp
        // clears it afterwards.
        for (Map.Entry<String, Activity> ma : activities.entrySet()) {
            ma.getValue().finish();
        }
    }

    public Activity getActivity(String name) {
        return activities.get(name);
    }

    /**
     * MainActivity registers itself under its simple class name, like every MyBaseActivity.
     */
    public boolean isMainActivityAlive() {
        Activity main = activities.get("MainActivity");
        // An activity that is already finishing counts as not alive.
        return main != null && !main.isFinishing();
    }

    /**
     * Finishes every registered activity, then ends the process.
     */
    public void exitApp() {
        finishAllActivity();
        activities.clear();
        // Ends the process immediately, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Empties the internal and external cache folders; databases and preferences stay.
     */
    public void clearAppData() {
        deleteChildren(getCacheDir());
        deleteChildren(getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // A null directory, as getExternalCacheDir can return, or a failed listing leaves nothing
        // to do.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete cannot remove a non-empty
                // directory. Delete results are ignored, so failures pass silently.
                deleteChildren(file);
            }
            file.delete();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    protected void initPrefs() {
        // The file name comes from the package, so package "a.b" gives "a.b_preference".
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        // ApiClient and the app read the token and settings through SpUtils.
        SpUtils.init(getApplicationContext());
    }

    // 自定义运行时日志捕获
    public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler defaultUEH;

        public CustomExceptionHandler() {
            // Captures whatever handler is current at construction, so this object must be built
            // before it is installed as the default. Otherwise it would forward to itself.
            this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Date dt = new Date();
            // This pattern gives a 14-digit local timestamp that makes each report file name
            // distinct down to the second.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = df.format(dt);
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            // TIME records epoch milliseconds, while the file name uses the formatted local time.
            printWriter.append("TIME:" + System.currentTimeMillis() + ",\r\n");
            printWriter.append("MODEL:" + android.os.Build.MODEL + ",\r\n");
            printWriter.append("APP_VERSION:" + Utils.getVerName(BaseApplication.instance) + ",\r\n");
            printWriter.append("ANDROID_VERSION:" + Build.VERSION.RELEASE + ",\r\n");
            printWriter.append("ERROR_MSG:");
            e.printStackTrace(printWriter);
            String stacktrace = result.toString();
            printWriter.close();
            ELog.f(stacktrace, "Exception-" + timestamp + ".txt");
            // Forwarding keeps the platform's normal crash handling once the report is written.
            defaultUEH.uncaughtException(t, e);
        }
    }
}
