package com.tx.txalmanac.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.UserPresenter3;

/**
 * Confirm action of the delete dialog. The dialog is dismissed first.
 */
class UserCreateActivity$4$2
  implements MaterialDialog.SingleButtonCallback
{
  final UserCreateActivity$4 listener;
  final User user;

  UserCreateActivity$4$2(UserCreateActivity$4 listener, User user)
  {
    this.listener = listener;
    this.user = user;
  }
  
  @Override
  public void onClick(MaterialDialog dialog, DialogAction action)
  {
    dialog.dismiss();
    // With a restored session deleteUser is called; otherwise removeLocalUser.
    if (UserSession.getInstance().restoreUser()) {
      ((UserPresenter3)this.listener.activity.mPresenter).deleteUser(this.user);
    } else {
      ((UserPresenter3)this.listener.activity.mPresenter).removeLocalUser(this.user);
    }
  }
}
