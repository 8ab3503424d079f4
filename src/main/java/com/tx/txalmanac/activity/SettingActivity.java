/*
 * Settings screen that shows the app version and cache size, and handles five tappable rows
 * through one onClick: module manager, cache clearing, update check, feedback and about. The
 * update check returns an rx Subscription that is kept in a field and cancelled in onDestroy.
 * onStart installs an APK when VersionManager reports one pending.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.cache.CacheManager;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.appversionmanagerlib.VersionManager;
import com.tx.appversionmanagerlib.callback.VersionCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.delegate.LoginDelegate;

import rx.Subscription;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mTvTitle.setText("系统设置");
        mTvVersion.setText(String.format("当前版本%1$s", AppUtils.getVersionName(this)));
        // A size string of exactly "0.0B" is shown as "0K", the same text that is set after
        // clearing.
        String totalCacheSize = CacheManager.getInstance().getCacheSize(context);
        if ("0.0B".equals(totalCacheSize)) {
            totalCacheSize = "0K";
        }
        mTvCacheSize.setText(totalCacheSize);
    }

    private Subscription subscription;


    /**
     * One handler serves all five rows, told apart by view id.
     */
    @OnClick({R.id.lly_module_manager, R.id.lly_cache, R.id.lly_update, R.id.lly_feedback,
            R.id.lly_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_module_manager:
                startActivity(new Intent(context,ModuleManagerActivity.class));
                break;
            case R.id.lly_cache:
                LoadingDialogUtils.show(context);
                // After clearing, the size label is set to "0K" after a fixed one-second delay
                // instead of being measured again.
                CacheManager.getInstance().clearCache(SettingActivity.this);
                // Posting through a view runs the runnable on the main thread, where the dialog,
                // toast and label can be touched.
                mTvVersion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show(SettingActivity.this, "清理完成");
                        mTvCacheSize.setText("0K");
                    }
                }, 1000);
                break;
            case R.id.lly_update:
                // The subscription is kept so onDestroy can cancel the check if the screen closes
                // first. onClearCache exits the whole application.
                subscription = VersionManager.getInstance().checkVersion(this, 19, String.valueOf(32), "com.tx.txalmanac.fileprovider", new VersionCallback() {
                    @Override
                    public void onClearCache() {
                        BaseApplication.getInstance().exitApp();
                    }

                    @Override
                    public void onVersionChecked(boolean hasNewVersion) {
                        if (!hasNewVersion) {
                            ToastUtils.show(SettingActivity.this, "当前已是最新版");
                        }
                    }

                    @Override
                    public void onUpdateMessage(String msg) {
                        ToastUtils.show(SettingActivity.this, msg);
                    }
                });
                break;
            case R.id.lly_feedback:
                // Feedback needs a restored user session; without one, the default login flow
                // starts instead.
                if (UserSession.getInstance().restoreUser()) {
                    startActivity(new Intent(context, FeedbackActivity.class));
                } else {
                    LoginDelegate.getInstance().init(context);
                    LoginDelegate.getInstance().startDefaultLogin();

                }

                break;
            case R.id.lly_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null unless the update row was tapped.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // pendingInstall is reset before installing, so coming back to this screen does not start
        // a second install.
        if (VersionManager.getInstance().pendingInstall) {
            VersionManager.getInstance().setPendingInstall(false);
            VersionManager.getInstance().installPendingApk(this, "com.tx.txalmanac.fileprovider", String.valueOf(32));
        }
    }
}
