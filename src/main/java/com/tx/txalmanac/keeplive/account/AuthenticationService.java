/*
 * Bound service that gives the account system the binder of an AccountAuthenticator built with
 * this service as both arguments, created in onCreate and rebuilt lazily by getAuthenticator if
 * the field is null.
 */
package com.tx.txalmanac.keeplive.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticationService extends Service {
    private AccountAuthenticator authenticator;

    private AccountAuthenticator getAuthenticator() {
        if (null == authenticator) {
            authenticator = new AccountAuthenticator(this, this);
        }
        return authenticator;
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getAuthenticator().getIBinder();
    }
}
