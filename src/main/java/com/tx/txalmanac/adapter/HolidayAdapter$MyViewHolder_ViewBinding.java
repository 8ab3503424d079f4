package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

/**
 * Fills the holder's two text fields from the item view, and clears them again in unbind.
 */
public class HolidayAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private HolidayAdapter.MyViewHolder target;

    public HolidayAdapter$MyViewHolder_ViewBinding(HolidayAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or not a TextView; the message names the field.
        target.mTvJieRi = Utils.findRequiredViewAsType(source, R.id.tv_jieri_name, "field 'mTvJieRi'", TextView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_jieri_left, "field 'mTvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        HolidayAdapter.MyViewHolder target = this.target;
        // Unbind works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvJieRi = null;
        target.mTvLeft = null;
    }
}
