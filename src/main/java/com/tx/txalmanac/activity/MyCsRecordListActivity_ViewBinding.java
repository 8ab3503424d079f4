/*
 * Binds MyCsRecordListActivity's tab bar and view pager from the inflated layout after the parent
 * binding runs. unbind nulls the target first, so calling it twice throws IllegalStateException.
 * It then clears both fields and lets the parent binding release its own views.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.R;

public class MyCsRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyCsRecordListActivity target;

    public MyCsRecordListActivity_ViewBinding(MyCsRecordListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCsRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
