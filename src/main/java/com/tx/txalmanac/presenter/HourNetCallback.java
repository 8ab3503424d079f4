/*
 * Forwards a successful hourly-forecast response, with the owner's cityId, to the presenter, which
 * saves and shows it. An error is passed to the view's showAirError unchanged.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class HourNetCallback implements ResultCallback<String> {
    final HourCacheTask owner;

    HourNetCallback(HourCacheTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(final int code, final String error) {
        owner.presenter.view.showAirError(code, error);
    }

    @Override
    public void onSuccess(final String response) {
        // The argument order here is response first, then cityId.
        owner.presenter.showHourFromCache(response, owner.cityId);
    }
}
