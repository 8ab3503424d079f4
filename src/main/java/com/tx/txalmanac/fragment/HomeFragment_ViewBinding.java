/*
 * Binds HomeFragment's recycler view, almanac time text and today layout from the inflated root
 * view, and sends debounced clicks on the today layout to target.onClick. The constructor lets the
 * base binding run first, while unbind clears this class's references and listener before it calls
 * the base unbind last.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class HomeFragment_ViewBinding extends BaseHomeFragment_ViewBinding {
    private HomeFragment target;

    private View layoutTodayView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_mian, "field 'mRv'", RecyclerView.class);
        target.mTvAlmanacTime = Utils.findRequiredViewAsType(source, R.id.tv_almanac_time, "field 'mTvAlmanacTime'", TextView.class);

        // findRequiredView throws rather than returning null when the id is missing, and the
        // description string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.layout_today, "field 'mLayoutToday' and method 'onClick'");
        target.mLayoutToday = view;
        // A copy is kept here because unbind nulls target.mLayoutToday before it removes the
        // listener.
        this.layoutTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRv = null;
        target.mTvAlmanacTime = null;
        target.mLayoutToday = null;

        // Removing the listener drops the anonymous class, which captures the fragment, from the
        // view.
        this.layoutTodayView.setOnClickListener(null);
        this.layoutTodayView = null;

        super.unbind();
    }
}
