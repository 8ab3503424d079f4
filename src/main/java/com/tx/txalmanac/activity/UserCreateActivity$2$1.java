package com.tx.txalmanac.activity;

/**
 * Closes the load-more indicator after the delay; loadingMore is still true then.
 */
class UserCreateActivity$2$1
  implements Runnable
{
  final UserCreateActivity$2 listener;

  UserCreateActivity$2$1(UserCreateActivity$2 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.finishRefresh();
  }
}
