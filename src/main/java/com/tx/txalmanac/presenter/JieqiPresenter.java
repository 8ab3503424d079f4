/*
 * Fetches the list for a time string from jieqi.html and hands it to the view as JieqiItemBean
 * objects. The callback checks error_code with org.json, re-parses the data array with Gson and
 * maps it element by element into a list. Success goes to showJieqiResult; server failures go to
 * showJieqiFailed with their own code and message, parse failures with -1, and a cancelled request
 * reports nothing.
 */
package com.tx.txalmanac.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tamic.novate.callback.RxStringCallback;
import com.tx.txalmanac.bean.JieqiItemBean;
import com.tx.txalmanac.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JieqiPresenter extends BPresenter<JieqiContract.JieqiView> implements JieqiContract.IJieqiPresenter<JieqiContract.JieqiView> {


    /***
     * 获取节气信息
     * @param time
     */
    public void getJieqiData(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        HttpUtil.getInstance().requestGet("jieqi.html", map, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // -1 marks a failure without a server error_code; server failures pass their own error_code.
                mView.showJieqiFailed(-1,e.getMessage());
            }

            @Override
            public void onNext(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("error_code");
                    // Read before the code check; a response without msg gives an empty string.
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // getJSONArray throws if data is missing or not an array; the catch then
                        // reports -1 with the exception message.
                        JSONArray jsonArr = jsonObject.getJSONArray("data");

                        // The org.json array goes back to text and through JsonParser so Gson can
                        // map each element; an empty data array still reaches the view as an empty
                        // list.
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(jsonArr.toString()).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<JieqiItemBean> list = new ArrayList<JieqiItemBean>();
                        for (JsonElement user : jsonArray) {
                            JieqiItemBean jieqiItemBean = gson.fromJson(user, JieqiItemBean.class);
                            list.add(jieqiItemBean);
                        }
                        mView.showJieqiResult(list);
                    } else {
                         // Any non-zero error_code reaches the view unchanged, together with the
                         // message read above.
                         mView.showJieqiFailed(code,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showJieqiFailed(-1, e.getMessage());
                }
            }



        });
    }

}
