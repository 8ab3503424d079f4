package com.tx.txalmanac.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.presenter.CsItemPresenter;

/**
 * registered on mSmartRefreshLayout in initViews; loadCsItems runs only for a restored user, while
 * uploadCsItem runs every time
 */
class MyFragment$1 implements OnRefreshListener {
    final MyFragment fragment;

    MyFragment$1(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (UserSession.getInstance().restoreUser()) {
            ((CsItemPresenter) fragment.presenter).loadCsItems();
        }
        ((CsItemPresenter) fragment.presenter).uploadCsItem("152,157,158", "100,100,1");
    }
}
