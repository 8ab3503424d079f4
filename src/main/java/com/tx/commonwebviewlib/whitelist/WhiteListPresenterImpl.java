/*
 * Fetches user info and a domain white list and reports the results to the attached WhiteListView.
 * loadWhiteList reads stored rows in a background task. It then uses the first row's JSON if that
 * row is under an hour old, or asks the server otherwise. A server reply goes through
 * parseWhiteList with save set, which notifies the view and then inserts or overwrites a stored
 * row. Every request is registered through addSubscription.
 */
package com.tx.commonwebviewlib.whitelist;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.tx.commonwebviewlib.bean.WebWhiteListData;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Subscription;

public class WhiteListPresenterImpl
    extends BasePresenter<WhiteListView>
    implements WhiteListPresenter<WhiteListView> {

  /**
   * Status 1 parses data into UserData. Any other status reports msg with code -2. A JSON parse
   * failure is also reported to the view with code -2.
   */
  public void login(int appId, final CallBackFunction callBackFunction,
      final String url) {
    addSubscription(LoginApi.getUserInfo(appId, new ResultCallback<String>() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onError(int code, String error) {
        // Transport errors keep the server's code, unlike the -2 used below for status and parse
        // failures.
        view.onLoginError(code, error, callBackFunction, url);
      }

      @Override
      public void onSuccess(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          int status = jsonObject.getInt("status");
          if (status == 1) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            // Only the data object is re-serialised and given to Gson, so fields outside it are
            // not mapped into UserData.
            UserData userData = gson.fromJson(dataObj.toString(), UserData.class);
            view.onLoginSuccess(userData, callBackFunction, url);
          } else {
            String msg = jsonObject.getString("msg");
            view.onLoginError(-2, msg, callBackFunction, url);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          view.onLoginError(-2, e.getMessage(), callBackFunction, url);
        }
      }
    }));
  }

  /**
   * loads the js domain white list from the local database, requesting it
   * from the server when none is stored or the stored one is older than an hour
   */
  public void loadWhiteList(final int appId) {
    addSubscription(ThreadUtils.execute(new BackgroundTask<Integer, List<WebWhiteListData>>() {
      @Override
      public List<WebWhiteListData> doInBackground(Integer param) {
        return queryLocalWhiteList(param);
      }

      @Override
      public void onPostExecute(List<WebWhiteListData> whiteListDatas) {
        handleLocalWhiteList(whiteListDatas);
      }

      List<WebWhiteListData> queryLocalWhiteList(Integer param) {
        return DataSupport.findAll(WebWhiteListData.class);
      }

      void handleLocalWhiteList(List<WebWhiteListData> whiteListDatas) {
        // An empty table means nothing is cached, so the list is requested from the server.
        if (whiteListDatas.size() == 0) {
          requestWhiteList(appId);
        } else {
          WebWhiteListData webWhiteListData = whiteListDatas.get(0);
          // Age is measured from the stored time. For example, a row saved 30 minutes ago gives
          // 1,800,000 ms, which is under the 3,600,000 ms limit, so the cached JSON is parsed with
          // save false and not written again.
          long l = System.currentTimeMillis() - webWhiteListData.getTime();
          if (l < 60 * 60 * 1000) {
            parseWhiteList(whiteListDatas.get(0).getWhiteListJson(), false);
          } else {
            requestWhiteList(appId);
          }
        }
      }
    }));
  }

  final void parseWhiteList(String json, boolean save) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      JSONArray list = jsonObject.getJSONArray("list");
      List<String> whiteList = new ArrayList<>();
      // Entries are copied in order into a new list.
      for (int i = 0; i < list.length(); i++) {
        whiteList.add((String) list.get(i));
      }
      // The view gets the list before any database write.
      view.onWhiteListLoaded(whiteList);
      if (save) {
        WebWhiteListData webWhiteListData = new WebWhiteListData();
        webWhiteListData.setTime(System.currentTimeMillis());
        webWhiteListData.setWhiteListJson(json);
        List<WebWhiteListData> webWhiteListDatas = DataSupport
            .findAll(WebWhiteListData.class);
        // A new row is inserted only when the table is empty. Otherwise the first existing row is
        // overwritten and its id is reused.
        if (webWhiteListDatas.size() == 0) {
          webWhiteListData.save();
        } else {
          WebWhiteListData data = webWhiteListDatas.get(0);
          webWhiteListData.setId(data.getId());
          webWhiteListData.update(data.getId());
        }

      }
    } catch (JSONException e) {
      e.printStackTrace();
      // A parse failure reaches the view as code -2, and nothing is saved because the write comes
      // after parsing.
      view.onError(-2, e.getMessage());
    }
  }

  final void requestWhiteList(int appId) {
    // The endpoint gets no arguments other than app_id, which postWithAppId adds to the empty map.
    addSubscription(postWithAppId(appId, "v1/app.whitelist/atdomain.html", new HashMap<String, Object>(), new ResultCallback<String>() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onError(int code, String error) {
        view.onError(code, error);
      }

      @Override
      public void onSuccess(String response) {
        parseWhiteList(response, true);
      }
    }));
  }

  /**
   * Changes argMap by adding app_id as a string (for example, appId 7 becomes "7"), then passes
   * the map to the shared ApiClient's getPlain and returns its Subscription.
   */
  public static Subscription postWithAppId(int appId, final String url,
      Map<String, Object> argMap, ResultCallback callback) {
    argMap.put("app_id", String.valueOf(appId));
    return ApiClient.getInstance().getPlain(url, argMap, callback);
  }
}
