/*
 * Shows an app-update dialog for the VersionInfo in the "versionInfo" extra, which must be present
 * because onCreate reads it right away. onCreate fills in the version name and notes and starts
 * DownLoadService. The download button hands the download to AppUpdateHelper with a
 * DownloadStateListener that drives the round progress view; once that listener reports a state
 * toggle, tapping the progress view installs the downloaded APK. A forced update hides the close
 * button, swallows key code 4 and exits the app when closed.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NumberUtils;
import com.dh.commonutilslib.StatusBarUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.txalmanac.R;
import com.tx.txalmanac.header.StateListener;
import com.tx.txalmanac.utils.AppUpdateHelper;
import com.tx.txalmanac.view.YsRoundView;

import java.io.File;

public class VersionUpActivity
  extends Activity
  implements View.OnClickListener
{
  private Group group;
  private Intent serviceIntent;
  YsRoundView progressView;
  boolean downloading = false;
  VersionInfo versionInfo;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2131427410);
    // The banner height keeps a 296:520 ratio to the width left after two 40dp margins. For
    // example, a 1080 px wide screen at density 3 leaves 840 px, giving a height of 478 px.
    float f = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 40.0F) * 2.0F;
    ImageView closeView = (ImageView)findViewById(2131296561);
    ImageView downloadView = (ImageView)findViewById(2131296493);
    ImageView bannerView = (ImageView)findViewById(2131296492);
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)bannerView.getLayoutParams();
    layoutParams.height = ((int)(296.0F * f / 520.0F));
    bannerView.setLayoutParams(layoutParams);
    TextView versionView = (TextView)findViewById(2131297577);
    View statusBarView = findViewById(2131297749);
    TextView contentView = (TextView)findViewById(2131297399);
    this.progressView = ((YsRoundView)findViewById(2131296378));
    this.progressView.setOnClickListener(this);
    this.group = ((Group)findViewById(2131296455));
    findViewById(2131296681).setOnClickListener(this);
    findViewById(2131296714).setOnClickListener(this);
    downloadView.setOnClickListener(this);
    closeView.setOnClickListener(this);
    this.versionInfo = ((VersionInfo)getIntent().getSerializableExtra("versionInfo"));
    versionView.setText(this.versionInfo.getVersionName());
    // The notes carry literal backslash-n pairs, which are turned into real line breaks here.
    contentView.setText(this.versionInfo.getContent().replace("\\n", "\n"));
    this.serviceIntent = new Intent(this, DownLoadService.class);
    startService(this.serviceIntent);
    if (this.versionInfo.isForce()) {
      ViewUtils.hide(new View[] { closeView });
    }
    StatusBarUtils.setStatusBar(this, false, Color.parseColor("#00000000"), statusBarView);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only key code 4 during a forced update is consumed; every other key keeps its default
    // handling.
    if ((keyCode != 4) || (!this.versionInfo.isForce())) {
      return super.onKeyDown(keyCode, event);
    }
    return true;
  }
  
  @Override
  public void finish()
  {
    super.finish();
    // Set after finish, so closing uses perfect_info_dialog_fade_out as the exit animation and no
    // enter animation.
    overridePendingTransition(0, R.anim.perfect_info_dialog_fade_out);
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == 2131296561)
    {
      if (this.versionInfo.isForce())
      {
        // A forced close stops the download service before the whole app exits.
        if (this.serviceIntent != null) {
          stopService(this.serviceIntent);
        }
        finish();
        BaseApplication.getInstance().exitApp();
      }
      else
      {
        finish();
      }
    }
    else if (view.getId() == 2131296493)
    {
      ViewUtils.hide(new View[] { this.group });
      ViewUtils.show(this.progressView);
      // Cleared so that taps on the progress view can't install anything until the listener
      // reports a toggle again; the label starts at 0 of the total size in MB.
      this.downloading = false;
      this.progressView.setProgress(0, "0/" + this.versionInfo.getApkSize() + "M", "%");
      AppUpdateHelper.downloadApk(this, this.versionInfo, this.serviceIntent, new DownloadStateListener(this));
    }
    else if (view.getId() == 2131296681)
    {
      // This view closes the dialog only when the update is optional.
      if (!this.versionInfo.isForce()) {
        finish();
      }
    }
    else if ((view.getId() != 2131296714) && (view.getId() == 2131296378) && (this.downloading) && (this.versionInfo != null))
    {
      // The install path is the download directory plus <package>_release_<versionName>.apk, and
      // "文件错误" is the message handed to the installer.
      String fileName = String.format("%1$s_release_%2$s.apk", new Object[] { getPackageName(), this.versionInfo.getVersionName() });
      AppUpdateHelper.installDownloaded(this, this.versionInfo, FileUtils.getDownloadPath(BaseApplication.getInstance()) + File.separator + fileName, "文件错误", null);
    }
  }
  
  @Override
  public Resources getResources()
  {
    Resources resources = super.getResources();
    Configuration configuration = resources.getConfiguration();
    // Pins fontScale to 1 so the system font size setting doesn't resize this dialog; the
    // configuration is updated only when the scale differs.
    if (configuration.fontScale != 1.0F)
    {
      configuration.fontScale = 1.0F;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    return resources;
  }

  static class DownloadStateListener
    implements StateListener
  {
    final VersionUpActivity activity;

    DownloadStateListener(VersionUpActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onStateIndex(int progress)
    {
      try
      {
        // Downloaded MB is the total size times the progress percent, rounded to one decimal. For
        // example, a size of 12.5 at progress 40 gives 5.0, shown as 5.0/12.5M. If parsing or
        // rounding throws, only the total is shown.
        Float f = NumberUtils.round(Float.valueOf(this.activity.versionInfo.getApkSize()).floatValue() * progress / 100.0F, 1);
        this.activity.progressView.setProgress(progress, f + "/" + this.activity.versionInfo.getApkSize() + "M", "%");
      }
      catch (Exception e)
      {
        this.activity.progressView.setProgress(progress, this.activity.versionInfo.getApkSize() + "M", "%");
      }
    }

    @Override
    public void onStateReset() {}

    @Override
    public void onStateToggled(boolean finished)
    {
      // Marks the APK as installable whatever the finished argument says.
      this.activity.downloading = true;
    }
  }
}
