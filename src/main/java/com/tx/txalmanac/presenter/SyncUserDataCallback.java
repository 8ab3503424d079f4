/*
 * Receives the user list upload reply. An error goes to the view, while a success is logged and
 * handed to SaveLocalUsersTask, which writes the returned server ids locally on a background
 * thread.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;

class SyncUserDataCallback implements ResultCallback<String> {
    /**
     * SaveLocalUsersTask reaches the presenter and the logged-in user's data through this task.
     */
    final SyncUserDataTask task;

    SyncUserDataCallback(SyncUserDataTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        task.presenter.view.onSyncUsersFailed(code, msg);
    }

    @Override
    public void onSuccess(String msg) {
        LogUtils.log("dh", "上传user列表成功：" + msg);
        ThreadUtils.execute(new SaveLocalUsersTask(this, msg));
    }


}
