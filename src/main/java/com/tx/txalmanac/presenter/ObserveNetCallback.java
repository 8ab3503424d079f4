/*
 * Sends a successful observation response to the presenter. It passes the owner's cityId in the
 * dataKey position, so SaveObserveTask stores the data under the city id. owner.skipCache goes in
 * as forceShow, and errors are ignored.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class ObserveNetCallback implements ResultCallback<String> {
    final ObserveCacheTask owner;

    ObserveNetCallback(ObserveCacheTask owner) {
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
        owner.presenter.loadObserveFromCache(response, owner.cityId, owner.skipCache);
    }
}
