/*
 * Exit action of the leave-editing dialog: closes the dialog, deletes all fragments' temporary
 * files through the activity, then finishes it without saving.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import com.tx.txalmanac.dialog.HintDialog;

class ExitConfirmListener implements View.OnClickListener {
    final AddBianqianActivity activity;
    final HintDialog dialog;

    ExitConfirmListener(AddBianqianActivity activity, HintDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.saveFragmentsOnExit();
        activity.finish();
    }
}
