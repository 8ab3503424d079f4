/*
 * Drives the app's start with Robolectric the way a device would and checks which screen comes
 * next. Each test clears the SpUtils singleton so it begins like a fresh install, sets the
 * installed version on the shadow package manager, then builds SplashActivity from the launcher
 * intent and reads the intent it starts. The stored "version" and "sync_count" values decide
 * between DataUpgradeActivity, GuideActivity and MainActivity. The permission tests answer the
 * system's request screen through answerPermissions and press dialog buttons by their label. The
 * settle and tap helpers run the main looper so that posted work and dialogs exist before the
 * asserts read them.
 */
package com.tx.txalmanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.chaychan.library.BottomBarItem;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.activity.GuideActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.SplashActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BidCacheData;
import com.tx.txalmanac.dialog.PrivacyDialog;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.fragment.MyFragment;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.permission.SplashPermissionUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.tx.txalmanac.net.LocalServer;

/**
 * Program start (jobs.md J1): the manifest's Application, the launcher SplashActivity with its permission flow,
 * the version check (DataUpgradeActivity / GuideActivity / MainActivity), the guide, the main screen's tabs and the
 * privacy consent of the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** An installed version past the ones SplashActivity upgrades from (the manifest says 1.0). */
    private static final String INSTALLED = "3.2.1";

    /**
     * The Robolectric application, set again before each test; the package manager and permission
     * helpers work through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the app's servers, locally (one for the test JVM, as in net.LocalServer)
        LocalServer.get();
        // Held in a field so that installVersion, grantAll and the intent lookups all use the same
        // application.
        app = RuntimeEnvironment.getApplication();
        // SpUtils keeps its first SharedPreferences while the JVM lives; each test is a new install.
        Field instance = SpUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void firstInstallGoesThroughGuideToMainAndItsTabs() throws Exception {
        // Checks two classes: the one Robolectric creates from the manifest, and the one
        // registered as BaseApplication's instance.
        assertEquals(SophixStubApplication.class, app.getClass());
        assertTrue(BaseApplication.getInstance() instanceof MyApplication);
        grantAll();
        // The launcher intent is resolved through the package manager, so this checks that
        // SplashActivity really is the manifest's entry point and not merely a class the test
        // names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        // Nothing is stored yet, so the splash has no previous version to compare with. It starts
        // the guide, finishes itself and stores the current versionName.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                SpUtils.getInstance().getString("version"));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The enter button stays hidden until the pager reaches its last page. getCount() - 1 is
        // that page's index, for example 3 for four pages.
        ViewPager pager = guide.findViewById(R.id.vpContainer);
        View enter = guide.findViewById(R.id.iv_enter);
        assertFalse(enter.isShown());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(enter.isShown());
        enter.performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // From here on, shownTab fails unless exactly one fragment is visible in frame_layout, so
        // each click must fully replace the tab before settle returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertTrue(shownTab(main) instanceof HomeFragment);
        // Only BottomBarItem children are collected, so items.get(i) counts tabs and skips any
        // other child of the bar.
        List<BottomBarItem> items = new ArrayList<>();
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof BottomBarItem) {
                items.add((BottomBarItem) bar.getChildAt(i));
            }
        }
        assertEquals(4, items.size());
        items.get(1).performClick();
        settle();
        assertTrue(shownTab(main) instanceof Calendar2Fragment);
        items.get(2).performClick();
        settle();
        Fragment web = shownTab(main);
        assertTrue(web instanceof WebViewFragment);
        // The web tab is recognised by the "from" argument its fragment is created with, not only
        // by its class.
        assertEquals("main_cs", web.getArguments().getString("from"));
        items.get(3).performClick();
        settle();
        assertTrue(shownTab(main) instanceof MyFragment);
        // Going back to the first tab checks that HomeFragment is shown again after being hidden,
        // not just when it was first created.
        items.get(0).performClick();
        settle();
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void storedVersionChoosesGuideOrMain() throws Exception {
        // With the installed version at 3.2.1, every startFrom call compares it with the stored
        // version it writes.
        installVersion(INSTALLED);
        grantAll();
        // minor version up: the guide once, and the new version is stored
        assertEquals(GuideActivity.class.getName(), startFrom("3.1.5", 0).getComponent().getClassName());
        assertEquals(INSTALLED, SpUtils.getInstance().getString("version"));
        // same version
        assertEquals(MainActivity.class.getName(), startFrom(INSTALLED, 0).getComponent().getClassName());
        // patch version up: no guide, the new version is stored
        assertEquals(MainActivity.class.getName(), startFrom("3.2.0", 0).getComponent().getClassName());
        // Stored 3.2.0 against 3.2.1 differs only in the last part. The splash goes straight to
        // MainActivity but still stores 3.2.1.
        assertEquals(INSTALLED, SpUtils.getInstance().getString("version"));
    }

    @Test
    public void oldVersionsGoToDataUpgradeUnlessAlreadyMigrated() throws Exception {
        installVersion(INSTALLED);
        grantAll();
        // Each of these stored versions, with sync_count 0, must lead to DataUpgradeActivity and
        // pass the stored version as the "oldVersion" extra. The message argument names the
        // version that failed.
        for (String old : new String[]{"2.9.9", "3.0.0", "3.0.1", "3.1.0"}) {
            Intent next = startFrom(old, 0);
            assertEquals(old, DataUpgradeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(old, next.getStringExtra("oldVersion"));
        }
        // sync_count 1: the local migration has run already
        assertEquals(GuideActivity.class.getName(), startFrom("2.9.9", 1).getComponent().getClassName());
    }

    @Test
    public void dataUpgradeMigratesOldRemindersThenShowsGuide() throws Exception {
        installVersion(INSTALLED);
        grantAll();
        // The reminders are timed two hours ahead, and the type 5 one a day later, so that their
        // ring times fall in the future when the migration reschedules them.
        long inTwoHours = System.currentTimeMillis() + 2 * 3600_000L;
        AlarmBean daily = alarm(4, "按天重复", 1, inTwoHours);
        // A uid of 5 and a server alarm id of 42 give the migration nonzero values to reset; the
        // later asserts expect 0 for both.
        daily.setUid(5);
        daily.setServerAlarmId(42);
        daily.save();
        AlarmBean weekly = alarm(4, "每周一", 0, inTwoHours);
        weekly.save();
        AlarmBean birthday = alarm(5, "按年重复", 0, inTwoHours + 86_400_000L);
        birthday.save();

        // Stored 2.5.0 with sync_count 0 sends the start to the data upgrade, as in the test
        // above.
        Intent next = startFrom("2.5.0", 0);
        assertEquals(DataUpgradeActivity.class.getName(), next.getComponent().getClassName());
        DataUpgradeActivity upgrade = Robolectric.buildActivity(DataUpgradeActivity.class, next).setup().get();
        // The upgrade runs in the background, so this polls up to 40 settle rounds. Each round
        // moves the looper 5 s forward and sleeps about 0.5 s of real time. The loop condition
        // assigns next, so it exits holding the started intent or null.
        for (int i = 0; i < 40 && (next = shadowOf(upgrade).getNextStartedActivity()) == null; i++) {
            settle();
        }
        assertNotNull("the upgrade never finished", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(INSTALLED, SpUtils.getInstance().getString("version"));
        // The stored sync_count of 1 is the value that makes a later start from an old version
        // skip the upgrade.
        assertEquals(1, SpUtils.getInstance().getInt("sync_count"));

        AlarmBean d = find(daily.getId());
        // The daily repeat becomes the full list of seven weekdays. It gets a delay of 300000 ms,
        // which is 5 minutes, stays open, and loses its uid and server id.
        assertEquals("周一,周二,周三,周四,周五,周六,周日", d.getRepeat());
        assertEquals(300000L, d.getDelayTime());
        assertEquals(1, d.getIsOpen());
        assertEquals(0, d.getUid());
        assertEquals(0, d.getServerAlarmId());
        // The weekly reminder keeps its repeat text and stays closed.
        AlarmBean w = find(weekly.getId());
        assertEquals("周一", w.getRepeat());
        assertEquals(0, w.getIsOpen());
        // The type 5 reminder was saved closed and is open after the migration.
        assertEquals(1, find(birthday.getId()).getIsOpen());
        // the open reminders ring again: the alarm clock and the birthday, not the closed alarm clock
        Set<String> scheduled = new HashSet<>();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each scheduled alarm is keyed as action#requestCode. Comparing whole sets means any
        // extra alarm, such as one for the closed weekly reminder, fails the test.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            scheduled.add(intent.getAction() + "#" + shadowOf(a.operation).getRequestCode());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.tx.txalmanac_alarmclock#" + daily.getId(),
                "com.tx.txalmanac.birthday#" + birthday.getId())), scheduled);
    }

    @Test
    public void homeTabAsksPrivacyConsentUntilAccepted() throws Exception {
        // Storing the installed version as well leaves privacy_show as the only one of the keys
        // Host.main presets that is unset here.
        installVersion(INSTALLED);
        SpUtils.getInstance().putString("version", INSTALLED);
        grantAll();
        // MainActivity is built directly, skipping the splash; the consent dialog comes from the
        // home tab.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        PrivacyDialog consent = showingPrivacyDialog();
        assertNotNull(consent);
        assertEquals(app.getString(R.string.privacy_shown_tips), consent.getHintView().getText().toString());

        // declined: a notice whose only button leads back to the consent; nothing stored
        consent.findViewById(R.id.layout_left).performClick();
        // showingPrivacyDialog fails if two are showing, so the consent must already be closed
        // when the notice appears.
        PrivacyDialog notice = showingPrivacyDialog();
        assertEquals(app.getString(R.string.not_agree_privacy_tips), notice.getHintView().getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.layout_right).getVisibility());
        assertEquals(0, SpUtils.getInstance().getInt("privacy_show"));
        notice.findViewById(R.id.layout_left).performClick();
        consent = showingPrivacyDialog();
        assertEquals(app.getString(R.string.privacy_shown_tips), consent.getHintView().getText().toString());

        // accepted: stored, and the next start does not ask again
        consent.findViewById(R.id.layout_right).performClick();
        // Accepting closes the dialog without opening another one.
        assertNull(showingPrivacyDialog());
        assertEquals(1, SpUtils.getInstance().getInt("privacy_show"));
        // A second main screen reads privacy_show = 1 and must not show the consent.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(showingPrivacyDialog());
    }

    @Test
    public void deniedPermissionsAreExplainedAndAskedAgain() throws Exception {
        // No permissions are granted in this test, so the splash asks for them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request must use code 2 and list every permission in the order of
        // SplashPermissionUtil.PERMISSIONS.
        assertEquals(2, request.requestCode);
        assertEquals(Arrays.asList(SplashPermissionUtil.PERMISSIONS), Arrays.asList(request.requestedPermissions));

        // denied once: from now on the system advises a rationale
        for (String permission : SplashPermissionUtil.PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // A denial while a rationale is advised shows the explanation dialog, whose button is
        // "赋予权限".
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        tap("赋予权限");
        // the rationale: 拒绝 goes back to the explanation, 允许 asks the system again
        assertNotNull(Host.dialog(app.getString(R.string.permission_rationale_message)));
        tap(app.getString(R.string.permission_deny));
        assertNotNull(Host.dialog("本应用需要部分必要的权限，如果不授予可能会影响正常使用！"));
        tap("赋予权限");
        tap(app.getString(R.string.permission_ok));
        // Permissions are granted before the answer is delivered, so the splash's check after the
        // result finds them granted. Nothing is stored, so the next screen is the guide.
        grantAll();
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));

        // 退出应用 leaves
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog with the leave button is shown by calling the splash directly, without going
        // through a permission request.
        other.showDeniedForCamera();
        tap("退出应用");
        assertTrue(other.isFinishing());
    }

    @Test
    public void neverAskAgainSendsToSettingsAndAsksOnReturn() throws Exception {
        // The controller is kept so the test can later pause and resume the same splash, as
        // leaving for the settings and coming back would.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        settle();
        // denied with "don't ask again": the system advises no rationale
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        Dialog toSettings = Host.dialog("请前往应用权限设置中授权");
        assertNotNull(toSettings);
        tap("去授权");
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // The settings intent must open this app's details page through a "package:" URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // granted in the settings, back to the app
        grantAll();
        // Pausing and then resuming is how the splash learns the user came back. It checks again,
        // closes the dialog and moves on.
        controller.pause().resume();
        assertFalse(toSettings.isShowing());
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));

        // 取消 leaves
        revokeAll();
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        answerPermissions(other, PackageManager.PERMISSION_DENIED);
        tap("取消");
        assertTrue(other.isFinishing());
    }

    @Test
    public void theSystemPromptsPauseDoesNotAskAgain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        settle();
        // the system's prompt covers the splash; denied, and the system advises a rationale
        controller.pause();
        for (String permission : SplashPermissionUtil.PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        controller.resume();
        // After resume, only the explanation dialog may show; the rationale dialog must not.
        assertNotNull(Host.dialog("本应用需要部分必要的权限，如果不授予可能会影响正常使用！"));
        assertNull(Host.dialog(app.getString(R.string.permission_rationale_message)));
    }

    @Test
    public void startStoresTheSplashAdWhenOnlyTheBottomBarIsCached() throws Exception {
        // the bottom bar's data block was fetched minutes ago; the splash ad's is not stored
        BidCacheData bottomBar = new BidCacheData();
        // A row for bid "190" with createTime set to now stands for the bottom bar's data, fetched
        // just before the start.
        bottomBar.setBid("190");
        bottomBar.setLimit("1");
        bottomBar.setCache_cycle(3600);
        bottomBar.setCreateTime(System.currentTimeMillis());
        bottomBar.setResult("[{\"id\":1,\"title\":\"资讯\",\"url\":\"https://calendar.example/\",\"iscanrefresh\":\"1\"}]");
        LocalDataDao.saveBidCache(bottomBar);
        // Host.main starts past the first run and puts off the update prompt; the start then
        // fetches and stores the splash ad.
        Host.main();
        settle();
        assertNotNull(LocalDataDao.getSplashAd());
    }

    /** The system's permission screen, started by the activity's last request, returns the user's answer. */
    private static void answerPermissions(Activity activity, int result) {
        // The request intent is taken from the activity's started-activity queue, so it is
        // consumed and a second call for the same request finds none.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission request", request);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same result. An empty names array gives an empty
        // results array.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer is delivered as RESULT_OK with the names and results extras, the form in
        // which the request screen reports back. The idle that follows runs whatever the result
        // handler posts.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from the launcher with the given stored version and sync_count; returns what it starts next. */
    private Intent startFrom(String storedVersion, int syncCount) throws Exception {
        // Both keys are written before the splash is built, because the splash reads them while it
        // is being created.
        SpUtils.getInstance().putString("version", storedVersion);
        SpUtils.getInstance().putInt("sync_count", syncCount);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(storedVersion, next);
        // Each call builds a new splash and requires it to finish after starting its next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    private static String nextScreen(Activity activity) {
        // Reading the next started activity removes it from the queue, so a second call on the
        // same activity fails unless another screen was started in between.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next.getComponent().getClassName();
    }

    private void installVersion(String versionName) {
        // Changes the versionName that getPackageInfo reports for this package, so the installed
        // version can be set without editing the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private void grantAll() {
        shadowOf(app).grantPermissions(SplashPermissionUtil.PERMISSIONS);
    }

    private void revokeAll() {
        shadowOf(app).denyPermissions(SplashPermissionUtil.PERMISSIONS);
    }

    /**
     * Builds a reminder without saving it. The caller saves it, and only then does getId() return
     * the row id that find and the alarm request codes use.
     */
    private static AlarmBean alarm(int type, String repeat, int isOpen, long createTime) {
        AlarmBean bean = new AlarmBean();
        bean.setType(type);
        bean.setTitle("提醒" + type);
        bean.setRepeat(repeat);
        bean.setIsOpen(isOpen);
        bean.setCreateTime(createTime);
        return bean;
    }

    private static AlarmBean find(int id) {
        // A linear scan over every stored reminder; it throws instead of returning null so a
        // missing row fails with its id.
        for (AlarmBean bean : LocalDataDao.getAllAlarms()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        throw new AssertionError("no reminder " + id);
    }

    /** The one tab fragment shown in the main screen's frame. */
    private static Fragment shownTab(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_layout && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        // On failure the message lists the fragments that were visible.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    private static PrivacyDialog showingPrivacyDialog() {
        PrivacyDialog found = null;
        // ShadowDialog.getShownDialogs also keeps dismissed dialogs, so isShowing filters them
        // out. More than one showing privacy dialog fails the test; none gives null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                assertNull("two privacy dialogs at once", found);
                found = (PrivacyDialog) dialog;
            }
        }
        return found;
    }

    /** A user taps the button with this label in the dialog showing it. */
    private static void tap(String label) {
        // Unlike Host.tap, this clicks the first matching TextView itself without climbing to a
        // clickable parent. It also only idles the looper, without moving time forward.
        Dialog dialog = Host.dialog(label);
        assertNotNull("no dialog shows " + label, dialog);
        Host.find(dialog.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work, delays and background results run, as time passes on a device. */
    private static void settle() throws InterruptedException {
        // Ten rounds move the looper clock 5 s forward in total and sleep about 0.5 s of real
        // time, giving background threads time to post their results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }
}
