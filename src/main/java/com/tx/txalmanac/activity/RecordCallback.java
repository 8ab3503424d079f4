/*
 * Receives the recorder's error signal and moves the handling onto the UI thread with
 * runOnUiThread, because it changes the activity's views.
 */
package com.tx.txalmanac.activity;

import com.tx.txalmanac.header.SimpleListener;

class RecordCallback implements SimpleListener {
    final AddBianqianActivity activity;

    RecordCallback(AddBianqianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        activity.runOnUiThread(new RecordErrorRunnable(this));
    }
}
