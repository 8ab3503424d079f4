/*
 * Binds the list fragment's list view, edit label and add icon from the inflated source view, and
 * sends clicks on the edit label and the add icon to the fragment's one onClick, which tells them
 * apart by view id. The constructor does all the lookups at once. unbind reverses them once, and a
 * second call fails.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseListFragment target;

    /**
     * Kept here so unbind can detach the click listeners without reading the fragment's fields,
     * which it nulls first.
     */
    private View viewIvAdd;
    private View viewTvEdit;

    public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws, with a message naming the field, when the id is missing
        // from the source layout. So a layout without these views fails when it is bound, not
        // later with a null field.
        target.mLv = Utils.findRequiredViewAsType(source, R.id.listView_city, "field 'mLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind throw instead of touching
        // views that are already released.
        this.target = null;

        target.mLv = null;
        target.tvEdit = null;
        target.mIvAdd = null;

        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;

        // The base class's bindings are released last, after this level's fields and listeners are
        // cleared.
        super.unbind();
    }
}
