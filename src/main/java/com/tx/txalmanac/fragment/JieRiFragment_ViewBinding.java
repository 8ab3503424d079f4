/*
 * Binds JieRiFragment's ListView from the root view after the base binding runs. unbind nulls it
 * before calling the base unbind, and a second unbind throws IllegalStateException because the
 * first one nulls target.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class JieRiFragment_ViewBinding extends BaseFragment_ViewBinding {
    private JieRiFragment target;

    public JieRiFragment_ViewBinding(JieRiFragment target, View source) {
        super(target, source);

        this.target = target;

        // If the id is missing or the view is not a ListView, binding fails here at construction.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        JieRiFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
