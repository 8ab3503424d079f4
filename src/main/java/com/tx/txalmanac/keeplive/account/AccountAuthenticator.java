/*
 * Supplies the authenticator for the app's sync account. addAccount hands AccountManager an intent
 * for AuthenticatorActivity, and confirmCredentials answers null. Every other operation throws
 * UnsupportedOperationException.
 */
package com.tx.txalmanac.keeplive.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 同步帐户（com.tx.txalmanac.account）的认证器：添加帐户时打开 AuthenticatorActivity，不管理密码与令牌
 */
class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Used only as the Context the add-account intent is built from.
     */
    final AuthenticationService service;

    AccountAuthenticator(AuthenticationService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(service, AuthenticatorActivity.class);
        // The response travels with the intent so the activity can report the outcome back to
        // AccountManager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        // Returning the intent under KEY_INTENT, rather than a finished result, makes
        // AccountManager start that activity to complete the add.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // A null return tells AccountManager the result will come through response.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // Token and credential operations are refused with UnsupportedOperationException, so a
        // caller asking for a token gets an error.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
