/*
 * Wires the two views of AlarmClockTitleDialog: the constructor looks up each id in source, checks
 * its type and stores it in the dialog's field, and unbind clears those fields.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class AlarmClockTitleDialog_ViewBinding implements Unbinder {
    private AlarmClockTitleDialog target;

    public AlarmClockTitleDialog_ViewBinding(AlarmClockTitleDialog target, View source) {
        this.target = target;

        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_alarm_title, "field 'mEtTitle'", EditText.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        AlarmClockTitleDialog target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtTitle = null;
        target.mTvConfirm = null;
    }
}
