/*
 * Receives the network reply for an AirCacheTask and forwards the response text, with the task's
 * cityId, to the presenter for saving. The no-argument success and the error callbacks do nothing.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class AirNetCallback implements ResultCallback<String> {
    final AirCacheTask owner;

    AirNetCallback(AirCacheTask owner) {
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
        // showAirFromCache takes cityId first and the response second, the reverse of the other
        // show methods.
        owner.presenter.showAirFromCache(owner.cityId, response);
    }
}
