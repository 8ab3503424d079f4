/*
 * Declares view callbacks for progress and loading toggles, toast, tip and dialog messages, a
 * success result, and separate error callbacks for network, load, save, delete and update
 * failures, each taking a code and a message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

public interface MainView extends BaseView {
    void setProgress(boolean show);

    void showResult(boolean success, String msg);

    void showError(int code, String msg);

    void showDialog(boolean isError, String error, String msg);

    void showToast(String str);

    void showNetworkError(int code, String msg);

    void showTip(String msg);

    void showLoadError(int code, String msg);

    void showSaveError(int code, String msg);

    void showDeleteError(int code, String msg);

    void showUpdateError(int code, String msg);

    void showLoading();

    void hideLoading();
}
