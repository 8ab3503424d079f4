/*
 * Callbacks CsItemPresenter drives, each success paired with an error method: user data with
 * showLoadError, the three item lists with showSignatureError, the URL with showUrlError.
 * showSignature has no error pair.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;

/**
 * @description: 客服的预置问题填写View
 */
public interface CsItemView extends BaseView {
    void showUserData(UserData userData);
    void showLoadError(int responseCode, String msg);
    void showCsItems(ArrayList<BaseCSItem> list,ArrayList<BaseCSItem> list1,ArrayList<BaseCSItem> list2);
    void showSignature(String signature);
    void showSignatureError(int responseCode, String msg);
    void showUrl(String url);
    void showUrlError(int responseCode, String msg);
}
