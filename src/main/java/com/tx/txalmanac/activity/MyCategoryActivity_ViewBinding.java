/*
 * Binds MyCategoryActivity's list view and sends clicks on the right header icon to its onClick
 * through a debouncing listener. unbind nulls the target first, so a second call throws
 * IllegalStateException. It then detaches the click listener and lets the parent binding release
 * its own views.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class MyCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyCategoryActivity target;

    private View clickView;

    public MyCategoryActivity_ViewBinding(MyCategoryActivity target, View source) {
        // The parent binding runs first so that it binds the base activity's fields before this
        // class binds its own.
        super(target, source);

        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
        clickView = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;

        // The listener is removed so the view no longer calls back into the released activity.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}
