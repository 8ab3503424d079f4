package com.tx.txalmanac.activity;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.presenter.UserPresenter3;

class UserCreateActivity$2
  implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
{
  final UserCreateActivity activity;

  UserCreateActivity$2(UserCreateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
  {
    // page is advanced before the request. showUsers or showUsersError step it back on an empty or
    // failed page. Without a session the indicator only closes after one second.
    this.activity.page += 1;
    this.activity.loadingMore = true;
    if (UserSession.getInstance().restoreUser()) {
      ((UserPresenter3)this.activity.mPresenter).importUsers(this.activity.page, 20);
    } else {
      this.activity.mSmartRefreshLayout.postDelayed(new UserCreateActivity$2$1(this), 1000L);
    }
  }
}
