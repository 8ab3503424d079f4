/*
 * Binds the add-category screen's picture and name views into the activity and sends clicks on the
 * picture and on the right-hand title to its onClick. The superclass binds the shared header
 * first. unbind clears the fields and listeners again and may run only once.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AddAlarmCategoryActivity_ViewBinding extends com.tx.txalmanac.activity.BaseActivity_ViewBinding {
  private AddAlarmCategoryActivity target;

  private View picView;

  private View saveView;

  /**
   * Each required lookup fails if the id is absent from the layout, and the text passed names the
   * field or method for that error.
   */
  public AddAlarmCategoryActivity_ViewBinding(AddAlarmCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onClick'");
    target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    picView = view;
    // The debouncing listener drops a second click that comes right after the first, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlarmCategoryActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mEtName = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    picView.setOnClickListener(null);
    picView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
