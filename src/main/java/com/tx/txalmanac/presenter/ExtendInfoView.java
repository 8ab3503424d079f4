/*
 * View contract for screens that show extended user profile data. It receives loaded counts,
 * users, extended info, items, saved fields, pairing tips, area lists, a map and login outcomes.
 * Each kind of request has its own failure callback carrying the code and message, so the view can
 * tell which request failed.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ExtendInfoView extends BaseView {
    void onCountLoaded(int count);

    void onRequestFailed(int code, String msg);

    void onUserUpdated(UserData user);

    void onExtendInfoLoaded(ExtendUserInfo info);

    void onMessage(String message);

    void onItemSaved(String key, int type, String values);

    void onPairResult(String tips, String names);

    void onAreaDataLoaded(ArrayList<JsonBean> allProinces, ArrayList<ArrayList<String>> allCities, ArrayList<ArrayList<ArrayList<String>>> allAreas);

    void onExtendItemsLoaded(List<ExtendItem> bean);

    void onMapLoaded(Map<String, Object> sun1);

    void onLoginResult(boolean needBind, String mobile, String token);

    void onRegisterFailed(int code, String msg);

    void onDeleteFailed(int code, String msg);

    void onSaveFailed(int code, String msg);

    void onFetchFailed(int code, String msg);

    void onUpdateFailed(int code, String msg);

    void onSyncFailed(int code, String msg);

    void onVerifyFailed(int code, String msg);

    void onSubmitFailed(int code, String msg);
}
