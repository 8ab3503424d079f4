/*
 * Checks the sign-in sync: reminders and birth profiles saved while signed out move to the
 * account, and the account's server copies come down. The first test seeds the server through the
 * API as the account, clears the session, and saves its own rows signed out. It then signs in
 * through a LoginActivity and reads both the local database and the profile list screen. The
 * second test builds the reminder sync task chain by hand with a reply of "null", and checks that
 * the presenter hears only onSyncAlarmsFailed and that the local reminder stays.
 */
package com.tx.txalmanac.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.activity.LoginActivity;
import com.tx.txalmanac.activity.UserCreateActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.Account;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * J11: signing in uploads the reminders and birth profiles kept while signed out and brings in the account's
 * ones from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts without a session, so rows saved before sign-in are stored under uid 0.
        Account.signedOut();
    }

    @Test
    public void signInUploadsLocalRemindersAndProfilesAndFetchesTheAccounts() throws Exception {
        String mobile = "13800000111";
        // The start is a whole minute 30 days ahead, so create times compare exactly in the sorted
        // titles below.
        long start = (System.currentTimeMillis() / 60000 + 30 * 24 * 60) * 60000;
        // Another device of the account put a reminder and a profile on the server.
        Account.signIn(mobile);
        // A null error means the upload succeeded. This reminder is one day (86400000 ms) after
        // the local one, so the two differ in both title and time.
        assertNull(Account.answer(callback -> AlmanacApi.uploadAlarms(Collections.singletonList(alarm("交房租", start + 86400000L)), callback)).error);
        assertNull(Account.answer(callback -> AlmanacApi.uploadUsers(Collections.singletonList(profile("李四", 2, 1990, 5)), callback)).error);
        // Only the local session is cleared; the account's uploaded rows stay on the server for
        // the sync to fetch.
        UserSession.getInstance().clear();

        // This device, signed out, kept its own.
        LocalDataDao.saveAlarm(alarm("项目评审", start));
        LocalDataDao.saveUser(profile("张三", 1, 1992, 8));

        // This sign-in goes through a LoginActivity, unlike the API-only one above. The checks
        // that follow read the synced rows right after it returns.
        Account.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile);
        int uid = UserSession.getInstance().getUser().getUid();

        // The reminders are now the account's: both, each with its server id, none left signed out.
        assertEquals(0, LocalDataDao.getAlarmsByUid(0).size());
        List<String> titles = new ArrayList<>();
        for (AlarmBean alarm : LocalDataDao.getAlarmsByUid(uid)) {
            assertTrue(alarm.getServerAlarmId() > 0);
            titles.add(alarm.getTitle() + " " + alarm.getCreateTime());
        }
        // Joining title and create time, then sorting, makes the check independent of row order.
        // By code point, 交 comes before 项.
        Collections.sort(titles);
        assertEquals("[交房租 " + (start + 86400000L) + ", 项目评审 " + start + "]", titles.toString());
        // The profile got its server id; the profile list, read from the server, has both.
        assertTrue(LocalDataDao.getUserByName("张三", uid).getServerUserId() > 0);
        UserCreateActivity list = Robolectric.buildActivity(UserCreateActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The profile list fills asynchronously, so the test waits until both names are on screen.
        Host.waitFor(() -> Host.find(root, "张三") != null && Host.find(root, "李四") != null);
        // The server-side profile was made for 1990, March 1, hour 5, so the list shows its solar
        // date to the hour.
        assertNotNull(Host.find(root, "公历 1990年03月01日 05时"));
    }

    @Test
    public void aSyncReplyThatIsNoListKeepsTheLocalRemindersAndReportsFailure() throws Exception {
        Account.signIn("13800000112");
        LocalDataDao.saveAlarm(alarm("项目评审", (System.currentTimeMillis() / 60000 + 60) * 60000));
        UserPresenter2 presenter = new UserPresenter2();
        List<String> heard = new ArrayList<>();
        // The proxy records only method names and returns null, which holds for void view methods.
        presenter.attachView(Proxy.newProxyInstance(LoginView2.class.getClassLoader(), new Class<?>[]{LoginView2.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // the server accepted the upload but answered data null
        ThreadUtils.execute(new SaveSyncedAlarmsTask(new SyncAlarmsCallback(new SyncAlarmsTask(presenter), LocalDataDao.getAlarmsByUid(0)), "null"));
        // Any view call ends the wait. The assertion then requires that exactly one call was made
        // and that it was onSyncAlarmsFailed.
        Host.waitFor(() -> !heard.isEmpty());
        assertEquals("[onSyncAlarmsFailed]", heard.toString());
        assertEquals(1, LocalDataDao.getAlarmsByUid(0).size());
    }

    private static AlarmBean alarm(String title, long at) {
        AlarmBean alarm = new AlarmBean();
        alarm.setType(4);
        alarm.setTitle(title);
        alarm.setAlarmRule("正点提醒");
        alarm.setIsOpen(1);
        alarm.setCreateTime(at);
        // The remind time equals the create time, matching the 正点提醒 rule set above.
        alarm.setRemindTime(at);
        return alarm;
    }

    private static User profile(String name, int gender, int year, int hour) {
        Calendar birth = Calendar.getInstance();
        // Milliseconds stay from the current time; the list shows the birth time only to the hour,
        // so they never appear.
        birth.set(year, Calendar.MARCH, 1, hour, 0, 0);
        User user = new User();
        user.setUsername(name);
        user.setGender(gender);
        user.setTime(birth.getTimeInMillis());
        user.setHomeplace("北京市");
        user.setCreateTime(System.currentTimeMillis());
        return user;
    }
}
