/*
 * Assigns the tab layout and view pager fields of a ZXFragment from its inflated view, checking
 * each by type, and sets both back to null on unbind. Because target is cleared first, a second
 * unbind throws.
 */
package com.tx.txalmanac.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class ZXFragment_ViewBinding extends BaseFragment_ViewBinding {

    private ZXFragment target;

    public ZXFragment_ViewBinding(ZXFragment target, View view) {
        super(target, view);
        this.target = target;

        // Fails when the id is missing or when the view is not of the given class; the description
        // names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'",
                TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
        ZXFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
