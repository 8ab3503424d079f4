/*
 * Click handler for the tv_cancel view: it calls returnData on the shared picker, then dismisses
 * it.
 */
package com.tx.txalmanac.utils;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final CustomLayoutListener owner;

    CancelClickListener(CustomLayoutListener owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.pickerView.returnData();
        owner.owner.pickerView.dismiss();
    }
}
