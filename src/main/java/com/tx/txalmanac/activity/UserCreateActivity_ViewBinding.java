/*
 * Binds UserCreateActivity's views in the Butter Knife way. The constructor looks up the list and
 * the refresh layout by id into the activity's fields, and routes clicks on the add button to
 * activity.onClick through a debouncing listener. unbind undoes all of this once, and a second
 * call throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCreateActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  private UserCreateActivity target;
  private View addView;
  
  public UserCreateActivity_ViewBinding(UserCreateActivity target, View source)
  {
    super(target, source);
    this.target = target;
    target.mLv = Utils.findRequiredViewAsType(source, 2131296834, "field 'mLv'", ListView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, 2131296989, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, 2131296656, "method 'onClick'");
    this.addView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to one onClick call.
    view.setOnClickListener(new AddClickListener(this, target));
  }
  
  @Override
  public void unbind()
  {
    UserCreateActivity target = this.target;
    if (target != null)
    {
      this.target = null;
      target.mLv = null;
      target.mSmartRefreshLayout = null;
      // The listener is removed so the button no longer refers to the activity after unbinding.
      this.addView.setOnClickListener(null);
      this.addView = null;
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  /**
   * Forwards a click on the add button to activity.onClick.
   */
  static class AddClickListener extends DebouncingOnClickListener {
    final UserCreateActivity_ViewBinding binding;

    final UserCreateActivity activity;

    AddClickListener(UserCreateActivity_ViewBinding binding, UserCreateActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
}
