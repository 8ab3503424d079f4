package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.UserPresenter3;

class UserCreateActivity$5
  implements AdapterView.OnItemClickListener
{
  final UserCreateActivity activity;

  UserCreateActivity$5(UserCreateActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Tapping a row goes to selectUser with a restored session, or to saveUser otherwise.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    User user = this.activity.users.get(position);
    if (UserSession.getInstance().restoreUser()) {
      ((UserPresenter3)this.activity.mPresenter).selectUser(user);
    } else {
      ((UserPresenter3)this.activity.mPresenter).saveUser(user);
    }
  }
}
