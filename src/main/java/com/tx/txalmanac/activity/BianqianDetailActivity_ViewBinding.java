/*
 * Binds the title, time and rich-text views of the note detail screen into BianqianDetailActivity.
 * Debounced clicks on layout_add are forwarded to its onClick. unbind clears all of this once and
 * throws if called a second time.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sendtion.xrichtext.RichTextView;
import com.tx.txalmanac.R;

public class BianqianDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BianqianDetailActivity target;

  private View layoutAddView;

  public BianqianDetailActivity_ViewBinding(final BianqianDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRichTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mRichTextView'", RichTextView.class);
    // Only layout_add gets a listener, which matches the single id that
    // BianqianDetailActivity.onClick handles.
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BianqianDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mRichTextView = null;

    // Detaching the listener removes its captured reference to the activity before the view field
    // is cleared.
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;

    super.unbind();
  }
}
