/*
 * Looks up the RecyclerView and the two TextViews of AlmanacPengzuDialog by id, with type checks,
 * and sets them to null in unbind.
 */
package com.tx.txalmanac.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlmanacPengzuDialog_ViewBinding implements Unbinder {
    private AlmanacPengzuDialog target;

    public AlmanacPengzuDialog_ViewBinding(AlmanacPengzuDialog target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'recyclerView'", RecyclerView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacPengzuDialog target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvHeaderTitle = null;
        target.tvJiriQuery = null;
    }
}
