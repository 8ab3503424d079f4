/*
 * Fetches the detail record for a time string and hands a DetailBean or a failure to the view held
 * by BPresenter. getDetail sends a GET for detail.html with the time as its only parameter. The
 * RxStringCallback parses the reply with org.json, reshapes five fields of its data object into
 * arrays of name/value objects, and lets Gson map the result. Each outcome reaches the view
 * through showDetailResult or showDetailFailed, except cancellation, which reports nothing; a
 * failure without a server error_code is reported as -1.
 */
package com.tx.txalmanac.presenter;

import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;
import com.tx.txalmanac.bean.DetailBean;
import com.tx.txalmanac.http.HttpUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacExplainPresenter extends BPresenter<AlmanacExplainContract.AlmanacView> implements AlmanacExplainContract.IAlmanacPresenter<AlmanacExplainContract.AlmanacView> {

    /***
     * 获取黄历详情信息
     * @param time
     */
    public void getDetail(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        HttpUtil.getInstance().requestGet("detail.html", map, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Transport failures carry no server code, so -1 is used, the same code the JSON
                // catch below reports.
                mView.showDetailFailed(-1, e.getMessage());
            }

            @Override
            public void onNext(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("error_code");
                    // Only error_code 0 counts as success; any other value takes the msg branch
                    // with the server's own code.
                    if (code == 0) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        // 将各个对象转换为 name/value 数组
                        JSONObject jishen = data.getJSONObject("jishen");
                        // Example: {"a":"x","b":"y"} becomes
                        // [{"name":"a","value":"x"},{"name":"b","value":"y"}], in the order keys()
                        // yields, and the array then replaces the object under the same key so
                        // Gson sees a list.
                        JSONArray jsonArray = new JSONArray();
                        Iterator iterator = jishen.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = jishen.getString(key);
                            JSONObject json = new JSONObject();
                            json.put("name", key);
                            json.put("value", value);
                            jsonArray.put(json);
                        }
                        data.put("jishen", jsonArray);

                        // Same reshaping for xiong, yi and ji; if any of these keys is missing,
                        // getJSONObject throws JSONException and the whole response is reported as
                        // failed with -1.
                        JSONObject xiong = data.getJSONObject("xiong");
                        JSONArray xiongArr = new JSONArray();
                        Iterator iterator1 = xiong.keys();
                        while (iterator1.hasNext()) {
                            String key = (String) iterator1.next();
                            String value = xiong.getString(key);
                            JSONObject json = new JSONObject();
                            json.put("name", key);
                            json.put("value", value);
                            xiongArr.put(json);
                        }
                        data.put("xiong", xiongArr);


                        JSONObject yi = data.getJSONObject("yi");
                        JSONArray yiArr = new JSONArray();
                        Iterator iterator2 = yi.keys();
                        while (iterator2.hasNext()) {
                            String key = (String) iterator2.next();
                            String value = yi.getString(key);
                            JSONObject json = new JSONObject();
                            json.put("name", key);
                            json.put("value", value);
                            yiArr.put(json);
                        }
                        data.put("yi", yiArr);


                        JSONObject ji = data.getJSONObject("ji");
                        JSONArray jiArr = new JSONArray();
                        Iterator iterator3 = ji.keys();
                        while (iterator3.hasNext()) {
                            String key = (String) iterator3.next();
                            String value = ji.getString(key);
                            JSONObject json = new JSONObject();
                            json.put("name", key);
                            json.put("value", value);
                            jiArr.put(json);
                        }
                        data.put("ji", jiArr);

                        // Stays empty unless peng_zu has exactly two entries, so any other length
                        // gives an empty list rather than an error.
                        JSONArray pz_Array = new JSONArray();

                        JSONArray peng_zu = data.getJSONArray("peng_zu");

                        // peng_zu 为 [名称数组, 值数组]
                        if (peng_zu.length() == 2) {
                            JSONArray key_arr = (JSONArray) peng_zu.get(0);
                            JSONArray value_arr = (JSONArray) peng_zu.get(1);
                            // Pairs names and values by index: [["a","b"],["x","y"]] gives
                            // [{"name":"a","value":"x"},{"name":"b","value":"y"}]; a value array
                            // shorter than the name array makes get throw JSONException, reported
                            // as -1.
                            for (int i = 0; i < key_arr.length(); i++) {
                                String key = (String) key_arr.get(i);
                                String value = (String) value_arr.get(i);
                                JSONObject json = new JSONObject();
                                json.put("name", key);
                                json.put("value", value);
                                pz_Array.put(json);
                            }
                        }
                        data.put("peng_zu", pz_Array);

                        // The reshaped data is turned back into text because Gson is given a
                        // string here, not an org.json object.
                        DetailBean detailBean = new Gson().fromJson(data.toString(), DetailBean.class);
                        mView.showDetailResult(detailBean);
                    } else {
                        // getString throws when msg is absent, which lands in the catch and
                        // reports -1 instead of the server code.
                        String msg = jsonObject.getString("msg");
                        mView.showDetailFailed(code,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showDetailFailed(-1, e.getMessage());
                }
            }



        });

    }



}
