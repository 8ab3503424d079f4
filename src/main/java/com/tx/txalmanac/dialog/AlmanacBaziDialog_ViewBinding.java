/*
 * Fills the ten TextView fields of AlmanacBaziDialog from the source view and clears them again in
 * unbind. Each lookup is a required lookup by id with a type check, and the quoted field name is
 * passed with it.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlmanacBaziDialog_ViewBinding implements Unbinder {
    private AlmanacBaziDialog target;

    public AlmanacBaziDialog_ViewBinding(AlmanacBaziDialog target, View source) {
        this.target = target;

        // The lookups follow the fields' declaration order; adding a view to the dialog means
        // adding a lookup here and a matching null assignment in unbind.
        target.tvNianzhu = Utils.findRequiredViewAsType(source, R.id.tv_nianzhu, "field 'tvNianzhu'", TextView.class);
        target.tvYuezhu = Utils.findRequiredViewAsType(source, R.id.tv_yuezhu, "field 'tvYuezhu'", TextView.class);
        target.tvRizhu = Utils.findRequiredViewAsType(source, R.id.tv_rizhu, "field 'tvRizhu'", TextView.class);
        target.tvShizhu = Utils.findRequiredViewAsType(source, R.id.tv_shizhu, "field 'tvShizhu'", TextView.class);
        target.tvNianzhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_nianzhu_title, "field 'tvNianzhuTitle'", TextView.class);
        target.tvYuezhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_yuezhu_title, "field 'tvYuezhuTitle'", TextView.class);
        target.tvRizhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_rizhu_title, "field 'tvRizhuTitle'", TextView.class);
        target.tvShizhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_shizhu_title, "field 'tvShizhuTitle'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacBaziDialog target = this.target;
        // target serves as the bound flag: it is set to null before the fields, so a repeated
        // unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every view field of the dialog is null, so the dialog's code must not use
        // them until it is bound again.
        target.tvNianzhu = null;
        target.tvYuezhu = null;
        target.tvRizhu = null;
        target.tvShizhu = null;
        target.tvNianzhuTitle = null;
        target.tvYuezhuTitle = null;
        target.tvRizhuTitle = null;
        target.tvShizhuTitle = null;
        target.tvHeaderTitle = null;
        target.tvJiriQuery = null;
    }
}
