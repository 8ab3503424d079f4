/*
 * Fetches a page of customer-service records and checks whether a record key exists, reporting to
 * CsRecordView. Both requests go through AlmanacApi and are registered with addSubscription.
 * Records are parsed into CsRecordBean. An existence answer leads either to showRecordSaved or to
 * showDeleteError with a distinct code for each kind of failure.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.net.AlmanacApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 客服记录Presenter
 */
public class CsRecordPresenter extends BasePresenter<CsRecordView> implements CsRecordPresenterContract {
    public void loadCsRecords(int category,int from,int size) {
        addSubscription(AlmanacApi.getCsRecords(1,category,from,size, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.showLoadError(responseCode,msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Parsing into a JSONObject first means a reply that is not a JSON object
                    // lands in the catch and is reported as showLoadError(-1, "").
                    CsRecordBean csRecordBean = new Gson().fromJson(jsonObject.toString(), CsRecordBean.class);
                    view.showRecord(csRecordBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showLoadError(-1,"");
                }
            }

        }));
    }

    public void checkRecord(String key) {
        addSubscription(AlmanacApi.queryRecordExists(key, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                // Network failures pass the server's code through; parse outcomes below use -3 for
                // a false answer and -2 for an exception.
                view.showDeleteError(responseCode,msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Boolean.valueOf returns true only for "true" in any letter case. "TRUE"
                    // calls showRecordSaved(key); "1" or an empty reply gives showDeleteError(-3,
                    // "").
                    boolean flag = Boolean.valueOf(s);
                    if(flag){
                        view.showRecordSaved(key);
                    }else {
                        view.showDeleteError(-3,"");
                    }
                } catch (Exception e) {
                    view.showDeleteError(-2,e.getMessage());
                }
            }

        }));
    }
}
