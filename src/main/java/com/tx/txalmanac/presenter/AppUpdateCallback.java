/*
 * Forwards the app-update checker's events to MainPresenter's view, namely the start of the check
 * and its result. The cache key it receives is ignored.
 */
package com.tx.txalmanac.presenter;

import com.tx.appversionmanagerlib.callback.UpdateCallback;

class AppUpdateCallback implements UpdateCallback {

    final MainPresenter presenter;

    AppUpdateCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCacheKey(String cacheKey) {

    }

    @Override
    public void onCheckStart() {
        presenter.view.onStart2();
    }

    @Override
    public void onCheckResult(boolean isShowToast) {
        // The boolean is passed through unchanged as the view's hasUpdate flag.
        presenter.view.onUpdateChecked(isShowToast);
    }

}
