/*
 * Sends an alarm cancellation to the server for one AlarmBean, passing its server-side alarm id
 * and a source code chosen by the caller, and registers the returned subscription with the base
 * presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;

import rx.Subscription;

public class AlarmCancelPresenter<T extends HolidaySettingsView> extends BasePresenter<T> implements AlarmSettingsView {


    public void cancelAlarm(AlarmBean alarmBean, int source) {
        Subscription subscription = AlmanacApi.cancelAlarm(alarmBean.getServerAlarmId(),source, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response) {

        }});
        // Registering the subscription lets the base presenter hold it with its others.
        addSubscription(subscription);
    }

}
