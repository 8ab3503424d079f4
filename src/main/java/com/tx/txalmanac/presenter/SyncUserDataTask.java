/*
 * First step of the user sync. On a background thread it gathers local users stored under the
 * given uid and under uid 0. If there are any, it uploads them with SyncUserDataCallback handling
 * the reply. With no users, or when reading fails, the view is told the sync finished and no
 * request is made.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

import rx.Subscription;

class SyncUserDataTask implements ThreadTask<List<User>, Integer> {
    final UserPresenter2 presenter;
    final UserData data;

    SyncUserDataTask(UserPresenter2 presenter, UserData data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public List<User> doInBackground(Integer integer) {
        List<User> users = null;
        try {
            users = LocalDataDao.getUsersByUid(data.getUid());
            // The uid-0 users are added to the returned list in place. An exception anywhere makes
            // the whole result null.
            users.addAll(LocalDataDao.getUsersByUid(0));
        } catch (Exception e) {
            users = null;
        }

        return users;
    }

    @Override
    public void onResult(List<User> bean) {
        // null and an empty list are treated alike.
        if (bean == null) {
            presenter.view.onSyncUsersFinished();
        } else if (bean.size() == 0) {
            presenter.view.onSyncUsersFinished();
        } else {
            Subscription subscription = AlmanacApi.uploadUsers(bean, new SyncUserDataCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
