// Stand-in for Aliyun Sophix hot-fix (com.taobao.sophix.SophixApplication), which no registry serves.
// No patch is loaded. In onCreate it creates the application class named by @SophixEntry on one of
// the subclass's nested classes, attaches it to the same base context and runs it; the lifecycle
// calls below are forwarded to it, and activities' lifecycle calls reach the callbacks it registers.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        realApplication = createRealApplication();
        realApplication.onCreate();
        // The real SDK puts the entry application in the system's place, so activities report to it; here they
        // report to this one, which passes them on to the callbacks the entry application registered.
        try {
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            for (Object callback : ((List<?>) callbacks.get(realApplication)).toArray()) {
                registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) callback);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot pass on the activity callbacks", e);
        }
    }

    private Application createRealApplication() {
        try {
            for (Class<?> c : getClass().getDeclaredClasses()) {
                SophixEntry entry = c.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    Application app = entry.value().getConstructor().newInstance();
                    // attachBaseContext is protected, so it is reached by reflection.
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(app, getBaseContext());
                    return app;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot start the @SophixEntry application", e);
        }
        throw new IllegalStateException("no @SophixEntry class in " + getClass().getName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        realApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        realApplication.onTerminate();
    }
}
