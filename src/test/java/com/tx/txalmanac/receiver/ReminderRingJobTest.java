/*
 * Saves a reminder that repeats every day and was created a week ago, starts the app with
 * Host.main so it sets its alarms, then inspects Robolectric's ShadowAlarmManager. ring finds the
 * alarm whose PendingIntent request code is the reminder's id, fires it, settles the main looper
 * and returns the alarm set afterwards. Tests compare that alarm's action, and its trigger time
 * against tomorrow at the reminder's time of day. The alarm clock test then runs AlarmService with
 * the intent the receiver started, taps 稍后提醒 on the ring screen, replays each service start that
 * followed, and checks that the service stopped itself and the alarm now carries the snooze
 * action.
 */
package com.tx.txalmanac.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.activity.LockScreenActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.utils.LocalDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/**
 * J10: a reminder the app set at its start comes (AlarmManager fires its PendingIntent): a schedule notifies and is
 * set for its next occurrence with its own action; an alarm clock rings, is set for its next day, and 稍后提醒 on
 * the ring screen stops the ring and sets the snooze.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderRingJobTest {

    /**
     * All seven weekdays, so the reminder repeats every day.
     */
    private static final String EVERY_DAY = "每周一,每周二,每周三,每周四,每周五,每周六,每周日";

    @Test
    public void aScheduleIsSetForItsNextOccurrenceWithItsOwnAction() throws Exception {
        AlarmBean schedule = save(1, "晨会", 0);
        // The reminder must be saved before the app starts, because ring expects its alarm to be
        // set already at start.
        Host.main();
        ScheduledAlarm next = ring(schedule.getId());
        assertEquals("com.tx.txalmanac.richeng", shadowOf(next.operation).getSavedIntent().getAction());
        // The alarm's trigger time must equal tomorrow's date at the reminder's time of day, as
        // built by tomorrowAt.
        assertEquals(tomorrowAt(schedule), next.triggerAtTime);
    }

    @Test
    public void anAlarmClockIsSetForItsNextDayWhenItRingsAndSnoozeStopsTheRing() throws Exception {
        AlarmBean clock = save(4, "起床", 0);
        MainActivity main = Host.main();
        ScheduledAlarm next = ring(clock.getId());
        assertEquals("com.tx.txalmanac_alarmclock", shadowOf(next.operation).getSavedIntent().getAction());
        assertEquals(tomorrowAt(clock), next.triggerAtTime);

        // Android runs the AlarmService the receiver started; it rings and opens the ring screen
        Application app = RuntimeEnvironment.getApplication();
        Intent ringing = null;
        // Keeps the last started service intent that has an alarmBean extra; later ones overwrite
        // earlier ones.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            ringing = intent.hasExtra("alarmBean") ? intent : ringing;
        }
        assertNotNull("AlarmService not started", ringing);
        // Clearing here means the loop after the tap replays only the service starts that the tap
        // caused.
        shadowOf(app).clearStartedServices();
        // Start id 1 is used here; the replays below take 2, 3 and so on, so each start has its
        // own id.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, ringing).create().startCommand(0, 1);
        LockScreenActivity screen = Host.next(main);
        Host.tap(screen.getWindow().getDecorView(), "稍后提醒");
        int id = 2;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            service.withIntent(intent).startCommand(0, id++);
        }
        assertTrue("AlarmService still rings", shadowOf(service.get()).isStoppedBySelf());
        assertEquals("com.tx.txalmanac.clockhold", shadowOf(scheduled(clock.getId()).operation).getSavedIntent().getAction());
    }

    @Test
    public void anAlarmClockStillToComeTodayIsSetForToday() throws Exception {
        AlarmBean clock = save(4, "午睡", 2);
        Host.main();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(clock.getCreateTime());
        // For example, at 10:15 now the reminder was created seven days back at 12:15, so adding
        // seven days gives today at 12:15.
        due.add(Calendar.DATE, 7); // today, unless the two hours cross midnight
        assertEquals(due.getTimeInMillis(), scheduled(clock.getId()).triggerAtTime);
    }

    /** A reminder repeating every day at this time of day (hours later), created a week ago. */
    private static AlarmBean save(int type, String title, int hours) {
        Calendar created = Calendar.getInstance();
        created.add(Calendar.DATE, -7);
        created.add(Calendar.HOUR_OF_DAY, hours);
        // Seconds and milliseconds are zeroed so trigger times can be compared exactly.
        created.set(Calendar.SECOND, 0);
        created.set(Calendar.MILLISECOND, 0);
        AlarmBean bean = new AlarmBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setRepeat(EVERY_DAY);
        bean.setAlarmRule("正点提醒");
        bean.setIsOpen(1);
        bean.setCreateTime(created.getTimeInMillis());
        LocalDataDao.saveAlarm(bean);
        return bean;
    }

    /** AlarmManager fires the reminder's alarm; returns the alarm set for it afterwards. */
    private static ScheduledAlarm ring(int id) throws Exception {
        ScheduledAlarm alarm = scheduled(id);
        assertNotNull("not set at the app's start", alarm);
        alarms().fireAlarm(alarm);
        // Lets the receiver's work on the main looper finish before the new alarm is looked up.
        Host.settle();
        ScheduledAlarm next = scheduled(id);
        assertNotNull("next occurrence not set", next);
        return next;
    }

    private static ScheduledAlarm scheduled(int id) {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Alarms set without a PendingIntent have a null operation and are skipped. The
            // request code is matched against the reminder's database id.
            if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static long tomorrowAt(AlarmBean bean) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(bean.getCreateTime());
        // Keeps the reminder's time of day and sets only the date to tomorrow. For example,
        // created at 08:30 seven days ago gives 08:30 tomorrow.
        at.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        return at.getTimeInMillis();
    }
}
