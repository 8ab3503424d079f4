/*
 * Passes a successful weather-index response and the owner's cityId to the presenter, which saves
 * and shows it. Error replies leave the view unchanged.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class IndexNetCallback implements ResultCallback<String> {
    final IndexCacheTask owner;

    IndexNetCallback(IndexCacheTask owner) {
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
        owner.presenter.showIndexFromCache(response, owner.cityId);
    }
}
