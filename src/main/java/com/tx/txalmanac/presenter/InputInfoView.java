package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.User;

import java.util.ArrayList;

/**
 * View of InputInfoActivity (creating or editing a birth profile).
 */
public interface InputInfoView extends BaseView {

    void onCityDataLoaded(ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities,
                          ArrayList<ArrayList<ArrayList<String>>> districts);

    /**
     * localUser is the stored profile of the same name, or null when the name is free.
     */
    void onUserChecked(User localUser, User newUser);

    void onSaveSuccess(User user);

    void onError(int code, String msg);

    /**
     * birthday as "yyyy-MM-dd HH:mm".
     */
    void onUpdateSuccess(int serverUserId, String name, String birthday, int gender, String birthPlace, String livePlace);

    void onFailure(int code, String msg);

    void onSaveFinish(User user);

    void onUpdateUserSuccess(User user);
}
