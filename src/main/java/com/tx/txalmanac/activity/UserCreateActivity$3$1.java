package com.tx.txalmanac.activity;

import android.content.Intent;
import android.view.View;

import com.tx.txalmanac.bean.User;

class UserCreateActivity$3$1
  implements View.OnClickListener
{
  final UserCreateActivity$3 adapter;

  UserCreateActivity$3$1(UserCreateActivity$3 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The row position comes from the tag set while binding, so it follows recycled rows.
    int position = (Integer)view.getTag();
    User user = this.adapter.activity.users.get(position);
    Intent intent = new Intent(this.adapter.activity, InputInfoActivity.class);
    intent.putExtra("from", 4);
    intent.putExtra("user", user);
    // Request code 40 is handled in onActivityResult; "from" 4 is passed to InputInfoActivity.
    this.adapter.activity.startActivityForResult(intent, 40);
  }
}
