/*
 * Assigns the refresh layout and list fields of a ZXSubFragment from its inflated view, checking
 * each by type. unbind nulls both fields and then calls the base unbind, and it throws if the
 * bindings were already cleared. A view missing from the layout, or of the wrong class, makes the
 * constructor fail.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.txalmanac.R;

public class ZXSubFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ZXSubFragment target;

    public ZXSubFragment_ViewBinding(ZXSubFragment target, View view) {
        super(target, view);
        this.target = target;

        target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout,
                "field 'mTwinklingRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mListView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        ZXSubFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw instead of running twice.
        this.target = null;

        target.mTwinklingRefreshLayout = null;
        target.mListView = null;

        super.unbind();
    }

}
