/*
 * Wires FeedbackActivity to its layout. It finds the feedback input, counter and submit views, and
 * attaches debouncing click listeners to the submit text and the right-hand icon. Both listeners
 * forward to the activity's onClick, which tells them apart by view id. unbind runs once, nulling
 * the bound fields and detaching both listeners before the base binding unbinds, and a second call
 * throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can detach the listener; the same view is also stored in target.mTvSubmit.
   */
  private View viewSubmit;

  private View viewRight;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtContent'", EditText.class);
    target.mTvLetterCount = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'mTvLetterCount'", TextView.class);
    View view;
    // One lookup serves both the mTvSubmit field and the click handler, so the found view is then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvLetterCount = null;
    target.mTvSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRight.setOnClickListener(null);
    viewRight = null;

    super.unbind();
  }
}
