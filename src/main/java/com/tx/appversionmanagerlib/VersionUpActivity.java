/*
 * Shows a version-update prompt for the VersionInfo passed in through start, and starts
 * DownLoadService as soon as the prompt is created. The cancel button, the update button and taps
 * on the surrounding area each close the prompt. When isForce() is true, only the two buttons
 * close it, the back key is swallowed, and cancelling also stops the service and exits the app.
 * Every exit goes through the overridden finish, so each one gets the fade-out animation.
 */
package com.tx.appversionmanagerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.StatusBarUtils;
import com.tx.appversionmanagerlib.callback.DownloadCallback;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;

/**
 * 版本更新消息提示弹窗
 */

public class VersionUpActivity extends Activity implements View.OnClickListener {
    private VersionInfo versionInfo;
    private Intent serviceIntent;

    /**
     * The VersionInfo travels as a serializable extra under "versionInfo", the key onCreate reads
     * back; starting the activity without that extra leaves versionInfo null, and onCreate then
     * fails on its first getter call.
     */
    public static void start(Context context, VersionInfo versionInfo) {
        Intent intent = new Intent(context, VersionUpActivity.class);
        intent.putExtra("versionInfo", versionInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_version_up);
        TextView tv_version_title = (TextView) findViewById(AppResources.IdRes.tv_version_title);
        TextView tv_cancel = (TextView) findViewById(AppResources.IdRes.tv_cancel);
        TextView tv_update = (TextView) findViewById(AppResources.IdRes.tv_update);
        TextView tv_version_name = (TextView) findViewById(AppResources.IdRes.tv_version_name);
        View view_status_bar_place = findViewById(AppResources.IdRes.view_status_bar_place);
        View layout_click = findViewById(AppResources.IdRes.layout_click);
        layout_click.setOnClickListener(this);
        View layout_info = findViewById(AppResources.IdRes.layout_info);
        layout_info.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        versionInfo = (VersionInfo) getIntent().getSerializableExtra("versionInfo");
        tv_version_name.setText("V" + versionInfo.getVersionName());
        tv_version_title.setText(String.format("%1$s已发现新版本", versionInfo.getAppName()));
        // The same intent object is kept in a field so that cancel can stop this service and the
        // update button can hand it to the download callback.
        serviceIntent = new Intent(this, DownLoadService.class);
        startService(serviceIntent);
        StatusBarUtils.setStatusBar(this, false, Color.parseColor("#00000000"), view_status_bar_place);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //强制更新时不可点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && versionInfo.isForce()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 gives the screen underneath no enter animation while this one fades out.
        overridePendingTransition(0, AppResources.AnimRes.perfect_info_dialog_fade_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.tv_cancel) {
            if (versionInfo.isForce()) {
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
                finish();
                // When a forced update is declined, the old version must not keep running, so the
                // download service is stopped and the whole app exits.
                BaseApplication.getInstance().exitApp();
            } else {
                finish();
            }
        } else if (v.getId() == AppResources.IdRes.tv_update) {
            finish();
            DownloadCallback downloadCallback = UpdateManager.getInstance().getDownloadCallback();
            // The download starts only if a DownloadCallback is registered with UpdateManager;
            // otherwise tapping update just closes the prompt.
            if (downloadCallback != null)
                downloadCallback.startDownload(serviceIntent);
        } else if (v.getId() == AppResources.IdRes.layout_click) {
            //点击空白区域时强制更新不可消失 非强制更新可消失
            if (!versionInfo.isForce())
                finish();
        } else if (v.getId() == AppResources.IdRes.layout_info) {
            //无法点击
        }
    }
}
