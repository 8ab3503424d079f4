/*
 * Screen for adding the app's account of type com.tx.txalmanac.account by hand: if one already
 * exists it shows a toast and closes, otherwise its button adds an account named from
 * R.string.account_name with no password or user data, then closes.
 */
package com.tx.txalmanac.keeplive.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;

public class AuthenticatorActivity extends AppCompatActivity {
    AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_layout);
        accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        if (accountManager.getAccountsByType("com.tx.txalmanac.account").length > 0) {
            ToastUtils.show(this, "已添加当前登录的帐户");
            // finish() does not end onCreate, so the button lookup and listener setup below still
            // run before the activity closes.
            finish();
        }
        Button addAccount = (Button) findViewById(R.id.add_account);
        addAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account account = new Account(getString(R.string.account_name), "com.tx.txalmanac.account");
                // Unlike SyncAccountHelper, this path only adds the account and sets up no
                // syncable, automatic or periodic sync for it.
                accountManager.addAccountExplicitly(account, null, null);
                finish();
            }
        });
    }
}
