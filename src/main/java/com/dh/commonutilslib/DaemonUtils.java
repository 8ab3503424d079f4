/*
 * Detects whether this app's DaemonService is running and relaunches the app's launcher activity.
 * isDaemonRunning takes no Context: it obtains the Application by calling
 * ActivityThread.currentApplication through reflection and then asks ActivityManager for the
 * running services.
 */
package com.dh.commonutilslib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 守护服务（本应用中名为 DaemonService 的服务）
 */
public class DaemonUtils {

    /**
     * 本应用的 DaemonService 是否在运行
     */
    public static boolean isDaemonRunning() {
        Context context = currentApplication();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; from API 26 the system returns only
        // this app's own services, which the package check below keeps anyway.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The service must belong to this package and its class name must end in
            // ".DaemonService", so a class with that simple name in any Java package of this app
            // matches.
            if (context.getPackageName().equals(info.service.getPackageName())
                    && info.service.getClassName().endsWith(".DaemonService")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动本应用的入口页面
     */
    public static void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required when context is not an Activity; RESET_TASK_IF_NEEDED brings an
            // existing task forward the way the launcher does.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    // 进程内的 Application（ActivityThread.currentApplication()）
    private static Context currentApplication() {
        // Any reflection failure ends in null, which isDaemonRunning reports as not running.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
