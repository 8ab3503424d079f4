package com.tx.txalmanac.fragment;

import com.tx.loginmodule.callback.LoginStateCallback;
import com.tx.txalmanac.presenter.CsItemPresenter;

/**
 * loads the items only when checkLoginState reports a login; otherwise nothing happens
 */
class MyFragment$9 extends LoginStateCallback {
    final MyFragment fragment;

    MyFragment$9(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            ((CsItemPresenter) fragment.presenter).loadCsItems();
        }
    }
}
