package com.tx.txalmanac.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Process;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.keeplive.account.TxhlAccountProvider;
import com.tx.txalmanac.net.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * J27: the home tab schedules the keep-alive job and sets up the sync account; the system then runs the job a
 * minute later and the account's syncs, the way Android runs them (the app's job service, the sync adapter bound
 * through its service's binder).
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobTest {

    private static final String AUTHORITY = "com.tx.txalmanac.account.provider";

    @Test
    public void homeTabArmsTheMinuteJobAndTheSyncAccountThatTheSystemRuns() throws Exception {
        Host.main();
        Application app = RuntimeEnvironment.getApplication();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(60 * 1000, job.getMinLatencyMillis());
        assertTrue(job.isRequireCharging());
        assertTrue(job.isPersisted());

        // the job runs while the app is up: nothing to revive, and it asks to run again
        JobService service = runJob(job);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertTrue(shadowOf(service).getIsRescheduleNeeded());
        assertFalse(widgetCheckSent(app));

        Account[] accounts = AccountManager.get(app).getAccountsByType("com.tx.txalmanac.account");
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        assertEquals(app.getString(R.string.account_name), account.name);
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(300, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);

        // the system runs a sync: it binds the app's sync adapter service and starts the sync as the system
        Service syncService = Robolectric.setupService((Class<? extends Service>) Class.forName(app.getPackageManager()
                .queryIntentServices(new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name));
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(syncService.onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch notified = new CountDownLatch(1);
        app.getContentResolver().registerContentObserver(TxhlAccountProvider.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified.countDown();
            }
        });
        CountDownLatch finished = new CountDownLatch(1);
        List<SyncResult> results = new ArrayList<>();
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                results.add(result);
                finished.countDown();
            }
        }, AUTHORITY, account, new Bundle());
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertTrue(notified.await(1, TimeUnit.SECONDS));
        assertFalse(results.get(0).hasError());
    }

    @Test
    public void jobRevivesTheAppsWorkWhenItsProcessIsNotListed() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.android.systemui";
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        KeepAliveManager.scheduleJob(); // as the home tab does
        JobService service = runJob(app.getSystemService(JobScheduler.class).getPendingJob(1));
        // from Android 8 a background app may not start its daemon service: the widgets are told to update instead
        assertTrue(widgetCheckSent(app));
        assertTrue(shadowOf(service).getIsRescheduleNeeded());
    }

    /** What JobScheduler does when the job is due: creates the job's service and starts the job. */
    private static JobService runJob(JobInfo job) throws Exception {
        JobService service = Robolectric.setupService((Class<? extends JobService>) Class.forName(job.getService().getClassName()));
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0,
                false, false, false, null, null, null));
        Host.settle();
        return service;
    }

    private static boolean widgetCheckSent(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.txhl.txalmanac_ACTION_UPDATE_WIDGET".equals(sent.getAction()) && app.getPackageName().equals(sent.getPackage())) {
                return true;
            }
        }
        return false;
    }
}
