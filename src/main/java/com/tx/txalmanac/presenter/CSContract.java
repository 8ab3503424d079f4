package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.CSData;

public interface CSContract {
    interface CSView extends BaseContract.BaseView {

        void showCSCaiyunAndCareerData(CSData csData);
        void showCSCaiyunAndCareerDataFailed(int code, String message);
    }

    interface ICSPresenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * bids and tools are passed unchanged to getCsData2; results arrive as CSData.
         */
        void getMultiCSBidData(String bids, String tools);
    }
}
