/*
 * Handles the network reply for an AlarmsCacheTask. Unlike the other callbacks, it starts an
 * AlarmsParseTask itself instead of calling a presenter method. Error replies produce no view
 * update.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;

class AlarmsNetCallback implements ResultCallback<String> {
    final AlarmsCacheTask owner;

    AlarmsNetCallback(AlarmsCacheTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(final int code, final String error) {

    }

    @Override
    public void onSuccess(final String response) {
        ThreadUtils.execute(new AlarmsParseTask(this, response));
    }
}
