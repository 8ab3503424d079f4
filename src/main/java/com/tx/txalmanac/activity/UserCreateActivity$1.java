package com.tx.txalmanac.activity;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.presenter.UserPresenter3;

class UserCreateActivity$1
  implements com.scwang.smartrefresh.layout.listener.OnRefreshListener
{
  final UserCreateActivity activity;

  UserCreateActivity$1(UserCreateActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Pull-to-refresh goes back to page 1 in replace mode. Without a restored session nothing is
   * fetched, and the spinner closes after one second.
   */
  @Override
  public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
  {
    this.activity.loadingMore = false;
    this.activity.page = 1;
    if (UserSession.getInstance().restoreUser()) {
      ((UserPresenter3)this.activity.mPresenter).importUsers(this.activity.page, 20);
    } else {
      this.activity.mSmartRefreshLayout.postDelayed(new UserCreateActivity$1$1(this), 1000L);
    }
  }
}
