/*
 * Saves a UserData into UserSession on a background thread, then passes the same object to
 * UserPresenter2's view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

class SaveUserTask implements ThreadTask<UserData, Integer> {
    private final UserPresenter2 presenter;
    /**
     * Public; SaveLocalUsersTask reads the uid from here through SyncUserDataTask's own data field
     * chain.
     */
    public final UserData data;

    SaveUserTask(UserPresenter2 presenter, UserData data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public UserData doInBackground(Integer integer) {
        UserSession.getInstance().saveUser(data);
        return data;
    }

    @Override
    public void onResult(UserData userData) {
        (presenter.view).onUserSaved(userData);
    }
}
