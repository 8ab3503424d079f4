/*
 * Forwards a successful seven-day response and the owner's cityId to the presenter for saving and
 * display. An error code and message go to the view's showHourlyError as received.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class SevenDayNetCallback implements ResultCallback<String> {
    final SevenDayLoadTask owner;

    SevenDayNetCallback(SevenDayLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(final int code, final String error) {
        owner.presenter.view.showHourlyError(code, error);
    }

    @Override
    public void onSuccess(final String response) {
        owner.presenter.show7DayFromCache(response, owner.cityId);
    }
}
