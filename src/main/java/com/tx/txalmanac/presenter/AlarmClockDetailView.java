package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmBean;

/**
 * View side of AlarmClockDetailPresenter (the reminder detail screens).
 */
public interface AlarmClockDetailView extends BaseView {

    /**
     * The background was stored (and, for a logged-in user, sent to the server); bean carries the
     * new bgFilePath.
     */
    void onBgChanged(AlarmBean bean);

    /**
     * showMessage true: nothing was changed, only the message is shown. False: the new background
     * was kept locally, but could not be sent to the server.
     */
    void onBgSaveResult(int code, String message, boolean showMessage);
}
