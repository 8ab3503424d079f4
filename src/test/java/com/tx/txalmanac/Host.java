package com.tx.txalmanac;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.contrarywind.view.WheelView;
import com.dh.commonutilslib.SpUtils;
import com.tx.appversionmanagerlib.VersionUpActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.net.LocalServer;
import com.tx.txalmanac.permission.SplashPermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests do as a user on a device: start the app past its first run, let time pass, open the screens the
 * app starts, find and tap views by their text. The app's servers are the local ones (net.LocalServer).
 */
public final class Host {

    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private Host() {
    }

    /**
     * The main screen of an app that has been started before (permissions granted, privacy consent accepted), its
     * update prompt put off.
     */
    public static MainActivity main() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashPermissionUtil.PERMISSIONS);
        SpUtils.getInstance().putString("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        SpUtils.getInstance().putInt("privacy_show", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's update check finds the local server's newer version: the user puts it off
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<VersionUpActivity> prompt =
                Robolectric.buildActivity(VersionUpActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(prompt.get().getWindow().getDecorView(), "以后再说");
        // finished, it is taken down as Android takes a finished screen down
        prompt.pause().stop().destroy();
        return main;
    }

    /**
     * Static state as a new process of the app finds it, where the test JVM keeps what earlier tests left: the local
     * server up, ButterKnife's clicks armed (a test that ends between a click and the next frame leaves them off) and
     * no screens of earlier tests on the default EventBus.
     */
    public static void newProcess() throws Exception {
        LocalServer.get();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The user taps the main screen's bottom bar tab (0 almanac, 1 calendar, 2 web, 3 my). */
    public static void tab(MainActivity main, int index) throws Exception {
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        bar.getChildAt(index).performClick();
        settle();
    }

    /** The activity's fragment of this class (a main screen's tab, a screen's page); fails when it has none. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The user opens the calendar tab and scrolls its list past the month view to the day card; the list. */
    public static ListView calendarDayCard(MainActivity main) throws Exception {
        tab(main, 1);
        ListView list = fragment(main, Calendar2Fragment.class).mLv;
        list.setSelection(list.getHeaderViewsCount());
        settle();
        return list;
    }

    /** Opens the screen the activity started last, as Android would; fails when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets posted work, delays and background results run, as time passes on a device. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** The user taps the shown view with this text under root. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The showing dialog that has this text, or null. */
    public static Dialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The shown TextView under root whose text is this one, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of this class under root, or null. */
    public static <T extends View> T view(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = view(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A slow finger drags the wheel (text size in dp) by whole items (up: forward), then lets it settle. */
    public static void drag(WheelView wheel, int textSize, int items) {
        int itemHeight = Math.round(textSize * wheel.getResources().getDisplayMetrics().density * 1.6f);
        int steps = Math.abs(items);
        int sign = items > 0 ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        float y = 200;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= steps; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 300 * i, MotionEvent.ACTION_MOVE, 10, y + sign * i * itemHeight, 0));
        }
        long end = t + 300 * steps + 1000;
        wheel.onTouchEvent(MotionEvent.obtain(t, end - 10, MotionEvent.ACTION_MOVE, 10, y + sign * steps * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, 10, y + sign * steps * itemHeight, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wheel.computeScroll();
    }

    /** What the page's bridge script does: JsBridgeNative.send(JSON.stringify(message)). */
    public static void pageSends(WebView webView, String message) throws Exception {
        Object nativeObject = shadowOf(webView).getJavascriptInterface("JsBridgeNative");
        Method send = nativeObject.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(nativeObject, message);
        settle();
    }

    /** The message in the last script the app's bridge gave the page, or null when that script is no such message. */
    public static JSONObject pageHeard(WebView webView) throws Exception {
        String script = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        if (!script.startsWith(FROM_NATIVE) || !script.endsWith(");")) {
            return null;
        }
        return new JSONObject((String) new JSONTokener(script.substring(FROM_NATIVE.length(), script.length() - 2)).nextValue());
    }

    /** The texts shown under root, each as [text]. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
