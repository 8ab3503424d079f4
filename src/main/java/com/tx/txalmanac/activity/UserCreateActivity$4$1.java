package com.tx.txalmanac.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Cancel action of the delete dialog: only closes it.
 */
class UserCreateActivity$4$1
  implements MaterialDialog.SingleButtonCallback
{
  final UserCreateActivity$4 listener;

  UserCreateActivity$4$1(UserCreateActivity$4 listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action)
  {
    dialog.dismiss();
  }
}
