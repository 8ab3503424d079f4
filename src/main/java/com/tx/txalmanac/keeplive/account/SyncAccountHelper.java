/*
 * Adds the app's account and, only when that add succeeds, marks it syncable for the
 * com.tx.txalmanac.account.provider authority, turns on automatic and periodic sync, and requests
 * an immediate sync. Once the account exists, further calls fail the add and change no sync
 * settings.
 */
package com.tx.txalmanac.keeplive.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.tx.txalmanac.R;

public class SyncAccountHelper {
    public static void setupAccount(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // Without an account service the method returns before creating anything.
        if (null == accountManager) {
            return;
        }
        Account account = new Account(context.getString(R.string.account_name), "com.tx.txalmanac.account");
        // addAccountExplicitly returns false when the account already exists or cannot be added,
        // so the sync settings below are written once, on first creation.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, "com.tx.txalmanac.account.provider", 1);
            ContentResolver.setSyncAutomatically(account, "com.tx.txalmanac.account.provider", true);
            Bundle extras = new Bundle();
            // The period is in seconds, so 300 asks for a sync about every five minutes; the empty
            // extras bundle is part of what identifies this periodic entry.
            ContentResolver.addPeriodicSync(account, "com.tx.txalmanac.account.provider", extras, 300);
            requestSync(account);
        }
    }

    private static void requestSync(Account account) {
        Bundle syncBundle = new Bundle();
        // Manual together with expedited asks the sync manager to run this sync now, ahead of
        // other queued work, rather than waiting for the periodic schedule.
        syncBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        syncBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                account,
                "com.tx.txalmanac.account.provider",
                syncBundle);
    }
}
