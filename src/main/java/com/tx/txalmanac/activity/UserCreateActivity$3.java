package com.tx.txalmanac.activity;

import android.content.Context;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.User;

import java.util.Calendar;
import java.util.List;

/**
 * Binds one user row. A single Calendar is shared by all rows for formatting the birth time.
 */
class UserCreateActivity$3
  extends com.mcxtzhang.commonadapter.lvgv.CommonAdapter<User>
{
  final UserCreateActivity activity;
  final Calendar calendar;

  UserCreateActivity$3(UserCreateActivity activity, Context context, List list, int layoutId, Calendar calendar)
  {
    super(context, list, layoutId);
    this.activity = activity;
    this.calendar = calendar;
  }
  
  @Override
  public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, User user, int position)
  {
    ImageView ivSelected = (ImageView)holder.getView(2131296509);
    TextView tvName = (TextView)holder.getView(2131297396);
    TextView tvBirthday = (TextView)holder.getView(2131297152);
    ImageView ivGender = (ImageView)holder.getView(2131296627);
    ImageView ivEdit = (ImageView)holder.getView(2131296576);
    TextView tvAvatar = (TextView)holder.getView(2131297243);
    // Requires a non-empty username, because substring(0, 1) throws on an empty one.
    tvAvatar.setText(user.getUsername().substring(0, 1));
    Group favGroup = (Group)holder.getView(2131296459);
    ivEdit.setOnClickListener(new UserCreateActivity$3$1(this));
    // An is_no_edit of 1 hides the edit icon. Every other value shows it explicitly, since reused
    // rows keep their old visibility.
    if (user.getIs_no_edit() == 1) {
      ViewUtils.hide(new View[] { ivEdit });
    } else {
      ViewUtils.show(ivEdit);
    }
    ivEdit.setTag(Integer.valueOf(position));
    tvName.setText(user.getUsername());
    // Both branches set every selection-dependent view, because row views are reused.
    if (user.isSelected())
    {
      ViewUtils.show(favGroup);
      ivSelected.setImageResource(2131230945);
      tvAvatar.setTextColor(this.activity.getResources().getColor(2131099718));
    }
    else
    {
      ViewUtils.hide(new View[] { favGroup });
      ivSelected.setImageResource(2131230944);
      tvAvatar.setTextColor(this.activity.getResources().getColor(2131099746));
    }
    // Gender 2 gets one icon; every other value gets the other.
    if (user.getGender() == 2) {
      ivGender.setImageResource(2131493221);
    } else {
      ivGender.setImageResource(2131493222);
    }
    // The time is epoch milliseconds and is shown to the hour, for example "公历 2000年01月02日 13时".
    this.calendar.setTimeInMillis(user.getTime());
    tvBirthday.setText("公历 " + DateUtils.format(this.calendar.getTime(), "yyyy年MM月dd日 HH时"));
  }
}
