/*
 * Runs the start-up screen: it records a build channel, waits one second and then starts the
 * permission request. Once onStart2 runs, it may show a stored image ad that is inside its time
 * window. Every path then ends in jumpByVersion, which sends the user to the data upgrade, guide
 * or main screen by comparing the stored version with the installed one. The dialog fields and the
 * pausedOnce flag are shared by the permission callbacks and onResume, so that returning from the
 * system settings asks for the permissions again.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dh.commonlibrary.utils.AppSettingsUtils;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.DataUpgradeActivity;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.SplashAdData;
import com.tx.txalmanac.enums.ParseFromEnum;
import com.tx.txalmanac.enums.SplashAdType;
import com.tx.txalmanac.header.ItemActionListener;
import com.tx.txalmanac.permission.SplashPermissionUtil;
import com.tx.txalmanac.utils.DialogUtil;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.view.SplashAdListener;
import com.tx.txalmanac.view.SplashAdView;
import permission.request.ConfirmCallback;

public class SplashActivity extends BaseActivity {


    /**
     * The default launch image. It is hidden when an ad is shown, and its post queue carries the
     * delayed permission request.
     */
    @BindView(R.id.launch_splash)
    ImageView mImageView;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Called with false before the views are set up; the base class decides what that flag
        // does.
        setTranslucent(false);
    }

    @Override
    public void initViews() {



        // Written on every launch, so any earlier value under this key is replaced.
        SpUtils.getInstance().putString("build_channel", "txhlapp");





        // The permission request starts 1000 ms after the views are set up rather than at once.
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashPermissionUtil.requestSplashPermissions(SplashActivity.this);
            }
        }, 1000);
    }

    /**
     * The first onResume after creation is skipped, because initViews has already scheduled the
     * first request; without this the start-up would ask twice.
     */
    private boolean skipFirstResume = true;
    /**
     * Set to 1 by every pause and cleared by the answer to a permission request, so the system
     * prompt's own pause does not count. A resume that follows a pause (other than the first)
     * dismisses the settings dialog and asks again.
     */
    private int pausedOnce = 0;

    @Override
    protected void onResume() {
        super.onResume();

        if(skipFirstResume) {
            skipFirstResume = false;
        }else if(pausedOnce == 1) {
            pausedOnce = 0;
            // The settings dialog is stale once the user returns, so it is closed before the new
            // request can open another one.
            if(null != neverAskDialog && neverAskDialog.isShowing()) {
                neverAskDialog.dismiss();
                neverAskDialog = null;
            }

            //重新请求
            SplashPermissionUtil.requestSplashPermissions(SplashActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedOnce = 1;
    }

    /**
     * Clears any permission dialog still on screen, registers push, then either shows the stored
     * ad or goes on at once.
     */
    public void onStart2() {

        //上次显示未处理的提示信息弹框
        if (null != rationaleDialog && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }

        //上次显示未处理的提示信息弹框
        if (null != neverAskDialog && neverAskDialog.isShowing()) {
            neverAskDialog.dismiss();
            neverAskDialog = null;
        }

        // Push is registered only when both the device and the app's target SDK are at API 23 (M)
        // or higher.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            MyApplication.registerPush(this);
        }

        final SplashAdData data = LocalDataDao.getSplashAd();
        // The ad is used only if it exists, has an image, and its ad_type string equals the IMAGE
        // type's number as text; any other ad skips straight on.
        if (data != null&&!TextUtils.isEmpty(data.getImage())&&String.valueOf(SplashAdType.IMAGE.getType()).equals(data.getAd_type())) {
            long nowTime = System.currentTimeMillis();
            String startTime = data.getStart_time();
            // An empty start or end time leaves that side of the window open. For example, with
            // start "2000-01-01 00:00:00" and no end time, the ad shows from then on.
            if (!TextUtils.isEmpty(startTime)&&nowTime<DateUtils.parseToMillis(startTime, "yyyy-MM-dd HH:mm:ss"))
            {
                jumpByVersion(null);
            }else {
                String endTime = data.getEnd_time();
                if (!TextUtils.isEmpty(endTime)&&nowTime>DateUtils.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss"))
                {
                    jumpByVersion(null);
                }else {


                    final SplashAdView view = new SplashAdView(this);
                    view.loadAd(data, new SplashAdListener() {
                        @Override
                        public void onAdShow() {
                            // The ad view is attached only when it reports that it is showing, so
                            // a failed load leaves the default splash image in place.
                            ViewUtils.hideViews(new View[]{mImageView, mIvLogo});

                            mLayoutContainer.addView(view);
                        }

                        @Override
                        public void onAdSkip() {
                            // Each exit from the ad releases the view before navigating.
                            view.release();
                            jumpByVersion(null);
                        }

                        @Override
                        public void onAdFinish() {
                            view.release();
                            jumpByVersion(null);
                        }

                        @Override
                        public void onAdClick() {
                            view.release();
                            BaseCSItem item = new BaseCSItem();
                            item.setUrl(data.getUrl());
                            // The ad URL is dispatched as if it came from a push. An intent handed
                            // back through onShareItem is stacked above the next screen, and
                            // onShareResult just moves on.
                            UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_PUSH.getFrom(), new ItemActionListener() {
                                @Override
                                public void onShareItem(Context context, BaseCSItem mItem, Uri uri, Intent intent) {
                                    jumpByVersion(intent);
                                }

                                @Override
                                public void onShareResult(int from, String code) {
                                    jumpByVersion(null);
                                }
                            });
                        }
                    });




                }
            }


        } else {
            jumpByVersion(null);
        }
    }

    /**
     * Does nothing once the activity is finishing, so a second call after navigating has begun
     * starts no more screens.
     */
    final void jumpByVersion(Intent intent) {
        if (!isFinishing()) {
            int sync_Count = SpUtils.getInstance().getInt("sync_count", 0);
            // A stored sync_count of 1 bypasses the upgrade check entirely.
            if (sync_Count == 1) {
                startGuideOrMain(intent);
                return;
            }
            String versionName = SpUtils.getInstance().getString("version");
            String curVersionName = AppUtils.getVersionName(this);

            // versions below 3, 3.0.0, 3.0.1 and 3.1.0 go through the data upgrade first
            if (!TextUtils.isEmpty(versionName) && !versionName.equals(curVersionName)) {
                String versionMain = versionName.split("\\.")[0];
                if (Integer.parseInt(versionMain) < 3) {
                    Intent data = new Intent(this, DataUpgradeActivity.class);
                    data.putExtra("oldVersion", versionName);
                    startActivity(data);
                    finish();
                } else if ("3.0.0".equals(versionName) || "3.0.1".equals(versionName)) {
                    Intent data = new Intent(this, DataUpgradeActivity.class);
                    data.putExtra("oldVersion", versionName);
                    startActivity(data);
                    finish();
                } else if ("3.1.0".equals(versionName)) {
                    Intent data = new Intent(this, DataUpgradeActivity.class);
                    data.putExtra("oldVersion", versionName);
                    startActivity(data);
                    finish();
                } else startGuideOrMain(intent);
            } else {
                LogUtils.log("dh", "第一次安装或者是同一个版本，不做数据同步升级");
                startGuideOrMain(intent);
            }
        }
    }

    /**
     * When startIntent is present it is started together with the chosen screen, so it sits on top
     * and Back returns to guide or main. The activity always finishes at the end.
     */
    private void startGuideOrMain(Intent startIntent) {
        String versionName = SpUtils.getInstance().getString("version");
        String curVersionName = AppUtils.getVersionName(this);

        // No recorded version means a first install: the guide is shown and the current version is
        // saved.
        if (TextUtils.isEmpty(versionName)) {
            Intent data = new Intent(SplashActivity.this, GuideActivity.class);
            if (null == startIntent) {
                startActivity(data);
            } else {
                startActivities(new Intent[]{data, startIntent});
            }
            SpUtils.getInstance().putString("version", curVersionName);
        } else if (versionName.equals(curVersionName)) {
            Intent data = new Intent(SplashActivity.this, MainActivity.class);
            if (null == startIntent) {
                startActivity(data);
            } else {
                startActivities(new Intent[]{data, startIntent});
            }
        } else {
            // A guide is shown for a major or minor bump, and main otherwise. For example, "3.2.0"
            // to "3.3.1" gives minor 3 > 2, so the guide is shown, while "3.3.0" to "3.3.1" gives
            // main. Either way the new version is then saved.
            String[] versionData = versionName.split("\\.");
            String[] curVersionData = curVersionName.split("\\.");
            if (Integer.parseInt(curVersionData[0]) > Integer.parseInt(versionData[0])) {
                Intent data = new Intent(SplashActivity.this, GuideActivity.class);
                if (null == startIntent) {
                    startActivity(data);
                } else {
                    startActivities(new Intent[]{data, startIntent});
                }
            } else if (Integer.parseInt(curVersionData[0]) == Integer.parseInt(versionData[0]) && Integer.parseInt(curVersionData[1]) > Integer.parseInt(versionData[1])) {
                Intent data = new Intent(SplashActivity.this, GuideActivity.class);
                if (null == startIntent) {
                    startActivity(data);
                } else {
                    startActivities(new Intent[]{data, startIntent});
                }
            } else {
                Intent data = new Intent(SplashActivity.this, MainActivity.class);
                if (null == startIntent) {
                    startActivity(data);
                } else {
                    startActivities(new Intent[]{data, startIntent});
                }
            }
            SpUtils.getInstance().putString("version", curVersionName);
        }
        finish();
    }


    /**
     * Kept so that onStart2 can close it if it is still showing.
     */
    private MaterialDialog rationaleDialog;
    public void showRationaleForCamera(final ConfirmCallback callback) {
        LogUtils.debug("showRationaleForCamera-------------------");

        // The deny button calls cancel and the confirm button calls proceed on the permission
        // callback.
        rationaleDialog = DialogUtil.createDialog(
                this,
                "温馨提示",
                getString(R.string.permission_rationale_message),
                getString(R.string.permission_deny),
                getString(R.string.permission_ok),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                        callback.cancel();
                    }
                }, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                        callback.proceed();
                    }
                });

        // Showing a dialog on a finishing activity is skipped.
        if(!isFinishing()) {
            rationaleDialog.show();
        }
    }



    public void showDeniedForCamera() {
        LogUtils.debug("showDeniedForCamera-------------------");
        showPermissionDeniedDialog();
    }


    /**
     * The dialog cannot be dismissed by Back or an outside tap, so the user must either exit or
     * ask again.
     */
    public void showPermissionDeniedDialog() {
        MaterialDialog dialog = DialogUtil.createDialog(
                this,
                "权限说明",
                "本应用需要部分必要的权限，如果不授予可能会影响正常使用！",
                "退出应用",
                "赋予权限",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //重新请求
                        SplashPermissionUtil.requestSplashPermissions(SplashActivity.this);
                    }

                });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }



    /**
     * Kept so that onResume and onStart2 can close it.
     */
    private MaterialDialog neverAskDialog;
    public void showNeverAskForCamera() {
        LogUtils.debug("showNeverAskForCamera-------------------");
        // Cleared so that only a pause after this dialog appears, such as leaving for the settings
        // screen, sets off the new request in onResume.
        pausedOnce = 0;

        neverAskDialog = DialogUtil.createDialog(
                this,
                "温馨提示",
                "请前往应用权限设置中授权",
                "取消",
                "去授权",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppSettingsUtils.openAppSettings(context);
                    }
                });

        neverAskDialog.setCancelable(false);
        neverAskDialog.setCanceledOnTouchOutside(false);


        if(!isFinishing()) {
            neverAskDialog.show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The system prompt pauses the activity, so the flag is cleared here so that the resume
        // after the prompt does not ask again.
        pausedOnce = 0;
        SplashPermissionUtil.handleRequestResult(SplashActivity.this, requestCode, grantResults);
    }
}
