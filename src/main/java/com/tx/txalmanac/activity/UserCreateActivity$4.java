package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tx.txalmanac.bean.User;

class UserCreateActivity$4
  implements AdapterView.OnItemLongClickListener
{
  final UserCreateActivity activity;

  UserCreateActivity$4(UserCreateActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Deletion is offered only for users that are not selected.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    User user = this.activity.users.get(position);
    if (!user.isSelected())
    {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity.context);
      builder.title("温馨提示");
      builder.content(String.format("确定要删除用户%1$s的个人资料？\n删除后已付费内容不会保留", new Object[] { user.getUsername() }));
      builder.positiveText("删除");
      builder.onPositive(new UserCreateActivity$4$2(this, user));
      builder.negativeText("取消");
      builder.onNegative(new UserCreateActivity$4$1(this));
      builder.build().show();
    }
    // Always returns true, which consumes the long press so no item click follows it.
    return true;
  }
}
