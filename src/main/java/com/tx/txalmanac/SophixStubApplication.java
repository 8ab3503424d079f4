/*
 * Application stub that installs MultiDex and then configures and initializes SophixManager while
 * the base context is attached, before the application class named in RealApplicationStub runs.
 * Patch results arrive in the listener. A successful load, or a patch that needs a restart, is
 * written to a shared preferences file named after the package, and the restart case also stores a
 * "relaunch" flag there.
 */
package com.tx.txalmanac;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * <p>
 * 阿里云热修复 来处理上线后的bug修复
 */

public class SophixStubApplication extends SophixApplication {
    private final String tag = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // If the package lookup throws, "0.0.0" is reported as the app version instead of aborting
        // initialization; savePatchResult uses the same fallback.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_ID",
                        "YOUR_APP_SECRET",
                        "YOUR_RSA_PRIVATE_KEY")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        //补丁加载回调通知
                        if (code == 1) {
                            //表明补丁加载成功
                            savePatchResult(handlePatchVersion);
                        } else if (code == 12) {
                            //表明新补丁生效需要重启
                            SharedPreferences sp = getSharedPreferences(getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
                            // commit writes the flag synchronously before the patch result is
                            // saved; any load code other than 1 or 12 is ignored.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("relaunch", 1);
                            editor.commit();
                            savePatchResult(handlePatchVersion);
                        }
                    }
                }).initialize();
    }

    /**
     * 记录补丁加载结果及生效版本
     * @param handlePatchVersion 补丁版本
     */
    private void savePatchResult(int handlePatchVersion) {
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SharedPreferences sp = getSharedPreferences(getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the handled patch version together with the app version it was applied to, so the
        // two can be checked against each other later.
        editor.putInt("patch_handlepv", handlePatchVersion);
        editor.putString("patch_version", appVersion);
        editor.commit();
    }

    @Keep
    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {
    }
}
