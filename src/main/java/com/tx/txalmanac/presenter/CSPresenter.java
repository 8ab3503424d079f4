/*
 * Loads data for several bids through the net-package HttpUtil and delivers it to the view as a
 * CSData. getMultiCSBidData hands bids and tools to getCsData2; the callback parses the reply with
 * org.json, turns the data object keyed by bid into an array, and lets Gson map it. Transport
 * errors pass their result code through, server errors their error_code, and JSON parse errors -1.
 */
package com.tx.txalmanac.presenter;

import com.google.gson.Gson;
import com.tx.txalmanac.bean.CSData;
import com.tx.txalmanac.net.HttpUtil;
import com.tx.txalmanac.net.IResponseCallback2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSPresenter extends BPresenter<CSContract.CSView> implements CSContract.ICSPresenter<CSContract.CSView>{

    @Override
    public void getMultiCSBidData(String bids, String tools) {

        HttpUtil.getInstance().getCsData2(bids, tools, new IResponseCallback2<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                mView.showCSCaiyunAndCareerDataFailed(resultCode, errorMsg);
            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("error_code");
                    if (code == 0) {
                        // Example: {"101":{...},"102":{...}} becomes
                        // {"data":[{"bid":"101","detail":{...}},{"bid":"102","detail":{...}}]}, so
                        // the bid keys turn into values Gson can map as a list under data.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject json = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // 将以 bid 为键的对象转换为 {bid, detail} 数组
                        Iterator iterator = data.keys();
                        while(iterator.hasNext()){
                            JSONObject jsonObj = new JSONObject();
                            String key = (String) iterator.next();
                            jsonObj.put("bid",key);
                            // get keeps the value as it is, object or otherwise, so detail holds
                            // whatever the server sent for that bid.
                            Object value = data.get(key);
                            jsonObj.put("detail",value);
                            jsonArray.put(jsonObj);
                        }
                        json.put("data", jsonArray);
                        CSData csData = new Gson().fromJson(json.toString(), CSData.class);
                        mView.showCSCaiyunAndCareerData(csData);
                    } else {
                        // For a non-zero error_code a missing msg gives an empty message.
                        mView.showCSCaiyunAndCareerDataFailed(code, jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showCSCaiyunAndCareerDataFailed(-1, e.getMessage());
                }
            }
        });
    }
}
