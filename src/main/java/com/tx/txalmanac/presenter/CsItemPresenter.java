/*
 * Backs the customer-service preset question screen. It fetches user info, loads three keyed lists
 * of BaseCSItem through CacheLoader, and sends a URL through LoginApi.uploadAvatar, then reads the
 * URL that comes back. It also saves or reads a locally stored signature for a uid. Network calls
 * are registered with addSubscription and answer through CsItemView success or error methods.
 * Signature access goes through LocalDataDao inside ThreadUtils tasks.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.ActionTask;
import com.dh.commonutilslib.callback.BackgroundTask;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.SignatureBean;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 客服的预置问题填写Presenter
 */
public class CsItemPresenter extends BasePresenter<CsItemView> implements CsItemPresenterContract {
    /**
     * Parses the getUserInfo response straight into UserData with Gson. Request failures reach
     * showLoadError with the server's code and message.
     */
    public void loadCsItems() {
        addSubscription(LoginApi.getUserInfo(32, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.showLoadError(responseCode,msg);
            }

            @Override
            public void onSuccess(String s) {
                UserData userData = new Gson().fromJson(s, UserData.class);
                view.showUserData(userData);
            }
        }));
    }

    public void uploadCsItem(String url,String key) {
        new CacheLoader<BaseCSItem>(this).loadMap(url, key, BaseCSItem.class, new ResultCallback<Map<String,List<BaseCSItem>>>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                // CacheLoader failures are reported through showSignatureError, the error pair
                // CsItemView declares for these lists.
                view.showSignatureError(responseCode,msg);
            }

            @Override
            public void onSuccess(Map<String,List<BaseCSItem>> stringListMap) {
                // Each list is looked up by its fixed key and cast to ArrayList. A key missing
                // from the map gives null for that argument of showCsItems.
                ArrayList<BaseCSItem> list = (ArrayList<BaseCSItem>) stringListMap.get("152");
                ArrayList<BaseCSItem> list1 = (ArrayList<BaseCSItem>) stringListMap.get("157");
                ArrayList<BaseCSItem> list2 = (ArrayList<BaseCSItem>) stringListMap.get("158");
                view.showCsItems(list,list1,list2);
            }
        });
    }

    /**
     * Sends url through LoginApi.uploadAvatar and forwards the "url" field of the JSON reply to
     * showUrl.
     */
    public void loadCsUrl(String url) {
        addSubscription(LoginApi.uploadAvatar(32, url, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.showUrlError(responseCode,msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String url = jsonObject.getString("url");
                    view.showUrl(url);
                } catch (JSONException e) {
                    // A reply that is not a JSON object, or that has no "url" field, ends here:
                    // the stack trace is printed and the view gets no callback.
                    e.printStackTrace();
                }
            }
        }));
    }

    public void saveSignature(String signature,int uid) {
        // ActionTask returns nothing, so the view is not told when the save finishes.
        ThreadUtils.execute(new ActionTask() {
            @Override
            public void run() {
                SignatureBean signatureBean = new SignatureBean();
                signatureBean.setSignature(signature);
                signatureBean.setUid(uid);
                LocalDataDao.saveSignature(signatureBean);
            }
        });
    }

    public void loadSignature(int uid) {
        // No parameter is passed to execute. doInBackground ignores tag and reads the uid captured
        // from the method argument.
        ThreadUtils.execute(new BackgroundTask<Integer, String>() {
            @Override
            public String doInBackground(Integer tag) {
                return LocalDataDao.getSignature2(uid);
            }

            @Override
            public void onResult(String csItemBeans) {
                view.showSignature(csItemBeans);
            }
        });
    }
}
