/*
 * Pairs a holiday presenter, asked by time string, with a view that receives a HolidayItem list or
 * a failure code and message.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

public interface DaZhongJieRiContract {
    interface DaZhongJieRiView extends BaseContract.BaseView {
        void showHolidayResult(List<HolidayItem> holidayList);
        void showHolidayFailed(int code,String message);
    }

    interface IDaZhongJieRiPresenter<T> extends BaseContract.BasePresenter<T> {
        void getHolidayData(String time);
    }
}
