/*
 * Callbacks that UserPresenter3 drives; showUsers gets isLocal true for locally stored users and
 * false for server imports.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.User;

import java.util.List;

public interface UserView extends BaseView {
    void showUsers(List<User> users, boolean isLocal);
    void showUsersError(int code,String msg);
    void showDeleteError(int code, String msg);
    void onUserDeleted(User user);
    void onUserSaved(User user);
    void onUserAdded(User user);
}
