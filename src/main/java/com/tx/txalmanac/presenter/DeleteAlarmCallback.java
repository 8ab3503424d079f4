/*
 * Handles the server's reply to deleting an alarm that has a server id. A body of exactly "true"
 * moves on to the local delete, while any other body or a network error reaches the view as an
 * error.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.AlarmBean;

class DeleteAlarmCallback implements ResultCallback<String> {
    final AlarmBean alarm;
    final MainPresenter presenter;

    DeleteAlarmCallback(MainPresenter presenter, AlarmBean alarm) {
        this.presenter = presenter;
        this.alarm = alarm;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        presenter.view.showError(code, msg);
    }

    @Override
    public void onSuccess(String response) {
        if ("true".equals(response)) {
            presenter.deleteAlarmLocally(alarm);
        } else {
            // -3 marks a reply other than "true". On this path the local alarm and its files are
            // kept.
            presenter.view.showError(-3, "删除提醒失败");
        }
    }
}
