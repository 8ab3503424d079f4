/*
 * Forwards a successful past-weather response, the owner's cityId and its skipCache flag to the
 * presenter's loadPastFromCache. An error code and message go to the view's showAlarmsError as
 * received.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class PastNetCallback implements ResultCallback<String> {
    final PastCacheTask owner;

    PastNetCallback(PastCacheTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(final int code, final String response) {
        owner.presenter.view.showAlarmsError(code, response);
    }

    @Override
    public void onSuccess(final String response) {
        owner.presenter.loadPastFromCache(response, owner.cityId, owner.skipCache);
    }
}
