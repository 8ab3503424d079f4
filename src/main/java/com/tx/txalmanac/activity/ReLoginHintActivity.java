/*
 * Modal prompt shown when the account is reported as logged in elsewhere; both of its buttons sign
 * the user out through LogoutTask. A click shows a loading dialog and hands the task to
 * ThreadUtils, and the task later dismisses that dialog and navigates onward. While it is alive,
 * the activity is registered on EventBus and in the application's activity map, and it closes
 * itself when a LoginEvent arrives.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReLoginHintActivity extends Activity implements View.OnClickListener, IIgnoreAutoTrace {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relogin_hint);
        EventBus.getDefault().register(this);

        getIntent().getStringExtra("msg");

        TextView contentTv = (TextView) findViewById(R.id.content_tv);
        contentTv.setText("该帐号已在其他设备登录，请重新登录");

        TextView loginTv = (TextView) findViewById(R.id.login_tv);
        loginTv.setText("重新登录");
        loginTv.setOnClickListener(this);

        findViewById(R.id.cancel).setOnClickListener(this);
        BaseApplication.getInstance().addActivity(getClass().getSimpleName(), this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel passes true, which makes LogoutTask open MainActivity on tab index 0
                // instead of starting login.
                logout(true);
                break;
            case R.id.login_tv:
                // The login button passes false, so LogoutTask starts the login flow with source
                // 1.
                logout(false);
                break;
        }
    }

    private void logout(final boolean relogin) {
        LoadingDialogUtils.show(this);
        ThreadUtils.execute(new LogoutTask(this, relogin));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.getInstance().removeActivity(getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so pressing it does not close the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread because it finishes the activity; the exit uses the dialog_out
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        finish();
        overridePendingTransition(0, R.anim.dialog_out);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pins text scaling: for example, a system font scale of 1.3 is reset to 1.0, so this
        // screen's text ignores the user's font size.
        if (configuration.fontScale != 1.0f) { // 非默认值
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
