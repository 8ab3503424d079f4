package com.tx.txalmanac.activity;

import com.dh.commonutilslib.NumberUtils;
import com.tx.txalmanac.header.StateListener;

class VersionUpActivity$1
  implements StateListener
{
  final VersionUpActivity activity;

  VersionUpActivity$1(VersionUpActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * progress is a percent. The downloaded size is apkSize × progress / 100, rounded to one
   * decimal: size "12.5" at 40 shows "5.0/12.5M".
   */
  @Override
  public void onStateIndex(int progress)
  {
    try
    {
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
  
  /**
   * Marks the download done so that tapping the progress view installs it. The finished flag is
   * not checked.
   */
  @Override
  public void onStateToggled(boolean finished)
  {
    this.activity.downloading = true;
  }
}
