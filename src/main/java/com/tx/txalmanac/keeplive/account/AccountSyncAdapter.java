/*
 * Sync adapter whose only sync work is to broadcast a change on the account provider's content
 * URI; it moves no data, and SyncService creates it and hands its binder to the system.
 */
package com.tx.txalmanac.keeplive.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

class AccountSyncAdapter extends AbstractThreadedSyncAdapter {
    final SyncService service;

    public AccountSyncAdapter(SyncService service, Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.service = service;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Passing false for syncToNetwork means this notification does not itself ask the sync
        // manager for another sync.
        getContext().getContentResolver().notifyChange(TxhlAccountProvider.CONTENT_URI, null, false);
    }
}
