/*
 * Base for activities that first run the normal permission-result handling and then pass each
 * result to CameraPermissionUtil along with the request code.
 */
package com.tx.txalmanac.activity;

import com.tx.txalmanac.permission.CameraPermissionUtil;

public abstract class CameraRequestPermissionActivity extends BaseAlarmActivity {
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      CameraPermissionUtil.handleRequestResult(this,requestCode,grantResults);
   }
}
