/*
 * Bound service that hands the system the binder of one AccountSyncAdapter kept in a static field
 * and shared by every instance of this service.
 */
package com.tx.txalmanac.keeplive.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {

    private static final Object syncLock = new Object();
    private static AccountSyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // The lock and null check keep a single adapter even if onCreate runs again; onBind
        // depends on onCreate having set it.
        synchronized (syncLock) {
            if (null == syncAdapter) {
                syncAdapter = new AccountSyncAdapter(this, getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
