package com.tx.txalmanac.activity;

/**
 * Ends the refresh spinner after the delay when there is nothing to reload.
 */
class UserCreateActivity$1$1
  implements Runnable
{
  final UserCreateActivity$1 listener;

  UserCreateActivity$1$1(UserCreateActivity$1 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.finishRefresh();
  }
}
