/*
 * Pairs a presenter that loads data for a bids string and a tools string with a view that receives
 * a CSData or a failure code and message. View adapts CSView for its implementer: the two result
 * callbacks forward to onLoadSuccess and onLoadFailed, while showError and complete default to
 * doing nothing.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.CSData;

public interface CSContract {
    interface CSView extends BaseContract.BaseView {

        void showCSCaiyunAndCareerData(CSData csData);
        void showCSCaiyunAndCareerDataFailed(int code, String message);
    }

    /**
     * View of CSFragment; the presenter's CSView results are passed on as onLoadSuccess and
     * onLoadFailed.
     */
    interface View extends CSView {
        void onLoadSuccess(CSData data);

        void onLoadFailed(int code, String message);

        @Override
        default void showCSCaiyunAndCareerData(CSData csData) {
            onLoadSuccess(csData);
        }

        @Override
        default void showCSCaiyunAndCareerDataFailed(int code, String message) {
            onLoadFailed(code, message);
        }

        @Override
        default void showError(String code, String msg) {
        }

        @Override
        default void complete() {
        }
    }

    interface ICSPresenter<T> extends BaseContract.BasePresenter<T> {
        void getMultiCSBidData(String bids, String tools);
    }
}
