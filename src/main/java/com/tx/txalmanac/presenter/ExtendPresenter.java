/*
 * Handles the network and local work behind the user profile. It loads extended and basic user
 * info, edits fields and saves extension items. It checks, binds and unbinds third-party accounts,
 * sends a URL for upload and reads the URL that comes back, and builds province, city and area
 * lists from a bundled asset. Each network call is registered with addSubscription and answers
 * through a success or an error callback on ExtendInfoView. Several success handlers ignore the
 * reply body and pass their own arguments back. Logout starts a background cleanup of the user's
 * alarms and session only after the server reports success.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.BackgroundTask;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 用户扩展信息、第三方绑定及退出登录的Presenter
 */
public class ExtendPresenter extends BasePresenter<ExtendInfoView> implements ProfileView {

    /**
     * 功能描述：加载完整用户信息
     */
    public void loadUserInfo() {
        // Request failures go to onRequestFailed with the server's code and message.
        addSubscription(LoginApi.getOtherInfo(32, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onRequestFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ExtendUserInfo extendUserInfo = new Gson().fromJson(jsonObject.toString(), ExtendUserInfo.class);
                    view.onExtendInfoLoaded(extendUserInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the reply is not a JSON object, the view still gets an empty
                    // ExtendUserInfo, so a successful request always ends in onExtendInfoLoaded.
                    ExtendUserInfo info = new ExtendUserInfo();
                    view.onExtendInfoLoaded(info);
                }
            }
        }));
    }

    /**
     * Returns every JsonBean parsed before the first failure. Null or non-array input gives an
     * empty list. Example: for a three-element array whose second element is a number,
     * optJSONObject returns null, toString throws, and only the first bean is returned.
     */
    public ArrayList<JsonBean> parseCityJson(String s) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(s);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JsonBean jsonBean = gson.fromJson(array.optJSONObject(i).toString(), JsonBean.class);
                jsonBeans.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeans;
    }

    public void loadCityData() {
        ThreadUtils.execute(new BackgroundTask<Integer, ArrayList<JsonBean>>() {
            @Override
            public ArrayList<JsonBean> doInBackground(Integer param) {
                // Reads and parses province.json inside the background task.
                String json = BitmapUtils.readAssetText(MyApplication.getContext(), "province.json");
                return parseCityJson(json);
            }

            @Override
            public void onResult(ArrayList<JsonBean> jsonBeans) {
                ArrayList<String> provinceBeanNames = new ArrayList<>();
                ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

                // Builds lists indexed as [province][city][area]. Example: a province with city A
                // (areas x, y) and city B (no areas) adds [A, B] to cityNames and [[x, y], [""]]
                // to areaNames.
                for (int i = 0; i < jsonBeans.size(); i++) {
                    ArrayList<String> cityList = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaListList = new ArrayList<>();
                    for (int j = 0; j < jsonBeans.get(i).getCityList().size(); j++) {
                        cityList.add(jsonBeans.get(i).getCityList().get(j).getName());
                        ArrayList<String> areaList = new ArrayList<>();
                        if (jsonBeans.get(i).getCityList().get(j).getArea() == null
                                ||jsonBeans.get(i).getCityList().get(j).getArea().size()==0) {
                            // A city with a null or empty area list gets one "" entry, so every
                            // city index still has an area entry at the same position.
                            areaList.add("");
                        } else {
                            areaList.addAll(jsonBeans.get(i).getCityList().get(j).getArea());
                        }
                        areaListList.add(areaList);
                    }
                    cityNames.add(cityList);
                    areaNames.add(areaListList);
                }
                view.onAreaDataLoaded(jsonBeans, cityNames, areaNames);
            }
        });
    }

    /**
     * Same exchange as CsItemPresenter.loadCsUrl: the "url" field of the reply goes to onMessage
     * and request errors go to onRegisterFailed.
     */
    public void fetchUrl(String url){
        addSubscription(LoginApi.uploadAvatar(32, url,new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onRegisterFailed(responseCode,msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("url");
                    view.onMessage(message);
                } catch (JSONException e) {
                    // A reply without a "url" field is only logged; the view gets no callback.
                    e.printStackTrace();
                }
            }
        }));
    }
    /**
     * oauths is a comma-separated list of keys, and each key is read from the JSON reply.
     */
    public void checkBindings(String oauths) {
        addSubscription(LoginApi.isAppIdBound(32, oauths, new ResultCallback<String>() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onDeleteFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String[] keysArr = oauths.split(",");
                    for(int j=0;j<keysArr.length;j++){
                        // JSONObject.get throws when a key is missing. The loop then stops, but
                        // keys already handled have been reported.
                        Object o = jsonObject.get(keysArr[j]);
                        if(o instanceof JSONObject){
                            JSONObject object = (JSONObject) o;
                            // Example: with oauths "a,b" and reply
                            // {"a":{"uid":5,"openid":"o1"},"b":false}, the view gets
                            // onItemSaved("a", 5, "o1") and then onItemSaved("b", 0, null). Values
                            // of any other type are skipped.
                            int uid = object.getInt("uid");
                            String openid = object.getString("openid");
                            view.onItemSaved(keysArr[j],uid,openid);
                        }else if(o instanceof Boolean){
                            view.onItemSaved(keysArr[j],0,null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void queryFlag(String accessToken, String openId) {
        // Calls LoginApi.unbind with the token and openId. The reply text is read as a boolean,
        // and only "true" in any case counts as true.
        addSubscription(LoginApi.unbind(32, accessToken, openId, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onSaveFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    boolean flag = Boolean.valueOf(s);
                    // The inputs are passed back with the flag so the view can tell which account
                    // the result belongs to.
                    view.onLoginResult(flag,accessToken,openId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
    public void submitExtend(String accessToken, String appId) {
        // LoginApi.bindAuthorize takes appId before accessToken, the reverse of this method's
        // parameter order.
        addSubscription(LoginApi.bindAuthorize(32, appId, accessToken, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onFetchFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                // The reply body is ignored; success only passes the two inputs back.
                view.onPairResult(accessToken,appId);
            }
        }));
    }


    public void uploadExtendItems(List<ExtendItem> items) {
        addSubscription(LoginApi.saveExtendInfo(32, "", items, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onUpdateFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                // The same items list is passed back on success; the reply body is not read.
                view.onExtendItemsLoaded(items);
            }
        }));
    }

    public void clearAlarms() {
        // The local cleanup runs only after logout succeeds. On failure, onSyncFailed is called
        // and the alarms and session stay as they are.
        addSubscription(LoginApi.logout(32, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onSyncFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                ThreadUtils.execute(new BackgroundTask<Integer, Integer>() {
                    @Override
                    public Integer doInBackground(Integer param) {
                        //清除本地闹钟
                        int uid = UserSession.getInstance().getUser().getUid();
                        List<AlarmBean> alarmList=LocalDataDao.getAlarmsByUid(uid);
                        for (AlarmBean alarmBean : alarmList) {
                            // Each alarm is cancelled and its files deleted before
                            // deleteUserAlarms removes the records that this loop reads.
                            AlarmUtil.cancelAlarm(MyApplication.getContext(), alarmBean);
                            LocalDataDao.deleteAlarmFiles(alarmBean.getId());
                        }
                        LocalDataDao.deleteUserAlarms();
                        SpUtils.getInstance().remove("remind_flag");
                        try {
                            //处理之前保存的虚拟用户信息(uid：0)
                            Map<String,String> params1 = new HashMap<>();
                            params1.put("is_pay", "0");
                            // is_pay is reset to "0" for the uid-0 record in every case, and for
                            // the logged-out uid too when it is not 0. This way a uid of 0 is not
                            // updated twice.
                            LocalDataDao.updateUserFieldsByUid(0,params1);
                            //处理即将退出的当前登录用户信息
                            if(uid!=0){
                                Map<String,String> params2 = new HashMap<>();
                                params2.put("is_pay", "0");
                                LocalDataDao.updateUserFieldsByUid(uid,params2);
                            }
                        }catch (Exception e){

                        }
                        //清除用户信息
                        UserSession.getInstance().clear();
                        return uid;
                    }

                    @Override
                    public void onResult(Integer integer) {
                        // onCountLoaded receives the uid of the user who logged out, not a count.
                        view.onCountLoaded(integer);
                    }
                });
            }
        }));
    }

    public void submitMap(Map<String, Object> map) {
        addSubscription(LoginApi.editUserInfo(32, map, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onVerifyFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                // On success the submitted map is passed back unchanged; the reply body is
                // ignored.
                view.onMapLoaded(map);
            }
        }));
    }

    public void loadUserData() {
        addSubscription(LoginApi.getUserInfo(32, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int responseCode, String msg) {
                view.onSubmitFailed(responseCode, msg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // The JSONObject round trip sends replies that are not JSON objects to the
                    // catch. There only the stack trace is printed and onUserUpdated is not
                    // called.
                    JSONObject jsonObject = new JSONObject(s);
                    UserData userData = new Gson().fromJson(jsonObject.toString(), UserData.class);
                    view.onUserUpdated(userData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
