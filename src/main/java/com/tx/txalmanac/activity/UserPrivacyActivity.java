/*
 * Shows the user registration agreement screen: it has a fixed layout, a title set in initViews
 * and no data to load.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

public class UserPrivacyActivity
  extends BaseActivity
{
  @Override
  public int getLayoutId()
  {
    return 2131427409;
  }
  
  @Override
  public void initData(Bundle savedInstanceState) {}
  
  @Override
  public void initViews()
  {
    this.mTvTitle.setText("用户注册协议");
  }
}
